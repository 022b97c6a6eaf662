package app.api;

import app.api2.SocialApi;
import app.model3.UserData;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import pt.b_2;
import pt.s_2;
import client.ApiCallback;
import client.ApiClient;

public class SkillRemover extends ResponseChecker {

    public interface SkillRemoveCallback extends FailureListener {
        /**
         * Receives the UserData parsed from the response.
         */
        void removeSkillSuccess(UserData userData);
    }

    public static void removeSkill(String id, final SkillRemoveCallback callback) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        // Rejected id: failureCall(BadRequestException) runs immediately and no request is made.
        boolean okToCall = ApiClient.isValidRequest(true, id);
        if (okToCall) {
            final b_2<String> call = api.removeSkill(ApiClient.buildParams(id));
            call.h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {
                    try {
                        // Checked before parsing so an error status never yields UserData.
                        checkStatusCode(response.b());
                        UserData userData = ResponseParser.parseQuotaInfo(response.a());
                        // Reached only if neither the status check nor parseQuotaInfo threw.
                        callback.removeSkillSuccess(userData);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void c(b_2<String> call, Throwable throwable) {
                    // The throwable is dropped for a generic ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
