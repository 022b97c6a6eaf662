package responses;

import app.data.ServiceResponse;

/**
 * Booking payload of a service response; ProfileParser.parseBookingResponse fills its status and message.
 */
public class BookingResponse extends ServiceResponse {
}
