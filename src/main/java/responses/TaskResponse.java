package responses;

import app.data.ServiceResponse;

/**
 * Task payload of a service response; ProfileParser.parseTaskResponse fills its status and message.
 */
public class TaskResponse extends ServiceResponse {
}
