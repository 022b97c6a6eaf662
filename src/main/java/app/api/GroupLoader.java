package app.api;

import api.parser.ResponseParser;
import app.model3.GroupContentList;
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

public class GroupLoader extends ResponseChecker {

    public static void fetch(String perform, GroupLoaderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        // A rejected perform fails through failureCall with BadRequestException before fetch
        // returns, and nothing is sent.
        if (ApiClient.isValidRequest(true, perform)) {

            api.getGroup(ApiClient.createBody(perform)).h0(new ApiCallback() {

                @Override
                public void d(b_2<String> acall, s_2<String> response) {

                    try {

                        checkStatusCode(response.b());
                        // Runs only after checkStatusCode passes. A HappyException from the check
                        // or from the parse goes to failureCall.
                        GroupContentList groupResponse =
                            ResponseParser.parseGroupContentList(response.a());

                        // Both the parsed GroupContentList and the unparsed response.a() string
                        // are handed to the caller.
                        callback.onGroupLoaded(groupResponse, response.a());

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

    public interface GroupLoaderCallback extends FailureListener {

        void onGroupLoaded(GroupContentList group, String response);
    }
}
