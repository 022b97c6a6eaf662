package responses;

import app.data.ServiceResponse;

/**
 * Status payload of a service response; ProfileParser.parseStatusResponse always sets its status and message.
 */
public class StatusResponse extends ServiceResponse {
}
