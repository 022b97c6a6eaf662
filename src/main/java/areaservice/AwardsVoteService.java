/*
 * Sends a user's vote for an id and reports back asynchronously through AwardsVoteCallback.
 * voteAward validates the id with the shared API client, posts it through the awards API and, on
 * an accepted status, hands the caller's awardId back in onVoteSaved. Invalid ids fail at once
 * with BadRequestException, and transport errors fail with ConnectionServiceException.
 */
package areaservice;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.Logger;

import app.api2.AwardsApi;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class AwardsVoteService extends ResponseChecker {

	/**
	 * {@link FailureListener} notified when the vote has been saved
	 */
	public interface AwardsVoteCallback extends FailureListener {
		void onVoteSaved(String awardId);
	}

	/**
	 * Saves the user vote
	 */

	public static void voteAward(final String id, final String awardId,
	                             final AwardsVoteCallback callback) {
		AwardsApi awardsService = ApiClient.getRetrofit()
				.create(AwardsApi.class);
		boolean requestIsValid = ApiClient.isValidRequest(true, id);

		if (requestIsValid) {
			awardsService.sendVote(ApiClient.buildRequestBody(id))
					.enqueue(new Callback<String>() {
						@Override
						public void onResponse(Call<String> call, Response<String> response) {
							try {
								checkStatusCode(response.code());
								// awardId is never sent; it is only echoed back so the caller
								// learns which award the saved vote belongs to.
								callback.onVoteSaved(awardId);
							} catch (HappyException ex) {
								// Only status errors are logged here; transport failures below
								// reach the callback without a log entry.
								Logger.logError("AwardsVoteService", ex.getMessage(), ex);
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
