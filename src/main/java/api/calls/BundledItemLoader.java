package api.calls;

import android.os.Bundle;
import api.parser.ResponseParser;
import app.api2.TicketApi;
import app.model3.TicketResponse;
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
 * Loads a ticket through getManagedTicketWithQr. Unlike similar loaders, it returns no raw body,
 * only the parsed model and the Bundle.
 */
public class BundledItemLoader extends ResponseChecker {
	public interface BundledItemListener extends FailureListener {
		void onBundledItem(TicketResponse ticketResponse, Bundle bundle);
	}
	/**
	 * params is not passed to the request and comes back unchanged only in onBundledItem. An
	 * invalid token fails before this method returns.
	 */
	public static void loadBundledItem(final String tokenSource, final Bundle params, final BundledItemListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getServiceFactory().b(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValid(true, tokenSource)) {

			// PREPARE CALL MODEL
			final b_2<String> call = service.getManagedTicketWithQr(ApiClient.prepareRequest(tokenSource));

			// ENQUEUE WITH CALLBACK
			call.h0(new ApiCallback() {
				@Override
				public void onResponse(b_2<String> call, s_2<String> response) {
					try {
                        // CHECK THE REQUEST STATUS CODE
                        checkStatusCode(response.b());
                        // PARSE THE SPECIFIC RESPONSE
                        TicketResponse ticketResponse = ResponseParser.parseYInfo(response.a());
                        // CALL THE SUCCESS CALLBACK
                        listener.onBundledItem(ticketResponse, params);
                    } catch (HappyException e) {
                        // Any HappyException from the check or the parse ends here, and no Bundle
                        // is attached.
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
