package responses;

import app.data.ServiceResponse;

/**
 * Item payload of a service response, mapped by ProfileParser.parseItemResponse.
 */
public class ItemResponse extends ServiceResponse {
}
