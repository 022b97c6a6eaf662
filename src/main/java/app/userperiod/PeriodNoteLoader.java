package app.userperiod;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.EvaluationsApi;

import app.net.FailureListener;
import app.net.ResponseChecker;

import http.ApiCall;
import http.ApiResponse;

import client.ApiCallback;
import client.ApiClient;

/**
 * Holds no state; the static loadNote returns only a string, with no extras and no raw body.
 */
public class PeriodNoteLoader extends ResponseChecker {

    public interface PeriodNoteListener extends FailureListener {
        void onNoteLoaded(String text);
    }

    public static void loadNote(final String tag, final PeriodNoteListener listener) {
        final EvaluationsApi api = ApiClient.getInstance().create(EvaluationsApi.class);
        // When the tag is invalid, the listener is failed immediately with BadRequestException and
        // no call is made.
        if (ApiClient.isValid(true, tag)) {
            ApiCall<String> call = api.previewEvaluation(ApiClient.buildBody(tag));
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // The status is validated before readNestedString touches the body.
                        checkStatusCode(response.getStatusCode());
                        String text = ResponseParser.readNestedString(response.getBody());
                        listener.onNoteLoaded(text);
                    } catch (HappyException e) {
                        // Check and read errors arrive here as HappyException, and onNoteLoaded is
                        // not called.
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onError(ApiCall<String> call, Throwable t) {
                    // Transport errors are reported uniformly as ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
