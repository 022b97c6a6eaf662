package responses;

import app.data.ServiceResponse;

/**
 * Configuration payload of a service response, mapped by ProfileParser.parseConfigResponse.
 */
public class ConfigResponse extends ServiceResponse {
}
