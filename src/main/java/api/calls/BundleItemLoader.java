package api.calls;

import android.os.Bundle;
import api.parser.ResponseParser;
import app.api2.TicketApi;
import app.model3.ComparativeReport;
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
 * Fetches a ComparativeReport through getComparative and carries a caller Bundle through to the
 * result.
 */
public class BundleItemLoader extends ResponseChecker {
	public interface BundleItemListener extends FailureListener {
		void onBundleItem(ComparativeReport comparativeReport, Bundle bundle, String rawResponse);
	}
	/**
	 * params is not passed to the request, since only tokenSource goes into prepareRequest. It
	 * comes back unchanged in onBundleItem only, so failure callbacks get no Bundle to match.
	 */
	public static void loadBundleItem(final String tokenSource, final Bundle params, final BundleItemListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getServiceFactory().b(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValid(true, tokenSource)) {

			// PREPARE CALL MODEL
			final b_2<String> call = service.getComparative(ApiClient.prepareRequest(tokenSource));

			// ENQUEUE WITH CALLBACK
			call.h0(new ApiCallback() {
				@Override
				public void onResponse(b_2<String> call, s_2<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.b());
						// PARSE THE SPECIFIC RESPONSE
						ComparativeReport comparativeReport = ResponseParser.parseKeyInfo(response.a());
						// CALL THE SUCCESS CALLBACK
						listener.onBundleItem(comparativeReport, params, response.a());
					} catch (HappyException e) {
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
