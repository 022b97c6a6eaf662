package responses;

import app.data.ServiceResponse;

/**
 * Holiday payload of a service response, mapped by ProfileParser.parseHolidayResponse.
 */
public class HolidayResponse extends ServiceResponse {
}
