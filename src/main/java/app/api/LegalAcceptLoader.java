/*
 * Posts the user's acceptance of legal texts to add_legal_text and reports the parsed reply
 * envelope to a LegalAcceptCallback. fetch returns as soon as the call is enqueued. The result
 * arrives later through onLegalAccepted or failureCall.
 */
package app.api;

import parsing.ProfileParser;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Sends the acceptance of pending legal texts to /api/add_legal_text.
 */
public class LegalAcceptLoader extends ResponseChecker {

    public static void fetch(String url, LegalAcceptCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        api.addLegalText(ApiClient.buildRequestBody(url)).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> acall, Response<String> response) {

                try {

                    checkStatusCode(response.code());
                    // The status is checked first, so an error status fails before the body is
                    // parsed. A HappyException from either call goes to failureCall instead of
                    // onLegalAccepted.
                    ServiceResponse serviceResponse = ProfileParser.parseBaseResponse(response.body());

                    callback.onLegalAccepted(serviceResponse);

                } catch (HappyException e) {

                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> acall, Throwable t) {

                // Transport failures arrive here and are reported as ConnectionServiceException,
                // and t itself is dropped.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface LegalAcceptCallback extends FailureListener {

        void onLegalAccepted(ServiceResponse response);
    }
}
