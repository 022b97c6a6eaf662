package responses;

import app.data.ServiceResponse;

/**
 * Home payload of a service response; ProfileParser.parseHomeResponse fills its status and message.
 */
public class HomeResponse extends ServiceResponse {
}
