package responses;

import app.data.ServiceResponse;

/**
 * Search payload of a service response; ProfileParser.parseSearchResponse fills its status and message.
 */
public class SearchResponse extends ServiceResponse {
}
