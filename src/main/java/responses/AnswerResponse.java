package responses;

import app.data.ServiceResponse;

/**
 * Answer payload of a service response, mapped by ProfileParser.parseAnswerResponse.
 */
public class AnswerResponse extends ServiceResponse {
}
