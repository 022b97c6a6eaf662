/*
 * Sends a ticket action through TicketApi.ticketAction and reports the outcome as a TicketResponse
 * via DetailBundleListener. The token string must pass ApiClient.isValidRequest, or failureCall
 * gets a BadRequestException before any request is made. On a response, the status code is checked
 * first, so a status that check throws on never reaches the parser. The parsed result, the
 * caller's Bundle and the raw body string are then handed back together.
 */
package api.calls;

import android.os.Bundle;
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

public class DetailBundleLoader extends ResponseChecker {
	public interface DetailBundleListener extends FailureListener {
		/**
		 * bundle is the params object passed to loadDetailBundle, and rawResponse is the unparsed
		 * body.
		 */
		void onDetailBundle(TicketResponse ticketResponse, Bundle bundle, String rawResponse);
	}
	public static void loadDetailBundle(final String tokenSource, final Bundle params, final DetailBundleListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenSource)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.ticketAction(ApiClient.buildRequestBody(tokenSource));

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
                        listener.onDetailBundle(ticketResponse, params, response.body());
                    } catch (HappyException e) {
                        // Catches a HappyException from either the status check or
                        // parseTicketResponse.
                        listener.failureCall(e);
                    }
                }

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// Transport failures arrive here and are reported as a
					// ConnectionServiceException, dropping t.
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
