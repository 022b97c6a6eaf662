package responses;

import app.data.ServiceResponse;

/**
 * Result of an operation; ProfileParser.parseOperationResult sets status 0 and a message when mapping fails.
 */
public class OperationResult extends ServiceResponse {
}
