/*
 * Posts JSON through SocialApi.registerVerification and returns the parsed StatusInfo along with
 * the raw reply text. No ApiClient.isValidRequest check comes before the call, so there is no
 * BadRequestException path. The reply is status-checked, then parsed with parseResultStatus. A
 * HappyException from either step goes to failureCall, and a transport failure reaches failureCall
 * as ConnectionServiceException.
 */
package app.api;

import parsing.ProfileParser;
import app.model3.StatusInfo;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ResultLoader extends ResponseChecker {

    public static void fetch(String jsonData, ResultLoaderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        api.registerVerification(ApiClient.buildRequestBody(jsonData)).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> acall, Response<String> response) {

                try {

                    checkStatusCode(response.code());
                    StatusInfo status =
                        ProfileParser.parseResultStatus(response.body());

                    // The model and the unparsed body both go to the caller, taken from the same
                    // response.
                    callback.onResultLoaded(status, response.body());

                } catch (HappyException e) {

                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> acall, Throwable t) {

                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface ResultLoaderCallback extends FailureListener {

        void onResultLoaded(StatusInfo status, String response);
    }
}
