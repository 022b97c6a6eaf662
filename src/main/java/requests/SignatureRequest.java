package requests;

import app.api2.DigitalSignApi;
import app.model3.SignatureList;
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
 * Loads the documents to sign (/api/digital_sign/get_signs).
 */
public class SignatureRequest extends ResponseChecker {

    /**
     * Receives the documents to sign.
     */
    public interface SignatureCallback extends FailureListener {
        /**
         * The signatures.
         */
        void onSignaturesReceived(SignatureList signatureList);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void request(String url, final SignatureCallback callback) {
        DigitalSignApi api = ApiClient.getRetrofit().create(DigitalSignApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.getSigns(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onSignaturesReceived(ProfileParser.parseRequestInfo(body));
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
