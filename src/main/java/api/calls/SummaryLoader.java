package api.calls;

import api.parser.ResponseParser;
import app.api2.TicketApi;
import app.model3.GenericFieldsForm;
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
 * Loads a GenericFieldsForm through getManagedFilters.
 */
public class SummaryLoader extends ResponseChecker {
	public interface SummaryListener extends FailureListener {
		void onSummary(GenericFieldsForm genericFieldsForm);
	}
	/**
	 * An invalid token reports BadRequestException before this method returns, and no request is
	 * built.
	 */
	public static void loadSummary(String tokenSources, final SummaryListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getServiceFactory().b(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValid(true, tokenSources)) {

			// PREPARE CALL MODEL
			final b_2<String> call = service.getManagedFilters(ApiClient.prepareRequest(tokenSources));

			// ENQUEUE WITH CALLBACK
			call.h0(new ApiCallback() {
				@Override
				public void onResponse(b_2<String> call, s_2<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.b());
                        // PARSE THE SPECIFIC RESPONSE
                        GenericFieldsForm summary = ResponseParser.parseGenericFieldsForm(response.a());
                        // CALL THE SUCCESS CALLBACK
                        listener.onSummary(summary);
                    } catch (HappyException e) {
						// Any HappyException from the check or the parse ends here, so onSummary
						// is reached only when both succeed.
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(b_2<String> call, Throwable t) {
					// The Throwable is dropped, and every transport error becomes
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
