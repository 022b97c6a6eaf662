/*
 * Sends the parameters of url to the mail-registration endpoint without blocking, and reports back
 * through a RegisterMailCallback. An accepted reply is parsed into a StatusInfo for onMailSent.
 * Rejected replies, parse errors and transport errors all reach failureCall.
 */
package app.api;

import parsing.ProfileParser;
import app.model3.StatusInfo;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Sends the e-mail the register screen was given to /api/register_mail, which mails the user the
 * code that the verification screen asks for.
 */
public class RegisterMailLoader extends ResponseChecker {

    public static void fetch(String url, RegisterMailCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        api.registerMail(ApiClient.buildRequestBody(url)).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> acall, Response<String> response) {

                try {

                    // The status code is checked before the body is parsed; a HappyException from
                    // either step goes to failureCall.
                    checkStatusCode(response.code());
                    StatusInfo status = ProfileParser.parseResultStatus(response.body());

                    callback.onMailSent(status);

                } catch (HappyException e) {

                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> acall, Throwable t) {

                // The Throwable is dropped, so the callback always gets a
                // ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    /**
     * Success arrives through onMailSent, and any failure through the inherited failureCall.
     */
    public interface RegisterMailCallback extends FailureListener {

        void onMailSent(StatusInfo status);
    }
}
