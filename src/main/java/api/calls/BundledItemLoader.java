/*
 * Loads a managed ticket through TicketApi.getManagedTicketWithQr and delivers the parsed
 * TicketResponse with the caller's Bundle via BundledItemListener. The token string is checked
 * first with ApiClient.isValidRequest, and on rejection failureCall receives a BadRequestException
 * synchronously. An accepted request is sent asynchronously, its status code is checked, and the
 * body is parsed with ProfileParser.parseTicketResponse. Only the parsed result is passed back,
 * not the raw body.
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

public class BundledItemLoader extends ResponseChecker {
	public interface BundledItemListener extends FailureListener {
		void onBundledItem(TicketResponse ticketResponse, Bundle bundle);
	}
	/**
	 * The callback captures params and returns it untouched, so the caller's own context survives
	 * the asynchronous call.
	 */
	public static void loadBundledItem(final String tokenSource, final Bundle params, final BundledItemListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenSource)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.getManagedTicketWithQr(ApiClient.buildRequestBody(tokenSource));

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
                        listener.onBundledItem(ticketResponse, params);
                    } catch (HappyException e) {
                        // Any HappyException from the status check or the parser is forwarded
                        // unchanged.
                        listener.failureCall(e);
                    }
                }

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// Network-level failures replace the Throwable with a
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
