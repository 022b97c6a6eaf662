/*
 * Posts the store token through SocialApi.multimediaSent and turns the reply into a MultimediaPage
 * with ProfileParser.parseKpiInfo. On success onDocumentLoaded gets the page, the caller's Bundle
 * untouched and the raw JSON body. A rejected token, a failed status check or parse, and a
 * transport failure reach failureCall with BadRequestException, the thrown HappyException or
 * ConnectionServiceException respectively.
 */
package app.api;

import android.os.Bundle;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;
import okhttp3.RequestBody;
import app.api2.SocialApi;
import app.model3.MultimediaPage;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class FetchDocumentRequest extends ResponseChecker {

    public interface FetchDocumentCallback extends FailureListener {
        void onDocumentLoaded(MultimediaPage page, Bundle extras, String jsonString);
    }

    public static void fetchDocument(String storeToken, final Bundle extras, final FetchDocumentCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        // When the token is rejected nothing is enqueued and the failure is reported
        // synchronously.
        boolean loggedIn = ApiClient.isValidRequest(true, storeToken);
        if (loggedIn) {
            RequestBody params = ApiClient.buildRequestBody(storeToken);
            service.multimediaSent(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        MultimediaPage page = ProfileParser.parseKpiInfo(response.body());
                        // response.body() is read a second time here, and the raw string is passed
                        // alongside the parsed page.
                        callback.onDocumentLoaded(page, extras, response.body());
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.failureCall(new BadRequestException());
        }
    }
}
