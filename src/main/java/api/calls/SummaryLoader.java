/*
 * Fetches managed filters from TicketApi.getManagedFilters and returns them through
 * SummaryListener as a GenericFieldsForm. A token string rejected by ApiClient.isValidRequest
 * gives failureCall a BadRequestException without a request. An accepted request is enqueued, the
 * status code is checked on response, and the body is parsed with
 * ProfileParser.parseGenericFieldsForm.
 */
package api.calls;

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

public class SummaryLoader extends ResponseChecker {
	public interface SummaryListener extends FailureListener {
		/**
		 * Only the parsed form is delivered, with no raw body or caller context.
		 */
		void onSummary(GenericFieldsForm genericFieldsForm);
	}
	public static void loadSummary(String tokenSources, final SummaryListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenSources)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.getManagedFilters(ApiClient.buildRequestBody(tokenSources));

			// ENQUEUE WITH CALLBACK
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.code());
                        // PARSE THE SPECIFIC RESPONSE
                        GenericFieldsForm summary = ProfileParser.parseGenericFieldsForm(response.body());
                        // CALL THE SUCCESS CALLBACK
                        listener.onSummary(summary);
                    } catch (HappyException e) {
						// Status-check and parse failures are both forwarded here as
						// HappyException.
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// Every transport failure is reported as a ConnectionServiceException,
					// discarding t.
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
