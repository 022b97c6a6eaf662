package responses;

import app.data.ServiceResponse;

/**
 * Poll payload of a service response, mapped by ProfileParser.parsePollResponse.
 */
public class PollResponse extends ServiceResponse {
}
