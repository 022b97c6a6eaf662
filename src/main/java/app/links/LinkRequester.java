package app.links;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.ExternalContentApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Records that the user opened an external link (/api/external-content/log_visit). Nothing comes
 * back on success; failures reach the listener.
 */
public class LinkRequester extends ResponseChecker {

    /**
     * Sends the visit built in url (see UrlBuilder.buildOpenLinkUrl).
     */
    public static void sendLink(String url, final FailureListener listener) {
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            listener.failureCall(new BadRequestException());
            return;
        }
        ExternalContentApi api = ApiClient.getRetrofit().create(ExternalContentApi.class);
        api.logVisit(ApiClient.buildRequestBody(url)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    ProfileParser.parseBaseResponse(response.body());
                } catch (HappyException e) {
                    listener.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.failureCall(new ConnectionServiceException());
            }
        });
    }
}
