package api.calls;

import android.os.Bundle;
import api.parser.ResponseParser;
import app.api2.TicketApi;
import app.model3.TicketPage;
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
 * Loads a TicketPage through getManagedTickets and passes the caller's Bundle and the raw body
 * through with it.
 */
public class HeaderLoader extends ResponseChecker {
	public interface HeaderListener extends FailureListener {
		void onHeader(TicketPage ticketPage, Bundle bundle, String rawResponse);
	}
	/**
	 * bundle is not passed to the request and comes back only in onHeader. An invalid token fails
	 * before this method returns.
	 */
	public static void loadHeader(String tokenSources, final Bundle bundle, final HeaderListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getServiceFactory().b(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValid(true, tokenSources)) {

			// PREPARE CALL MODEL
			final b_2<String> call = service.getManagedTickets(ApiClient.prepareRequest(tokenSources));

			// ENQUEUE WITH CALLBACK
			call.h0(new ApiCallback() {
				@Override
				public void onResponse(b_2<String> call, s_2<String> response) {
                    try {
                        // CHECK THE REQUEST STATUS CODE
                        checkStatusCode(response.b());
                        // PARSE THE SPECIFIC RESPONSE
						TicketPage header = ResponseParser.parseTicketPage(response.a());
						// CALL THE SUCCESS CALLBACK
						listener.onHeader(header, bundle, response.a());
					} catch (HappyException e) {
						// Any HappyException from the check or the parse ends here, so onHeader is
						// reached only when both succeed.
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
