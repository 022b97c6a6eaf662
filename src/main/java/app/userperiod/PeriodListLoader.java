/*
 * Sends a request built from the tag to the period endpoint, parses the reply with parseTagInfo
 * into a UserPeriodGroup and reports it to a PeriodListListener. Control passes from the tag
 * check, through Retrofit's asynchronous enqueue, to onResponse or onFailure, each of which ends
 * in a listener method. A HappyException from the status check or the parser is forwarded
 * unchanged to failureCall.
 */
package app.userperiod;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.EvaluationsApi;

import app.model3.UserPeriodGroup;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class PeriodListLoader extends ResponseChecker {

    public interface PeriodListListener extends FailureListener {
        /**
         * model is the parsed form of rawBody; both come from the same response, and extras is the
         * caller's Bundle.
         */
        void onListLoaded(UserPeriodGroup model, Bundle extras, String rawBody);
    }

    public static void loadList(final String tag, final Bundle extras, final PeriodListListener listener) {
        final EvaluationsApi api = ApiClient.getRetrofit().create(EvaluationsApi.class);
        if (ApiClient.isValidRequest(true, tag)) {
            Call<String> call = api.period(ApiClient.buildRequestBody(tag));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        UserPeriodGroup periodGroup = ProfileParser.parseTagInfo(response.body());
                        listener.onListLoaded(periodGroup, extras, response.body());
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
            // Runs on the caller's thread before loadList returns, so a listener must handle a
            // callback during the call itself.
            listener.failureCall(new BadRequestException());
        }
    }

}
