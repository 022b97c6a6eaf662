package app.api;

import android.os.Bundle;

import java.util.Map;

import app.api.call.ApiCall;
import app.api.call.ApiResponse;
import app.api.client.ApiCallback;
import app.api.client.ApiClient;
import app.api2.SocialApi;
import app.model3.MultimediaPage;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class FetchDocumentRequest extends ResponseChecker {

    public interface FetchDocumentCallback extends FailureListener {
        void onDocumentLoaded(MultimediaPage page, Bundle extras, String jsonString);
    }

    /**
     * Loads a MultimediaPage through multimediaSent. Without access per hasAccess, no request is
     * made and failureCall gets a BadRequestException synchronously.
     */
    public static void fetchDocument(String storeToken, final Bundle extras, final FetchDocumentCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        boolean loggedIn = ApiClient.hasAccess(true, storeToken);
        if (loggedIn) {
            Map<String, String> params = ApiClient.createParams(storeToken);
            service.multimediaSent(params).enqueue(new ApiCallback() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // A HappyException from the status check or the parse skips
                        // onDocumentLoaded and goes to failureCall instead.
                        checkStatusCode(response.getStatusCode());
                        MultimediaPage page = ResponseParser.parseKpiInfo(response.getBody());
                        // The raw body is passed along with the parsed page, so the caller gets
                        // both forms of one response.
                        callback.onDocumentLoaded(page, extras, response.getBody());
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    // The cause in t is discarded.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.failureCall(new BadRequestException());
        }
    }
}
