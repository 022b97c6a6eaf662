package responses;

import app.data.ServiceResponse;

/**
 * Directory payload of a service response; ProfileParser.parseDirectoryResponse fills its status and message.
 */
public class DirectoryResponse extends ServiceResponse {
}
