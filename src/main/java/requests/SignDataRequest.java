package requests;

import app.api2.DigitalSignApi;
import app.model3.SignStatus;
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
 * Starts the digital signature of a document (/api/digital_sign/digital_sign_initialization).
 */
public class SignDataRequest extends ResponseChecker {

    /**
     * Receives the signature status.
     */
    public interface SignDataCallback extends FailureListener {
        /**
         * The status of the signature.
         */
        void onSignatureSent(SignStatus status);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void request(String url, final SignDataCallback callback) {
        DigitalSignApi api = ApiClient.getRetrofit().create(DigitalSignApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.digitalSignInitialization(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    // The envelope is checked first; the status of the signature is read from the same reply.
                    ProfileParser.parseBaseResponse(body);
                    callback.onSignatureSent((SignStatus) ProfileParser.parseTypedObject(body, SignStatus.class));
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
