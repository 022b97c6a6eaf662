/*
 * Loads a list of groups from TicketApi.getComparativeGroups and passes it to ObjectListListener
 * as a list parsed by ProfileParser.parseCompanyAreas. The token string is validated with
 * ApiClient.isValidRequest, and a rejection yields an immediate BadRequestException and no
 * request. On response, the status code is checked before the body is parsed.
 */
package api.calls;

import parsing.ProfileParser;
import app.api2.TicketApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import retrofit2.Callback;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Response;

public class ObjectListLoader extends ResponseChecker {
	public interface ObjectListListener extends FailureListener {
		/**
		 * The list is typed as Object, so listeners must cast each element to whatever
		 * parseCompanyAreas put in it.
		 */
		void onObjects(ArrayList<Object> objectList);
	}

	public static void loadObjects(String tokenSources, final ObjectListListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenSources)) {

			// PREPARE CALL MODEL
			final Call<String> call = service.getComparativeGroups(ApiClient.buildRequestBody(tokenSources));

			// ENQUEUE WITH CALLBACK
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						// CHECK THE REQUEST STATUS CODE
						checkStatusCode(response.code());
                        // PARSE THE SPECIFIC RESPONSE
                        ArrayList<Object> areas = ProfileParser.parseCompanyAreas(response.body());
                        // CALL THE SUCCESS CALLBACK
                        listener.onObjects(areas);
                    } catch (HappyException e) {
						// Receives a HappyException from the status check or parseCompanyAreas.
						listener.failureCall(e);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// Transport errors are reported only as a ConnectionServiceException, and t is
					// not forwarded.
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
