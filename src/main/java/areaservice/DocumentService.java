/*
 * Fetches the catalog for an id and delivers it to DocumentCallback as a CoinCatalog, along with
 * the caller's Bundle and the raw body. Invalid ids fail synchronously with BadRequestException. A
 * valid one enqueues getCatalog, whose body is parsed by ProfileParser.parseFeedInfo once the
 * status code is accepted; a HappyException, or a transport failure as ConnectionServiceException,
 * goes to failureCall.
 */
package areaservice;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.AwardsApi;

import app.model3.CoinCatalog;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class DocumentService extends ResponseChecker {

	public interface DocumentCallback extends FailureListener {
		void onDocumentsLoaded(CoinCatalog settings, Bundle bundle, String entity);
	}

	public static void fetchDocuments(final String id, final Bundle arguments,
	                                  final DocumentCallback callback) {
		AwardsApi awardsService = ApiClient.getRetrofit()
				.create(AwardsApi.class);
		boolean requestIsValid = ApiClient.isValidRequest(true, id);

		if (requestIsValid) {
			awardsService.getCatalog(ApiClient.buildRequestBody(id))
					.enqueue(new Callback<String>() {
						@Override
						public void onResponse(Call<String> call, Response<String> response) {
							try {
								checkStatusCode(response.code());
								CoinCatalog notificationList = ProfileParser.parseFeedInfo(response.body());
								// Uses the same parser and result type as WallService but a
								// different endpoint; the Bundle is echoed back, not sent.
								callback.onDocumentsLoaded(notificationList, arguments,
								                         response.body());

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
