package api.calls;

import api.parser.ResponseParser;
import app.api2.TicketApi;
import app.model3.TicketResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiCallback;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import pt.b_2;
import pt.s_2;

/**
 * Loads a TicketResponse through addMoreDataTicket and reports one outcome to the listener.
 */
public class ItemLoader extends ResponseChecker {
	public interface ItemListener extends FailureListener {
		void onItem(TicketResponse ticketResponse);
	}

	/**
	 * An invalid token reports BadRequestException before this method returns, and no request is
	 * built.
	 */
	public static void loadItem(final String tokenSource, final ItemListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getServiceFactory().b(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValid(true, tokenSource)) {

			// PREPARE CALL MODEL
			final b_2<String> call = service.addMoreDataTicket(ApiClient.prepareRequest(tokenSource));

			// ENQUEUE WITH CALLBACK
			call.h0(new ApiCallback() {
				@Override
				public void onResponse(b_2<String> call, s_2<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.b());
						// PARSE THE SPECIFIC RESPONSE
						TicketResponse ticketResponse = ResponseParser.parseYInfo(response.a());
						listener.onItem(ticketResponse);
					} catch (HappyException e) {
						// Any HappyException from the check or the parse ends here, so onItem is
						// reached only when both succeed.
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(b_2<String> call, Throwable t) {
					// The Throwable is dropped, so every transport error looks the same to the
					// listener.
					listener.failureCall(new ConnectionServiceException());
				}
			});
		}
		else {
			//DATA ERROR
			listener.failureCall(new BadRequestException());
		}
	}
}
