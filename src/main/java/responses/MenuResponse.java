package responses;

import app.data.ServiceResponse;

/**
 * Menu payload of a service response, mapped by ProfileParser.parseMenuResponse.
 */
public class MenuResponse extends ServiceResponse {
}
