package responses;

import app.data.ServiceResponse;

/**
 * Result payload of a service response; ProfileParser.parseResultResponse fills its status and message.
 */
public class ResultResponse extends ServiceResponse {
}
