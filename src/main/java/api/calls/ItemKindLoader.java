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
 * Works like ItemLoader but calls addMessage and also returns the unparsed body.
 */
public class ItemKindLoader extends ResponseChecker {
	public interface ItemKindListener extends FailureListener {
		void onItemKind(TicketResponse ticketResponse, String rawResponse);
	}

	/**
	 * An invalid token reports BadRequestException before this method returns, and no request is
	 * built.
	 */
	public static void loadItemKind(final String tokenKinds, final ItemKindListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getServiceFactory().b(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValid(true, tokenKinds)) {

			// PREPARE CALL MODEL
			final b_2<String> call = service.addMessage(ApiClient.prepareRequest(tokenKinds));

			// ENQUEUE WITH CALLBACK
			call.h0(new ApiCallback() {
				@Override
				public void onResponse(b_2<String> call, s_2<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.b());
						// PARSE THE SPECIFIC RESPONSE
						TicketResponse ticketResponse = ResponseParser.parseYInfo(response.a());
						// The raw string passed here is the same text that parseYInfo just read.
						listener.onItemKind(ticketResponse, response.a());
					} catch (HappyException e) {
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(b_2<String> call, Throwable t) {
					// The Throwable is dropped, and every transport error becomes
					// ConnectionServiceException.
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
