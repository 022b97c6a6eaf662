package app.model3;

import app.data.ServiceResponse;

/**
 * Profile record response; ProfileParser.parseProfileResponse fills its status and message.
 */
public class ProfileResponse extends ServiceResponse {
}
