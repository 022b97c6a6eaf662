package responses;

import app.data.ServiceResponse;

/**
 * List payload of a service response; ProfileParser.parseListResponse fills its status and message.
 */
public class ListResponse extends ServiceResponse {
}
