/*
 * Fetches a page of managed tickets from TicketApi.getManagedTickets and returns it as a
 * TicketPage through HeaderListener, along with the caller's Bundle and the raw body.
 * ApiClient.isValidRequest checks the token string before the request, and a rejection gives a
 * BadRequestException at once. On response, the status code is checked before
 * ProfileParser.parseTicketPage runs.
 */
package api.calls;

import android.os.Bundle;
import parsing.ProfileParser;
import app.api2.TicketApi;
import app.model3.TicketPage;
import app.net.FailureListener;
import app.net.ResponseChecker;
import retrofit2.Callback;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public class HeaderLoader extends ResponseChecker {
	public interface HeaderListener extends FailureListener {
		/**
		 * rawResponse is the same string that was parsed into ticketPage.
		 */
		void onHeader(TicketPage ticketPage, Bundle bundle, String rawResponse);
	}
	public static void loadHeader(String tokenSources, final Bundle bundle, final HeaderListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenSources)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.getManagedTickets(ApiClient.buildRequestBody(tokenSources));

			// ENQUEUE WITH CALLBACK
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // CHECK THE REQUEST STATUS CODE
                        checkStatusCode(response.code());
                        // PARSE THE SPECIFIC RESPONSE
						TicketPage header = ProfileParser.parseTicketPage(response.body());
						// CALL THE SUCCESS CALLBACK
						listener.onHeader(header, bundle, response.body());
					} catch (HappyException e) {
						// Any HappyException from the status check or parseTicketPage is forwarded
						// unchanged.
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// t is not passed on; every transport failure becomes a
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
