/*
 * Posts the store token through SocialApi.statusList and checks the reply with checkStatusCode and
 * ProfileParser.parseStatuses. Once both accept it, onMarked gets the raw JSON body and the
 * caller's UserSession. The parsed statuses are discarded, so callers get only the string.
 */
package app.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;
import okhttp3.RequestBody;
import app.api2.SocialApi;
import app.model3.UserSession;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class MarkReadRequest extends ResponseChecker {

    public interface MarkReadCallback extends FailureListener {
        void onMarked(String result, UserSession session);
    }

    /**
     * session is not read here and is only handed back in onMarked.
     */
    public static void markRead(String storeToken, final UserSession session, final MarkReadCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        // A rejected token skips the request and calls failureCall synchronously with a
        // BadRequestException.
        boolean loggedIn = ApiClient.isValidRequest(true, storeToken);
        if (loggedIn) {
            RequestBody params = ApiClient.buildRequestBody(storeToken);
            service.statusList(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        ProfileParser.parseStatuses(response.body());
                        callback.onMarked(response.body(), session);
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network failures lose their Throwable and surface as a
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.failureCall(new BadRequestException());
        }
    }
}
