package app.api;

import app.api2.SocialApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import pt.b_2;
import pt.s_2;
import client.ApiCallback;
import client.ApiClient;

public class SettingLoader extends ResponseChecker {

    /**
     * bool is handed back unchanged in both methods.
     */
    public interface SettingCallback extends FailureListener {
        void onSettingLoaded(ServiceResponse serviceResponse, boolean bool);

        void onSettingFailed(HappyException ex, boolean bool);
    }

    public static void loadSetting(String s, final boolean bool, final SettingCallback callback) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        // A rejected s goes to failureCall with BadRequestException at once, without the flag.
        boolean okToCall = ApiClient.isValidRequest(true, s);
        if (okToCall) {
            final b_2<String> call = api.logout(ApiClient.buildParams(s));
            call.h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {
                    try {
                        checkStatusCode(response.b());
                        ServiceResponse serviceResponse = ResponseParser.parseStatusMessage(response.a());
                        callback.onSettingLoaded(serviceResponse, bool);
                    } catch (HappyException e) {
                        // Status and parse errors go to onSettingFailed together with the flag.
                        callback.onSettingFailed(e, bool);
                    }
                }

                @Override
                public void c(b_2<String> call, Throwable throwable) {
                    // Connection errors take failureCall instead, so the flag is not available
                    // there and the throwable is dropped.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
