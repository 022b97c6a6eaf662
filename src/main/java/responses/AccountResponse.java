package responses;

import app.data.ServiceResponse;

/**
 * Account payload of a service response; ProfileParser.parseAccountResponse fills its status and message.
 */
public class AccountResponse extends ServiceResponse {
}
