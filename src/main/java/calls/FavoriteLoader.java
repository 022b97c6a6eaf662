package calls;

import app.api2.FavouritesApi;
import app.model3.TicketResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Marks a ticket as favourite (/api/favourites/add_favourite) and returns the ticket.
 */
public class FavoriteLoader extends ResponseChecker {

    /**
     * Receives the ticket.
     */
    public interface FavoriteCallback extends FailureListener {
        /**
         * The ticket and the raw reply.
         */
        void saveTicketDraft(TicketResponse ticket, String rawResponse);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void loadFavorite(String url, final FavoriteCallback callback) {
        FavouritesApi api = ApiClient.getRetrofit().create(FavouritesApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.addFavourite(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.saveTicketDraft(ProfileParser.parseTicketResponse(body), body);
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
