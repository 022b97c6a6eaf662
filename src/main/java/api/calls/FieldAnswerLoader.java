package api.calls;

import api.parser.ResponseParser;
import app.api2.TicketApi;
import app.model3.TicketResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiCallback;
import client.ApiClient;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import java.util.ArrayList;
import pt.b_2;
import pt.s_2;

/**
 * Loads the answers for one widget through addAdvancedTicket. Which listener method fires depends
 * on widgetType and on the reply.
 */
public class FieldAnswerLoader extends ResponseChecker {
	public interface FieldAnswerListener extends FailureListener {
		void onObject(TicketResponse ticketResponse);
		void onAnswerList(ArrayList<GenericFieldAnswer> genericFieldAnswers, int widgetId);
		void onTextValue(String labelValue);
	}
	/**
	 * widgetType only chooses how the reply is read, and the request is the same for every type.
	 * widgetId is echoed into onAnswerList and used nowhere else.
	 */
	public static void loadFieldAnswers(final String source, final int widgetType, final int widgetId, final FieldAnswerListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getServiceFactory().b(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValid(true, source)) {

			// PREPARE CALL MODEL
			final b_2<String> call = service.addAdvancedTicket(ApiClient.prepareRequest(source));

			// ENQUEUE WITH CALLBACK
			call.h0(new ApiCallback() {
				@Override
				public void onResponse(b_2<String> call, s_2<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.b());

						// WIDGET TYPE 1 ANSWERS WITH A PLAIN TEXT VALUE
						if(widgetType == 1) {
							// Type 1 skips the success check and reads the message text whatever
							// the reply holds.
							String value = ResponseParser.parseMessageText(response.a());
							listener.onTextValue(value);
						} else {
                            // A success reply is read as an answer list. Any other reply is parsed
                            // as a TicketResponse and goes to onObject, not failureCall.
                            if(ResponseParser.isSuccessResponse(response.a())){
                                // PARSE THE SPECIFIC RESPONSE
                                ArrayList<GenericFieldAnswer> compatAns = ResponseParser.parseGenericFieldAnswers(response.a());
                                // CALL THE SUCCESS CALLBACK
                                listener.onAnswerList(compatAns, widgetId);
                            } else {
                                TicketResponse ticketResponse = ResponseParser.parseYInfo(response.a());
                                listener.onObject(ticketResponse);
                            }
                        }
					} catch (HappyException e) {
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(b_2<String> call, Throwable t) {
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
