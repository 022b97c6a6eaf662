package responses;

import app.data.ServiceResponse;

/**
 * Request payload of a service response, mapped by ProfileParser.parseRequestResponse.
 */
public class RequestResponse extends ServiceResponse {
}
