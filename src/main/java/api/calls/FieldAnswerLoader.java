/*
 * Posts to TicketApi.addAdvancedTicket and turns the reply into one of three listener results,
 * chosen by widget type and response content. The token string is validated with
 * ApiClient.isValidRequest first, and a rejection gives failureCall a BadRequestException without
 * a request. After the status check, widgetType 1 is read as a single text value. Any other type
 * is parsed as a list of field answers when ProfileParser.isSuccessResponse accepts the body, and
 * as a TicketResponse otherwise.
 */
package api.calls;

import parsing.ProfileParser;
import app.api2.TicketApi;
import app.model3.TicketResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import retrofit2.Callback;
import client.ApiClient;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Response;

public class FieldAnswerLoader extends ResponseChecker {
	public interface FieldAnswerListener extends FailureListener {
		/**
		 * Used for non-text widgets when isSuccessResponse rejects the body, so it carries the
		 * server's non-success reply.
		 */
		void onObject(TicketResponse ticketResponse);
		/**
		 * widgetId is echoed back from loadFieldAnswers, so the caller can route the answers to
		 * the widget that asked.
		 */
		void onAnswerList(ArrayList<GenericFieldAnswer> genericFieldAnswers, int widgetId);
		/**
		 * Used only when widgetType is 1; it gets the value extracted by parseMessageText.
		 */
		void onTextValue(String labelValue);
	}
	public static void loadFieldAnswers(final String source, final int widgetType, final int widgetId, final FieldAnswerListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, source)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.addAdvancedTicket(ApiClient.buildRequestBody(source));

			// ENQUEUE WITH CALLBACK
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.code());

						// WIDGET TYPE 1 ANSWERS WITH A PLAIN TEXT VALUE
						if(widgetType == 1) {
							String value = ProfileParser.parseMessageText(response.body());
							listener.onTextValue(value);
						} else {
                            // For example, widgetType 3 with a body that isSuccessResponse accepts
                            // goes to onAnswerList, while the same type with a body it rejects
                            // goes to onObject.
                            if(ProfileParser.isSuccessResponse(response.body())){
                                // PARSE THE SPECIFIC RESPONSE
                                ArrayList<GenericFieldAnswer> compatAns = ProfileParser.parseGenericFieldAnswers(response.body());
                                // CALL THE SUCCESS CALLBACK
                                listener.onAnswerList(compatAns, widgetId);
                            } else {
                                TicketResponse ticketResponse = ProfileParser.parseTicketResponse(response.body());
                                listener.onObject(ticketResponse);
                            }
                        }
					} catch (HappyException e) {
						// Failures from the status check or from any of the parsers end here.
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// Transport errors lose their Throwable and become a
					// ConnectionServiceException, whatever the widget type.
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
