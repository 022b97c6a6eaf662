package responses;

import app.data.ServiceResponse;

/**
 * Session payload of a service response; ProfileParser.parseSession and parseSessionDetail fill its status and message.
 */
public class SessionResponse extends ServiceResponse {
}
