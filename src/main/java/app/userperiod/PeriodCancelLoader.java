/*
 * Posts the tag's request body to the updateBlockResponses endpoint and reports the parsed
 * UserPeriodComplete through PeriodDeleteLoader's listener type, so one listener can serve both
 * loaders. Like PeriodDeleteLoader, it passes no raw body to the listener. An unaccepted tag gives
 * BadRequestException synchronously; a transport failure gives ConnectionServiceException.
 */
package app.userperiod;

import android.os.Bundle;

import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.EvaluationsApi;

import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class PeriodCancelLoader extends ResponseChecker {

    public static void loadCancel(final String tag, final Bundle extras, final PeriodDeleteLoader.PeriodDeleteListener listener) {
        final EvaluationsApi api = ApiClient.getRetrofit().create(EvaluationsApi.class);
        if (ApiClient.isValidRequest(true, tag)) {
            Call<String> call = api.updateBlockResponses(ApiClient.buildRequestBody(tag));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        UserPeriodComplete period = ProfileParser.parseUserPeriodComplete(response.body());
                        // onDeleteDone gets the period and the untouched extras; the response text
                        // itself is dropped after parsing.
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
            // Reached when ApiClient rejects the tag; no request is sent in that case.
            listener.failureCall(new BadRequestException());
        }
    }

}
