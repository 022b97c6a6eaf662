package responses;

import app.data.ServiceResponse;

/**
 * Promotional content object of a service response; ProfileParser.parsePromotionalContents fills its status and message.
 */
public class PromotionalContentResponse extends ServiceResponse {
}
