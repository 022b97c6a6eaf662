package api.calls;

import api.parser.ResponseParser;
import app.api2.TicketApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiCallback;
import client.ApiClient;
import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import java.util.ArrayList;
import pt.b_2;
import pt.s_2;

/**
 * Loads the common ActionTicket list through getCommonActions.
 */
public class TicketListLoader extends ResponseChecker {
	public interface TicketListListener extends FailureListener {
		void onTickets(ArrayList<ActionTicket> actionTicketList);
        /**
         * Every failure here goes to onTicketError, including an invalid token and transport
         * errors. This loader never calls the inherited failureCall.
         */
        void onTicketError(HappyException ex);
	}

	public static void loadTickets(String tokenSources, final TicketListListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getServiceFactory().b(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValid(true, tokenSources)) {

			// PREPARE CALL MODEL
			final b_2<String> call = service.getCommonActions(ApiClient.prepareRequest(tokenSources));

			// ENQUEUE WITH CALLBACK
			call.h0(new ApiCallback() {
				@Override
				public void onResponse(b_2<String> call, s_2<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.b());
                        // PARSE THE SPECIFIC RESPONSE
                        ArrayList<ActionTicket> actionTicketList = ResponseParser.parseActionTickets(response.a());
                        // CALL THE SUCCESS CALLBACK
                        listener.onTickets(actionTicketList);
                    } catch (HappyException e) {
						// Any HappyException from the check or the parse ends here, so onTickets
						// is reached only when both succeed.
						listener.onTicketError(e);
					}
				}

				@Override
				public void onFailure(b_2<String> call, Throwable t) {
					// The Throwable is dropped and replaced by ConnectionServiceException.
					listener.onTicketError(new ConnectionServiceException());
				}
			});
		}
		else {
			//DATA ERROR
			listener.onTicketError(new BadRequestException());
		}
	}
}
