package responses;

import app.data.ServiceResponse;

/**
 * Data object of a service response, mapped by ProfileParser.parseDataResponse.
 */
public class DataResponse extends ServiceResponse {
}
