package responses;

import app.data.ServiceResponse;

/**
 * Index payload of a service response, mapped by ProfileParser.parseIndexResponse.
 */
public class IndexResponse extends ServiceResponse {
}
