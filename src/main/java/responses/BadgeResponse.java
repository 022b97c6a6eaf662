package responses;

import app.data.ServiceResponse;

/**
 * Badge payload of a service response, mapped by ProfileParser.parseBadgeResponse.
 */
public class BadgeResponse extends ServiceResponse {
}
