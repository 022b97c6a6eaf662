/*
 * Calls ExpensesApi.addSettlement with a body built from the string, parses the answer with
 * ProfileParser.parseSettingsResponse and passes the SettingsResponse to onTeamLoaded. No extras
 * or raw body are returned. Validation, status, parse and network failures go to failureCall.
 */
package app.data.requests;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.ExpensesApi;

import app.model3.SettingsResponse;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

import app.net.FailureListener;
import app.net.ResponseChecker;

public class TeamRequest extends ResponseChecker {
    public interface TeamCallback extends FailureListener {
        void onTeamLoaded(SettingsResponse response);
    }

    public static void request(String urlString, TeamCallback callback) {

        // A new ExpensesApi proxy is created from ApiClient.getRetrofit() on every call to
        // request.
        ExpensesApi service = ApiClient.getRetrofit().create(ExpensesApi.class);

        // A rejected string is reported synchronously as BadRequestException and nothing is sent.
        if (ApiClient.isValidRequest(true, urlString)) {
            service.addSettlement(ApiClient.buildRequestBody(urlString)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Checked before parsing so that an error status reaches failureCall
                        // rather than onTeamLoaded.
                        checkStatusCode(response.code());

                        SettingsResponse result = ProfileParser.parseSettingsResponse(response.body());

                        callback.onTeamLoaded(result);

                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failures are flattened into a ConnectionServiceException; t is
                    // dropped.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
