/*
 * Runs a managed ticket action through TicketApi.managedTicketAction and delivers the result via
 * ItemWithBundleListener as a TicketResponse, the caller's Bundle and the raw body. The token
 * string is checked by ApiClient.isValidRequest, and a rejection reports a BadRequestException at
 * once without sending anything. An accepted request is enqueued; on response, the status code is
 * checked, then ProfileParser.parseTicketResponse builds the result.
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

public class ItemWithBundleLoader extends ResponseChecker {
	public interface ItemWithBundleListener extends FailureListener {
		/**
		 * bundle is the object given to loadItemWithBundle, returned untouched so the caller can
		 * tell which action this result belongs to.
		 */
		void onItemWithBundle(TicketResponse ticketResponse, Bundle bundle, String rawResponse);
	}
	public static void loadItemWithBundle(final String tokenSource, final Bundle bundle, final ItemWithBundleListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenSource)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.managedTicketAction(ApiClient.buildRequestBody(tokenSource));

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
                        listener.onItemWithBundle(ticketResponse, bundle, response.body());
                    } catch (HappyException e) {
                        // Covers a HappyException from the status check or parseTicketResponse,
                        // and onItemWithBundle is not called.
                        listener.failureCall(e);
                    }
                }

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// The Throwable is dropped, and the listener always gets a
					// ConnectionServiceException for transport failures.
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
