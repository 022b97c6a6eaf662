package responses;

import app.data.ServiceResponse;

/**
 * Detail payload of a service response; ProfileParser.parseDetailResponse fills its status and message.
 */
public class DetailResponse extends ServiceResponse {
}
