/*
 * Sends a logout request built from s and parses the reply into a ServiceResponse. The boolean the
 * caller passes is echoed back on some paths. onSettingLoaded gets the response with the flag, and
 * a status or parse HappyException goes to onSettingFailed with the flag. A transport error or a
 * rejected s goes to failureCall instead, and the flag is not passed there, so the two failure
 * methods are reached under different conditions.
 */
package app.api;

import app.api2.SocialApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

public class SettingLoader extends ResponseChecker {

    public interface SettingCallback extends FailureListener {
        void onSettingLoaded(ServiceResponse serviceResponse, boolean bool);

        void onSettingFailed(HappyException ex, boolean bool);
    }

    public static void loadSetting(String s, final boolean bool, final SettingCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, s);
        if (okToCall) {
            final Call<String> call = api.logout(ApiClient.buildRequestBody(s));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        // Unlike the other users of parseBaseResponse here, this one keeps the
                        // result and hands it to the callback.
                        ServiceResponse serviceResponse = ProfileParser.parseBaseResponse(response.body());
                        callback.onSettingLoaded(serviceResponse, bool);
                    } catch (HappyException e) {
                        callback.onSettingFailed(e, bool);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    // Transport failures skip onSettingFailed, so bool is lost on this path; a
                    // caller relying on it must keep its own copy.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
