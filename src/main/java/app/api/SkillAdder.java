/*
 * Posts JSON through SocialApi.addSkill and delivers the reply, parsed as UserData, through
 * addSkillSuccess. ApiClient.isValidRequest checks the request string first; if it is rejected,
 * failureCall gets BadRequestException and nothing is sent. The enqueued reply passes
 * checkStatusCode, then parseUserData. Any HappyException from those steps goes to failureCall,
 * and so does a transport failure, wrapped as ConnectionServiceException.
 */
package app.api;

import parsing.ProfileParser;
import app.model3.UserData;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class SkillAdder extends ResponseChecker {

    public static void fetch(String venue, SkillAdderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        if (ApiClient.isValidRequest(true, venue)) {

            api.addSkill(ApiClient.buildRequestBody(venue)).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> acall, Response<String> response) {

                    try {

                        checkStatusCode(response.code());
                        // The reply is parsed as UserData rather than as a base response, so the
                        // caller receives user data instead of a bare status.
                        UserData userData = ProfileParser.parseUserData(response.body());

                        callback.addSkillSuccess(userData);

                    } catch (HappyException e) {

                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> acall, Throwable t) {

                    callback.failureCall(new ConnectionServiceException());
                }
            });

        } else {

            callback.failureCall(new BadRequestException());
        }
    }

    /**
     * Only the success method is declared; errors arrive through the inherited failureCall.
     */
    public interface SkillAdderCallback extends FailureListener {

        void addSkillSuccess(UserData userData);
    }
}
