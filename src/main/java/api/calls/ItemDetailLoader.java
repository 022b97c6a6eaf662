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
 * Loads one ticket through getManagedTicket and returns both the parsed model and the raw body.
 */
public class ItemDetailLoader extends ResponseChecker {
	public interface ItemDetailListener extends FailureListener {
		void onItemDetail(TicketResponse ticketResponse, String rawResponse);
	}

	/**
	 * An invalid token reports BadRequestException before this method returns, and no request is
	 * built.
	 */
	public static void loadItemDetail(final String tokenSource, final ItemDetailListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getServiceFactory().b(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValid(true, tokenSource)) {

			// PREPARE CALL MODEL
			final b_2<String> call = service.getManagedTicket(ApiClient.prepareRequest(tokenSource));

			// ENQUEUE WITH CALLBACK
			call.h0(new ApiCallback() {
				@Override
				public void onResponse(b_2<String> call, s_2<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.b());
                        // PARSE THE SPECIFIC RESPONSE
                        TicketResponse ticketResponse = ResponseParser.parseYInfo(response.a());
                        // CALL THE SUCCESS CALLBACK
                        listener.onItemDetail(ticketResponse, response.a());
                    } catch (HappyException e) {
						// Any HappyException from the check or the parse ends here, so
						// onItemDetail is reached only when both succeed.
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(b_2<String> call, Throwable t) {
					// The Throwable is dropped and becomes ConnectionServiceException.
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
