package responses;

import app.data.ServiceResponse;

/**
 * Group payload of a service response, mapped by ProfileParser.parseGroupResponse.
 */
public class GroupResponse extends ServiceResponse {
}
