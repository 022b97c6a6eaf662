/*
 * Loads vote information for a token from FavouritesApi rather than SocialApi. loadItem validates
 * the token, posts its request body to favourites, and runs the status check. It then parses the
 * body with ProfileParser.parseVoteInfo and delivers the result through onItem.
 */
package app.api;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.FavouritesApi;
import app.model3.VoteInfo;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import retrofit2.Callback;
import client.ApiClient;
import retrofit2.Call;
import retrofit2.Response;

public class ItemLoader extends ResponseChecker {

    public static void loadItem(String token, final ItemCallback callback) {
        final FavouritesApi api = ApiClient.getRetrofit().create(FavouritesApi.class);
        // A rejected token never reaches the network, and BadRequestException goes to failureCall
        // before loadItem returns.
        if (ApiClient.isValidRequest(true, token)) {
            api
                    .favourites(ApiClient.buildRequestBody(token))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> apiCall, Response<String> apiResponse) {
                            try {
                                checkStatusCode(apiResponse.code());
                                // Parsing runs only after the status check. A HappyException from
                                // either step goes to failureCall, so onItem is skipped.
                                VoteInfo data = ProfileParser.parseVoteInfo(apiResponse.body());
                                callback.onItem(data);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> apiCall, Throwable throwable) {
                            // The Throwable from Retrofit is dropped, and the listener gets a new
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ItemCallback extends FailureListener {
        void onItem(VoteInfo voteInfo);
    }
}
