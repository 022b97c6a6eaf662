package app.api;

import android.os.Bundle;

import app.api2.SocialApi;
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

public class RecordUpdater extends ResponseChecker {

    /**
     * Success only; failures use failureCall inherited from FailureListener.
     */
    public interface RecordUpdateCallback extends FailureListener {
        void onRecordUpdated(Bundle extras);
    }

    public static void updateRecord(String username, Bundle extras, RecordUpdateCallback callback) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        // A rejected username ends here with failureCall(BadRequestException); nothing is sent.
        boolean okToCall = ApiClient.isValidRequest(true, username);
        if (okToCall) {
            final b_2<String> call = api.removeMemberGroup(ApiClient.buildParams(username));
            call.h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {
                    try {
                        checkStatusCode(response.b());
                        // Result unused; parsing only matters for any HappyException it throws,
                        // which skips onRecordUpdated.
                        ResponseParser.parseStatusMessage(response.a());
                        // extras is handed back unchanged.
                        callback.onRecordUpdated(extras);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void c(b_2<String> call, Throwable throwable) {
                    // The throwable is replaced by a ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
