/*
 * Sends an award-assignment request for an id and reports the result only through ActionCallback.
 * sendAction validates the id with the shared API client and, if it is valid, enqueues the
 * request; success carries no data, since the body is never read.
 */
package areaservice;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.AwardsApi;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class ActionService extends ResponseChecker {

	public interface ActionCallback extends FailureListener {
		void onSuccess();
	}

	public static void sendAction(final String id, final ActionCallback callback) {
		AwardsApi awardsService = ApiClient.getRetrofit()
				.create(AwardsApi.class);
		boolean requestIsValid = ApiClient.isValidRequest(true, id);

		if (requestIsValid) {
			awardsService.assignAward(ApiClient.buildRequestBody(id))
					.enqueue(new Callback<String>() {
						@Override
						public void onResponse(Call<String> call, Response<String> response) {
							try {
								// A status rejected by checkStatusCode throws HappyException, so
								// onSuccess is skipped and failureCall receives the exception.
								checkStatusCode(response.code());
								callback.onSuccess();
							} catch (HappyException ex) {
								callback.failureCall(ex);
							}
						}

						@Override
						public void onFailure(Call<String> call, Throwable t) {
							callback.failureCall(new ConnectionServiceException());
						}
					});
		} else {
			// Invalid ids fail synchronously, before sendAction returns.
			callback.failureCall(new BadRequestException());
		}
	}
}
