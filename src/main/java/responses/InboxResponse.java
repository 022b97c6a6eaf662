package responses;

import app.data.ServiceResponse;

/**
 * Inbox payload of a service response, mapped by ProfileParser.parseInboxResponse.
 */
public class InboxResponse extends ServiceResponse {
}
