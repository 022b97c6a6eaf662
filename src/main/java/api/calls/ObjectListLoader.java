package api.calls;

import api.parser.ResponseParser;
import app.api2.TicketApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiCallback;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import java.util.ArrayList;
import pt.b_2;
import pt.s_2;

/**
 * Loads a list through getComparativeGroups and reads it with parseCompanyAreas.
 */
public class ObjectListLoader extends ResponseChecker {
	public interface ObjectListListener extends FailureListener {
		/**
		 * The elements are typed as Object, so callers must know which concrete type the parser
		 * produces.
		 */
		void onObjects(ArrayList<Object> objectList);
	}

	/**
	 * An invalid token reports BadRequestException before this method returns, and no request is
	 * built.
	 */
	public static void loadObjects(String tokenSources, final ObjectListListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getServiceFactory().b(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValid(true, tokenSources)) {

			// PREPARE CALL MODEL
			final b_2<String> call = service.getComparativeGroups(ApiClient.prepareRequest(tokenSources));

			// ENQUEUE WITH CALLBACK
			call.h0(new ApiCallback() {
				@Override
				public void onResponse(b_2<String> call, s_2<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.b());
                        // PARSE THE SPECIFIC RESPONSE
                        ArrayList<Object> areas = ResponseParser.parseCompanyAreas(response.a());
                        // CALL THE SUCCESS CALLBACK
                        listener.onObjects(areas);
                    } catch (HappyException e) {
						// Any HappyException from the check or the parse ends here, so onObjects
						// is reached only when both succeed.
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
