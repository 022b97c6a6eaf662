package api.calls;

import com.valtevel.woworker.beans.ActionTicket;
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
 * Loads the form for one action through getCategoryMoreConfig.
 */
public class ActionTicketLoader extends ResponseChecker {
	public interface ActionTicketListener extends FailureListener {
		void onActionResult(GenericFieldsForm genericFieldsForm, ActionTicket actionTicket, boolean canAddMessages);
	}
	/**
	 * Only tokenSource shapes the request. actionTicket and canAddMessages are echoed unchanged
	 * into onActionResult so the caller can tie the form to its action.
	 */
	public static void loadActionResult(final String tokenSource, final ActionTicket actionTicket, final boolean canAddMessages, final ActionTicketListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getServiceFactory().b(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValid(true, tokenSource)) {

			// PREPARE CALL MODEL
			final b_2<String> call = service.getCategoryMoreConfig(ApiClient.prepareRequest(tokenSource));

			// ENQUEUE WITH CALLBACK
			call.h0(new ApiCallback() {
				@Override
				public void onResponse(b_2<String> call, s_2<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.b());
						// PARSE THE SPECIFIC RESPONSE
						GenericFieldsForm actionResult = ResponseParser.parseGenericFieldsForm(response.a());
						// CALL THE SUCCESS CALLBACK
						listener.onActionResult(actionResult, actionTicket, canAddMessages);
					} catch (HappyException e) {
						// Any HappyException from the check or the parse ends here, without the
						// actionTicket.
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
