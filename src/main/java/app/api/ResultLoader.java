package app.api;

import api.parser.ResponseParser;
import app.model3.StatusInfo;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import pt.b_2;
import pt.s_2;
import app.client.ApiCallback;
import app.client.ApiClient;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ResultLoader extends ResponseChecker {

    /**
     * jsonData is not checked with isValidRequest, so a request is always sent.
     */
    public static void fetch(String jsonData, ResultLoaderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        api.getResult(ApiClient.createBody(jsonData)).h0(new ApiCallback() {

            @Override
            public void d(b_2<String> acall, s_2<String> response) {

                try {

                    checkStatusCode(response.b());
                    // Parsing runs only after checkStatusCode passes. A HappyException from either
                    // step goes to failureCall.
                    StatusInfo status =
                        ResponseParser.parseResultStatus(response.a());

                    // The caller receives both the parsed StatusInfo and the raw response.a()
                    // string.
                    callback.onResultLoaded(status, response.a());

                } catch (HappyException e) {

                    callback.failureCall(e);
                }
            }

            @Override
            public void c(b_2<String> acall, Throwable t) {

                // t is dropped. A new ConnectionServiceException is reported.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface ResultLoaderCallback extends FailureListener {

        void onResultLoaded(StatusInfo status, String response);
    }
}
