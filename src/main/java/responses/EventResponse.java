package responses;

import app.data.ServiceResponse;

/**
 * Event payload of a service response; ProfileParser.parseEventResponse always sets its status and message.
 */
public class EventResponse extends ServiceResponse {
}
