package app.api;

import api.parser.ResponseParser;
import app.model3.UserData;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import pt.b_2;
import pt.s_2;
import app.client.ApiCallback;
import app.client.ApiClient;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Sends venue to addSkill and reports the parsed UserData. Each path calls the callback exactly
 * once.
 */
public class SkillAdder extends ResponseChecker {

    public static void fetch(String venue, SkillAdderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        // A rejected venue fails through failureCall with BadRequestException before fetch
        // returns, and no request is made.
        if (ApiClient.isValidRequest(true, venue)) {

            api.addSkill(ApiClient.createBody(venue)).h0(new ApiCallback() {

                @Override
                public void d(b_2<String> acall, s_2<String> response) {

                    try {

                        checkStatusCode(response.b());
                        UserData userData = ResponseParser.parseUserData(response.a());

                        // Reached only when checkStatusCode and parseUserData both finish without
                        // HappyException.
                        callback.addSkillSuccess(userData);

                    } catch (HappyException e) {

                        callback.failureCall(e);
                    }
                }

                @Override
                public void c(b_2<String> acall, Throwable t) {

                    // t is dropped in favour of a new ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });

        } else {

            callback.failureCall(new BadRequestException());
        }
    }

    public interface SkillAdderCallback extends FailureListener {

        void addSkillSuccess(UserData userData);
    }
}
