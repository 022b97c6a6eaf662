package responses;

import app.data.ServiceResponse;

/**
 * Category payload of a service response; ProfileParser.parseCategoryResponse fills its status and message.
 */
public class CategoryResponse extends ServiceResponse {
}
