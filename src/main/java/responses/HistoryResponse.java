package responses;

import app.data.ServiceResponse;

/**
 * History payload of a service response; ProfileParser.parseHistoryResponse fills its status and message.
 */
public class HistoryResponse extends ServiceResponse {
}
