/*
 * A single static call checks the payload, creates the SocialApi from ApiClient's Retrofit
 * instance and enqueues addVote. Each path ends in one callback call: onStatusLoaded with the
 * parsed reply, or failureCall with an exception.
 */
package poll;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.SocialApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a vote in a poll (/api/add_vote). The payload is the request built by UrlBuilder
 * (buildPollUrl or userVoteUrl); a payload the client rejects fails at once with a
 * BadRequestException.
 */
public class PollRequest extends ResponseChecker {

    /** Result of the vote. */
    public interface PollRequestCallback extends FailureListener {
        void onStatusLoaded(ServiceResponse response);
    }

    public static void fetch(String payload, final PollRequestCallback callback) {
        // A rejected payload is reported without sending anything.
        if (!ApiClient.isValidRequest(true, payload)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        api.addVote(ApiClient.buildRequestBody(payload)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Inherited from ResponseChecker; a HappyException thrown here or while
                    // parsing skips onStatusLoaded and goes to failureCall.
                    checkStatusCode(response.code());
                    callback.onStatusLoaded(ProfileParser.parseBaseResponse(response.body()));
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Any transport failure is reported as a ConnectionServiceException; the Throwable
                // itself is dropped.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
