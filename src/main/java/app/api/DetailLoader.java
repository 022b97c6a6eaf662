package app.api;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.SocialApi;
import app.model3.GroupContentList;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import client.ApiCallback;
import client.ApiClient;
import pt.b_2;
import pt.s_2;

public class DetailLoader extends ResponseChecker {

    /**
     * On success the caller gets both the parsed GroupContentList and the raw body string. An
     * invalid token gives BadRequestException, and a failed request gives
     * ConnectionServiceException.
     */
    public static void loadDetail(String token, final DetailCallback callback) {
        final SocialApi api = ApiClient.getInstance().create(SocialApi.class);
        // A rejected token fails at once, before any request.
        if (ApiClient.isValid(true, token)) {
            api
                    .addWallSettings(ApiClient.buildBody(token))
                    .h0(new ApiCallback() {
                        @Override
                        public void onSuccess(b_2<String> apiCall, s_2<String> apiResponse) {
                            try {
                                // The status is checked before parsing, so a HappyException from
                                // either step reaches failureCall and onDetail is not called.
                                checkStatusCode(apiResponse.b());
                                GroupContentList data = ResponseParser.parseGroupContentResponse(apiResponse.a());
                                callback.onDetail(data, apiResponse.a());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(b_2<String> apiCall, Throwable throwable) {
                            // The cause is not kept.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface DetailCallback extends FailureListener {
        void onDetail(GroupContentList groupContentList, String json);
    }
}
