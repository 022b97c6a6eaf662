/*
 * Requests a comparative report from TicketApi.getComparative and returns it through
 * BundleItemListener, together with the caller's Bundle and the raw response text. A token string
 * rejected by ApiClient.isValidRequest yields an immediate BadRequestException and no network
 * call. An accepted one is enqueued, and on response the status code is checked before
 * ProfileParser.parseComparativeReport runs on the body.
 */
package api.calls;

import android.os.Bundle;
import parsing.ProfileParser;
import app.api2.TicketApi;
import app.model3.ComparativeReport;
import app.net.FailureListener;
import app.net.ResponseChecker;
import retrofit2.Callback;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public class BundleItemLoader extends ResponseChecker {
	public interface BundleItemListener extends FailureListener {
		/**
		 * rawResponse is the same body string that was parsed, so the caller can keep it or parse
		 * it again.
		 */
		void onBundleItem(ComparativeReport comparativeReport, Bundle bundle, String rawResponse);
	}
	public static void loadBundleItem(final String tokenSource, final Bundle params, final BundleItemListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenSource)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.getComparative(ApiClient.buildRequestBody(tokenSource));

			// ENQUEUE WITH CALLBACK
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.code());
						// PARSE THE SPECIFIC RESPONSE
						ComparativeReport comparativeReport = ProfileParser.parseComparativeReport(response.body());
						// CALL THE SUCCESS CALLBACK
						listener.onBundleItem(comparativeReport, params, response.body());
					} catch (HappyException e) {
						// Covers a HappyException from either the status check or
						// parseComparativeReport.
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// The Throwable t is discarded, and every transport failure is reported as a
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
