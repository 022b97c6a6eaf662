/*
 * Fetches group contents through SocialApi.getGroup and returns a parsed GroupContentList plus the
 * raw reply string. The request JSON is validated first; if it is rejected, the inherited
 * failureCall gets BadRequestException at once. A received reply passes checkStatusCode before
 * parseGroupContents. A HappyException from either step also goes to failureCall, as do transport
 * failures wrapped as ConnectionServiceException.
 */
package app.api;

import parsing.ProfileParser;
import app.model3.GroupContentList;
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

public class GroupLoader extends ResponseChecker {

    public static void fetch(String perform, GroupLoaderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        if (ApiClient.isValidRequest(true, perform)) {

            api.getGroup(ApiClient.buildRequestBody(perform)).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> acall, Response<String> response) {

                    try {

                        checkStatusCode(response.code());
                        GroupContentList groupResponse =
                            ProfileParser.parseGroupContents(response.body());

                        // The parsed list and the unparsed body both come from the same response;
                        // the body is not fetched again.
                        callback.onGroupLoaded(groupResponse, response.body());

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
     * Only the success method is declared; all errors go through failureCall from FailureListener.
     */
    public interface GroupLoaderCallback extends FailureListener {

        void onGroupLoaded(GroupContentList group, String response);
    }
}
