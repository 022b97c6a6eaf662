package app.model3;

import app.data.ServiceResponse;

/**
 * Signature response; ProfileParser.parseSignResponse fills its status and message.
 */
public class SignResponse extends ServiceResponse {
}
