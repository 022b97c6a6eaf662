package links;

import app.api2.DigitalSignApi;
import app.model3.LinkResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Asks the digital-sign service for the user's signature link (/api/digital_sign/get_signs).
 */
public class SignatureLinkRequest extends ResponseChecker {

    /**
     * Told of the link, or of the failure through failureCall.
     */
    public interface SignatureLinkCallback extends FailureListener {
        void onSignatureDataLoaded(LinkResponse response);
    }

    /**
     * @param url      the request built by UrlBuilder.buildSignatureLinkUrl.
     * @param callback told of the result; an invalid request fails at once with
     *                 BadRequestException.
     */
    public static void request(String url, final SignatureLinkCallback callback) {
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        DigitalSignApi api = ApiClient.getRetrofit().create(DigitalSignApi.class);
        api.getSigns(ApiClient.buildRequestBody(url)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    callback.onSignatureDataLoaded(ProfileParser.parseLinkResponse(response.body()));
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
