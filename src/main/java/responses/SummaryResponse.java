package responses;

import app.data.ServiceResponse;

/**
 * Summary payload of a service response, mapped by ProfileParser.parseSummaryResponse.
 */
public class SummaryResponse extends ServiceResponse {
}
