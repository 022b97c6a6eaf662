/*
 * Submits extra ticket data through TicketApi.addMoreDataTicket and returns the parsed
 * TicketResponse via ItemListener. A token string that ApiClient.isValidRequest rejects produces a
 * BadRequestException synchronously, with no request. Accepted requests are enqueued, and the
 * status code is checked before the body is parsed.
 */
package api.calls;

import parsing.ProfileParser;
import app.api2.TicketApi;
import app.model3.TicketResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import retrofit2.Callback;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public class ItemLoader extends ResponseChecker {
	public interface ItemListener extends FailureListener {
		void onItem(TicketResponse ticketResponse);
	}

	public static void loadItem(final String tokenSource, final ItemListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenSource)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.addMoreDataTicket(ApiClient.buildRequestBody(tokenSource));

			// ENQUEUE WITH CALLBACK
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.code());
						// PARSE THE SPECIFIC RESPONSE
						TicketResponse ticketResponse = ProfileParser.parseTicketResponse(response.body());
						// Only the parsed result is delivered; the raw body is not handed on.
						listener.onItem(ticketResponse);
					} catch (HappyException e) {
						// Catches a HappyException thrown by the status check or by
						// parseTicketResponse.
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// The transport error is replaced by a ConnectionServiceException, and its
					// cause is not kept.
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
