package responses;

import app.data.ServiceResponse;

/**
 * Form response mapped from the whole envelope by ProfileParser.parseFormResponse.
 */
public class FormResponse extends ServiceResponse {
}
