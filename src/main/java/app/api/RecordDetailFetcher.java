package app.api;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.SocialApi;
import app.model3.UserData;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import client.ApiCallback;
import client.ApiClient;
import pt.b_2;
import pt.s_2;

public class RecordDetailFetcher extends ResponseChecker {

    /**
     * On success the caller gets both the parsed UserData and the raw body string. An invalid
     * token gives BadRequestException and a failed request gives ConnectionServiceException.
     */
    public static void loadRecordDetail(String token, final RecordDetailCallback callback) {
        final SocialApi api = ApiClient.getInstance().create(SocialApi.class);
        // An invalid token fails at once, and nothing is sent.
        if (ApiClient.isValid(true, token)) {
            api
                    .updateProfile(ApiClient.buildBody(token))
                    .h0(new ApiCallback() {
                        @Override
                        public void onSuccess(b_2<String> apiCall, s_2<String> apiResponse) {
                            try {
                                // The status is checked before parsing. A HappyException from
                                // either step goes to failureCall instead of onRecordDetail.
                                checkStatusCode(apiResponse.b());
                                UserData data = ResponseParser.parseQuotaDetails(apiResponse.a());
                                callback.onRecordDetail(data, apiResponse.a());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(b_2<String> apiCall, Throwable throwable) {
                            // Only ConnectionServiceException is passed on, and the throwable is
                            // dropped.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface RecordDetailCallback extends FailureListener {
        void onRecordDetail(UserData userData, String json);
    }
}
