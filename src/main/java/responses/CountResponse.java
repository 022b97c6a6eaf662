package responses;

import app.data.ServiceResponse;

/**
 * Count payload of a service response; ProfileParser.parseCountResponse fills its status and message.
 */
public class CountResponse extends ServiceResponse {
}
