/*
 * Fetches the awards overview for an id and delivers it, both parsed and as raw text, to
 * CategoryCallback. fetchCategory rejects an invalid id synchronously with BadRequestException and
 * otherwise enqueues the request. An accepted status is parsed with
 * ProfileParser.parseProfileInfo, a HappyException in the try becomes failureCall, and a transport
 * failure becomes ConnectionServiceException.
 */
package areaservice;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.AwardsApi;

import app.model3.AwardsOverview;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class CategoryService extends ResponseChecker {

	public interface CategoryCallback extends FailureListener {
		void onCategoryLoaded(AwardsOverview settings, String entity);
	}

	public static void fetchCategory(final String id, final CategoryCallback callback) {
		AwardsApi awardsService = ApiClient.getRetrofit()
				.create(AwardsApi.class);
		boolean requestIsValid = ApiClient.isValidRequest(true, id);

		if (requestIsValid) {
			awardsService.getAwards(ApiClient.buildRequestBody(id))
					.enqueue(new Callback<String>() {
						@Override
						public void onResponse(Call<String> call, Response<String> response) {
							try {
								// The body is parsed only after checkStatusCode returns, so a
								// rejected status never reaches the parser.
								checkStatusCode(response.code());
								AwardsOverview notificationList = ProfileParser.parseProfileInfo(response.body());
								// The unparsed body goes along with the parsed AwardsOverview as
								// the entity string.
								callback.onCategoryLoaded(notificationList, response.body());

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
			callback.failureCall(new BadRequestException());
		}
	}
}
