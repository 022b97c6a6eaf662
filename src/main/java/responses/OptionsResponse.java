package responses;

import app.data.ServiceResponse;

/**
 * Options payload of a service response; ProfileParser.parseOptionsResponse fills its status and message.
 */
public class OptionsResponse extends ServiceResponse {
}
