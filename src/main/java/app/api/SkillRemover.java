/*
 * Sends a removeSkill request for an id and parses the reply into UserData with parseUserData. The
 * parsed UserData is then passed to removeSkillSuccess. The id is checked with
 * ApiClient.isValidRequest first; a rejected id triggers failureCall with a BadRequestException
 * synchronously, and no request is made. After enqueueing, a status error, a parse error or a
 * network failure is reported to failureCall, so exactly one callback method runs for each
 * request.
 */
package app.api;

import app.api2.SocialApi;
import app.model3.UserData;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

public class SkillRemover extends ResponseChecker {

    public interface SkillRemoveCallback extends FailureListener {
        void removeSkillSuccess(UserData userData);
    }

    public static void removeSkill(String id, final SkillRemoveCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, id);
        if (okToCall) {
            final Call<String> call = api.removeSkill(ApiClient.buildRequestBody(id));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        // Parsing happens only after checkStatusCode returns normally, so a body
                        // from a rejected status is never turned into UserData.
                        UserData userData = ProfileParser.parseUserData(response.body());
                        callback.removeSkillSuccess(userData);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    // Any network failure becomes a new ConnectionServiceException; the cause from
                    // Retrofit is discarded.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
