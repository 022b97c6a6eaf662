package responses;

import app.data.ServiceResponse;

/**
 * Quota object of a service response; ProfileParser.parseQuotaResponse fills its status and message.
 */
public class QuotaResponse extends ServiceResponse {
}
