package responses;

import app.data.ServiceResponse;

/**
 * Payload nested one level inside a service response's data; ProfileParser.parseWrappedResponse fills its status and message.
 */
public class WrappedResponse extends ServiceResponse {
}
