/*
 * Sends the store token to PersonalApi.changePin and reports the outcome to a ConfirmCallback. A
 * reply must pass the status check and then parse as a base response before onConfirmed fires, and
 * that callback gets the caller's Bundle back unchanged. A rejected token, a failed check or
 * parse, and a transport failure each reach failureCall, each with a different exception type.
 */
package app.api;

import android.os.Bundle;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;
import okhttp3.RequestBody;
import app.api2.PersonalApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ConfirmRequest extends ResponseChecker {

    public interface ConfirmCallback extends FailureListener {
        void onConfirmed(Bundle extras);
    }

    public static void confirm(String storeToken, final Bundle extras, final ConfirmCallback callback)  {
        final PersonalApi service = ApiClient.getRetrofit().create(PersonalApi.class);

        // A rejected token sends nothing and calls failureCall synchronously, before confirm
        // returns.
        boolean loggedIn = ApiClient.isValidRequest(true, storeToken);
        if (loggedIn) {
            RequestBody params = ApiClient.buildRequestBody(storeToken);
            service.changePin(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        // The parsed result is not kept, so this call matters only for whether it
                        // throws a HappyException, which sends the outcome to failureCall instead
                        // of onConfirmed.
                        ProfileParser.parseBaseResponse(response.body());
                        callback.onConfirmed(extras);
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.failureCall(new BadRequestException());
        }
    }
}
