package app.api;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import client.ApiCallback;
import client.ApiClient;
import pt.b_2;
import pt.s_2;

public class CompanyAreaFetcher extends ResponseChecker {

    /**
     * Same flow as the other token fetchers: parsed CompanyArea on success, BadRequestException
     * for an invalid token, or ConnectionServiceException when the request fails.
     */
    public static void loadCompanyArea(String token, final CompanyAreaCallback callback) {
        final SocialApi api = ApiClient.getInstance().create(SocialApi.class);
        // A rejected token fails at once without a request.
        if (ApiClient.isValid(true, token)) {
            api
                    .updateGroup(ApiClient.buildBody(token))
                    .h0(new ApiCallback() {
                        @Override
                        public void onSuccess(b_2<String> apiCall, s_2<String> apiResponse) {
                            try {
                                // The status check runs first, so the parser only sees accepted
                                // responses. A HappyException from either step skips
                                // onCompanyArea.
                                checkStatusCode(apiResponse.b());
                                CompanyArea data = ResponseParser.parseCompanyArea(apiResponse.a());
                                callback.onCompanyArea(data);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(b_2<String> apiCall, Throwable throwable) {
                            // The cause is discarded here.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface CompanyAreaCallback extends FailureListener {
        void onCompanyArea(CompanyArea companyArea);
    }
}
