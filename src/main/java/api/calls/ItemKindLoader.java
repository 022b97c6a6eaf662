/*
 * Sends a message through TicketApi.addMessage and reports the server's reply via
 * ItemKindListener, as a TicketResponse plus the raw body. The token string is validated by
 * ApiClient.isValidRequest, and a rejection yields a BadRequestException without a request. On
 * response, the status code is checked before ProfileParser.parseTicketResponse runs.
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

public class ItemKindLoader extends ResponseChecker {
	public interface ItemKindListener extends FailureListener {
		void onItemKind(TicketResponse ticketResponse, String rawResponse);
	}

	public static void loadItemKind(final String tokenKinds, final ItemKindListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenKinds)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.addMessage(ApiClient.buildRequestBody(tokenKinds));

			// ENQUEUE WITH CALLBACK
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.code());
						// PARSE THE SPECIFIC RESPONSE
						TicketResponse ticketResponse = ProfileParser.parseTicketResponse(response.body());
						// The body string is passed a second time, unparsed, as rawResponse.
						listener.onItemKind(ticketResponse, response.body());
					} catch (HappyException e) {
						// Status-check and parse failures both end here, so onItemKind is skipped.
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// Every transport failure is reported as a ConnectionServiceException,
					// dropping t.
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
