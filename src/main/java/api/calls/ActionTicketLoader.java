/*
 * Fetches extra configuration for an action ticket from TicketApi.getCategoryMoreConfig and
 * returns it as a GenericFieldsForm through ActionTicketListener. If ApiClient.isValidRequest
 * rejects the token string, failureCall gets a BadRequestException at once and no request is sent.
 * Otherwise the call runs asynchronously: the status code is checked, the body is parsed, and the
 * caller's actionTicket and canAddMessages flag come back unchanged alongside the form.
 */
package api.calls;

import com.valtevel.woworker.beans.ActionTicket;
import parsing.ProfileParser;
import app.api2.TicketApi;
import app.model3.GenericFieldsForm;
import app.net.FailureListener;
import app.net.ResponseChecker;
import retrofit2.Callback;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;

public class ActionTicketLoader extends ResponseChecker {
	public interface ActionTicketListener extends FailureListener {
		/**
		 * Receives the parsed form plus the two values given to loadActionResult, so the caller
		 * can match the result to the ticket that asked for it.
		 */
		void onActionResult(GenericFieldsForm genericFieldsForm, ActionTicket actionTicket, boolean canAddMessages);
	}
	public static void loadActionResult(final String tokenSource, final ActionTicket actionTicket, final boolean canAddMessages, final ActionTicketListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenSource)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.getCategoryMoreConfig(ApiClient.buildRequestBody(tokenSource));

			// ENQUEUE WITH CALLBACK
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.code());
						// PARSE THE SPECIFIC RESPONSE
						GenericFieldsForm actionResult = ProfileParser.parseGenericFieldsForm(response.body());
						// CALL THE SUCCESS CALLBACK
						listener.onActionResult(actionResult, actionTicket, canAddMessages);
					} catch (HappyException e) {
						// Status-check and parse failures both arrive here as HappyException, and
						// the success callback is skipped.
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// The transport Throwable is dropped; the listener only ever sees a
					// ConnectionServiceException here.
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
