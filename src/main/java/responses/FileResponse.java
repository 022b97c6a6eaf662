package responses;

import app.data.ServiceResponse;

/**
 * File payload of a service response; ProfileParser.parseFileResponse fills its status and message.
 */
public class FileResponse extends ServiceResponse {
}
