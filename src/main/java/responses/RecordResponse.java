package responses;

import app.data.ServiceResponse;

/**
 * Record payload of a service response; ProfileParser.parseRecord and parseRecordResponse fill its status and message.
 */
public class RecordResponse extends ServiceResponse {
}
