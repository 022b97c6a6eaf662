package app.api;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.FavouritesApi;
import app.model3.VoteInfo;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import client.ApiCallback;
import client.ApiClient;
import pt.b_2;
import pt.s_2;

public class ItemLoader extends ResponseChecker {

    /**
     * Uses FavouritesApi rather than SocialApi. Unlike DetailLoader, only the parsed VoteInfo is
     * passed on, not the raw body.
     */
    public static void loadItem(String token, final ItemCallback callback) {
        final FavouritesApi api = ApiClient.getInstance().create(FavouritesApi.class);
        // An invalid token is reported immediately, and no request is made.
        if (ApiClient.isValid(true, token)) {
            api
                    .favourites(ApiClient.buildBody(token))
                    .h0(new ApiCallback() {
                        @Override
                        public void onSuccess(b_2<String> apiCall, s_2<String> apiResponse) {
                            try {
                                // The status is checked before parsing. A HappyException from
                                // either step goes to failureCall and onItem is skipped.
                                checkStatusCode(apiResponse.b());
                                VoteInfo data = ResponseParser.parseVoteInfo(apiResponse.a());
                                callback.onItem(data);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(b_2<String> apiCall, Throwable throwable) {
                            // Only ConnectionServiceException is reported, and the throwable is
                            // dropped.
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
