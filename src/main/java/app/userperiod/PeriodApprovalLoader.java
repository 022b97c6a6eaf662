/*
 * Posts a request body built from the tag to the saveEvaluatorNotes endpoint, parses the reply
 * into a UserPeriodComplete and hands it to a listener. loadApproval first checks the tag with
 * ApiClient. If the tag is rejected, it reports BadRequestException at once on the calling thread.
 * Otherwise the call is queued, and the result arrives later through Retrofit's callback. In
 * onResponse the status check runs before parsing, and a HappyException from either step goes to
 * failureCall.
 */
package app.userperiod;

import android.os.Bundle;

import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.EvaluationsApi;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class PeriodApprovalLoader extends ResponseChecker {

    public interface PeriodApprovalListener extends FailureListener {
        /**
         * Receives the parsed period, the caller's extras Bundle as it was passed in, and the
         * unparsed response text.
         */
        void onApprovalLoaded(UserPeriodComplete period, Bundle extras, String rawBody);
    }

    public static void loadApproval(final String tag, final Bundle extras, final PeriodApprovalListener listener) {
        final EvaluationsApi api = ApiClient.getRetrofit().create(EvaluationsApi.class);
        if (ApiClient.isValidRequest(true, tag)) {
            Call<String> call = api.saveEvaluatorNotes(ApiClient.buildRequestBody(tag));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        UserPeriodComplete period = ProfileParser.parseUserPeriodComplete(response.body());
                        listener.onApprovalLoaded(period, extras, response.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The Throwable is not passed on; the listener only sees a new
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
