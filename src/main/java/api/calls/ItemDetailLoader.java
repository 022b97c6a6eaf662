/*
 * Loads a single managed ticket via TicketApi.getManagedTicket and delivers the parsed
 * TicketResponse and the raw body string through ItemDetailListener. ApiClient.isValidRequest
 * gates the call, and a rejected token string produces an immediate BadRequestException. Accepted
 * requests run asynchronously, with the status code checked before the body is parsed, so parsing
 * only sees responses that passed the check.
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

public class ItemDetailLoader extends ResponseChecker {
	public interface ItemDetailListener extends FailureListener {
		/**
		 * No caller context is passed back, unlike the Bundle-based loaders, so the caller must
		 * track which request this answers.
		 */
		void onItemDetail(TicketResponse ticketResponse, String rawResponse);
	}

	public static void loadItemDetail(final String tokenSource, final ItemDetailListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenSource)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.getManagedTicket(ApiClient.buildRequestBody(tokenSource));

			// ENQUEUE WITH CALLBACK
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.code());
                        // PARSE THE SPECIFIC RESPONSE
                        TicketResponse ticketResponse = ProfileParser.parseTicketResponse(response.body());
                        // CALL THE SUCCESS CALLBACK
                        listener.onItemDetail(ticketResponse, response.body());
                    } catch (HappyException e) {
						// Receives a HappyException from either the status check or
						// parseTicketResponse.
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// The Throwable is discarded and replaced with a ConnectionServiceException.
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
