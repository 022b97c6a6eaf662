package app.remote.requests;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.MeetingRoomApi;
import app.model3.MeetingInfo;
import app.net.FailureListener;
import app.net.ResponseChecker;

import http.ApiCall;
import http.ApiResponse;

import client.ApiCallback;
import client.ApiClient;

/**
 * Errors are split: status and parse errors go to onReportFailed, while transport failures and
 * invalid requests go to failureCall.
 */
public class ReportLoader extends ResponseChecker {

    public static void loadReport(String lastUpdate, final ReportListener listener) {
        MeetingRoomApi mApi = ApiClient.getInstance().create(MeetingRoomApi.class);
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            ApiCall<String> call = mApi.meetingInvitation(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new ApiCallback<String>() {

                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> resp) {
                    try {
                        // Status is checked before the body is parsed into a MeetingInfo.
                        checkStatusCode(resp.code());
                        MeetingInfo response = ResponseParser.parseMeetingInfo(resp.body());
                        listener.onReportLoaded(response);
                    } catch (HappyException e) {
                        listener.onReportFailed(e);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    // The Throwable is dropped and onReportFailed is not called; this arrives as
                    // ConnectionServiceException through failureCall.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Synchronous, before loadReport returns; no request is sent.
            listener.failureCall(new BadRequestException());
        }
    }

    public interface ReportListener extends FailureListener {
        void onReportLoaded(MeetingInfo meetingInfo);
        void onReportFailed(HappyException mot);
    }
}
