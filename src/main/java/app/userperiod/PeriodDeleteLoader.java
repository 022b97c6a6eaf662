/*
 * Posts the tag's request body to the updateBlockQuestions endpoint, parses the reply into a
 * UserPeriodComplete and calls onDeleteDone. It declares PeriodDeleteListener, which
 * PeriodCancelLoader also takes, so changing that interface affects both loaders. The tag is
 * validated before sending; after that, control passes to Retrofit's asynchronous callback.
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

public class PeriodDeleteLoader extends ResponseChecker {

    public interface PeriodDeleteListener extends FailureListener {
        /**
         * Carries no raw response text, unlike listeners such as PeriodApprovalListener that pass
         * the body alongside the parsed result.
         */
        void onDeleteDone(UserPeriodComplete period, Bundle extras);
    }

    /**
     * extras is not read here; it only travels to onDeleteDone on success and is never given to
     * failureCall.
     */
    public static void loadDelete(final String tag, final Bundle extras, final PeriodDeleteListener listener) {
        final EvaluationsApi api = ApiClient.getRetrofit().create(EvaluationsApi.class);
        if (ApiClient.isValidRequest(true, tag)) {
            Call<String> call = api.updateBlockQuestions(ApiClient.buildRequestBody(tag));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        UserPeriodComplete period = ProfileParser.parseUserPeriodComplete(response.body());
                        listener.onDeleteDone(period, extras);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
