/*
 * Requests the meetingInvitation endpoint with a body built from lastUpdate and delivers a parsed
 * MeetingInfo to a ReportListener. Failures are split across two callbacks. A status or parse
 * error goes to onReportFailed. A transport error or an invalid request goes to failureCall. A
 * listener must handle both to see every failure.
 */
package app.remote.requests;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.MeetingRoomApi;
import app.model3.MeetingInfo;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class ReportLoader extends ResponseChecker {

    public static void loadReport(String lastUpdate, final ReportListener listener) {
        MeetingRoomApi mApi = ApiClient.getRetrofit().create(MeetingRoomApi.class);
        // A request rejected here never reaches onReportFailed; it is reported through failureCall
        // instead.
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            Call<String> call = mApi.meetingInvitation(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> resp) {
                    try {
                        checkStatusCode(resp.code());
                        // Uses parseMeetingInfo; a HappyException here, or from the status check
                        // above, skips onReportLoaded.
                        MeetingInfo response = ProfileParser.parseMeetingInfo(resp.body());
                        listener.onReportLoaded(response);
                    } catch (HappyException e) {
                        // Unlike the other loaders in this package, reply-level failures go to
                        // onReportFailed rather than failureCall.
                        listener.onReportFailed(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network failures still go through failureCall, with a new
                    // ConnectionServiceException replacing t.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

    public interface ReportListener extends FailureListener {
        void onReportLoaded(MeetingInfo meetingInfo);
        void onReportFailed(HappyException mot);
    }
}
