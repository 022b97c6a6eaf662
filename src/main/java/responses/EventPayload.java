package responses;

import app.data.ServiceResponse;

/**
 * Event payload mapped from a whole service response by ProfileParser.parseEventPayload.
 */
public class EventPayload extends ServiceResponse {
}
