/*
 * Posts a managed message through TicketApi.addManagedMessage and returns the reply via
 * ItemSourceListener, as a parsed TicketResponse and the raw body string. ApiClient.isValidRequest
 * must accept the token string, or failureCall gets a BadRequestException before any request. On
 * response, the status code check runs first, so the parser only sees bodies that passed it.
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

public class ItemSourceLoader extends ResponseChecker {
	public interface ItemSourceListener extends FailureListener {
		void onItemSource(TicketResponse ticketResponse, String rawResponse);
	}

	public static void loadItemSource(final String tokenSources, final ItemSourceListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenSources)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.addManagedMessage(ApiClient.buildRequestBody(tokenSources));

			// ENQUEUE WITH CALLBACK
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.code());
						// PARSE THE SPECIFIC RESPONSE
						TicketResponse ticketResponse = ProfileParser.parseTicketResponse(response.body());
						// rawResponse is the same body string that parseTicketResponse read.
						listener.onItemSource(ticketResponse, response.body());
					} catch (HappyException e) {
						// Forwards a HappyException from the status check or the parser unchanged.
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// Connection-level failures become a ConnectionServiceException without the
					// original Throwable.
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
