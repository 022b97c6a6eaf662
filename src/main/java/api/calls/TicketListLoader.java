/*
 * Fetches the common actions from TicketApi.getCommonActions and returns them as a list of
 * ActionTicket via TicketListListener. All three failure paths (token rejected by
 * ApiClient.isValidRequest, HappyException during status check or parsing, transport failure)
 * report through onTicketError. Valid requests run asynchronously, with the status code checked
 * before ProfileParser.parseActionTickets reads the body.
 */
package api.calls;

import parsing.ProfileParser;
import app.api2.TicketApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import retrofit2.Callback;
import client.ApiClient;
import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Response;

public class TicketListLoader extends ResponseChecker {
	public interface TicketListListener extends FailureListener {
		void onTickets(ArrayList<ActionTicket> actionTicketList);
        /**
         * Receives every failure from loadTickets, including the BadRequestException and
         * ConnectionServiceException cases; this loader never calls the inherited failureCall.
         */
        void onTicketError(HappyException ex);
	}

	public static void loadTickets(String tokenSources, final TicketListListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenSources)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.getCommonActions(ApiClient.buildRequestBody(tokenSources));

			// ENQUEUE WITH CALLBACK
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.code());
                        // PARSE THE SPECIFIC RESPONSE
                        ArrayList<ActionTicket> actionTicketList = ProfileParser.parseActionTickets(response.body());
                        // CALL THE SUCCESS CALLBACK
                        listener.onTickets(actionTicketList);
                    } catch (HappyException e) {
						// Routed to onTicketError rather than failureCall, so an implementation
						// that only handles failureCall would miss these errors.
						listener.onTicketError(e);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// The Throwable is dropped and replaced by a ConnectionServiceException.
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
