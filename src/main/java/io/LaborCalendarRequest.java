package io;

import android.os.Bundle;
import app.api2.LaborApi;
import app.model3.CalendarSummary;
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
 * Loads the labour calendar summary (/api/labor/get_calendar).
 */
public class LaborCalendarRequest extends ResponseChecker {

    /**
     * Receives the calendar summary.
     */
    public interface Callback extends FailureListener {
        /**
         * The summary, the extras given to execute and the raw reply.
         */
        void onRequestSuccess(CalendarSummary summary, Bundle extras, String rawResponse);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void execute(String url, final Bundle extras, final Callback callback) {
        LaborApi api = ApiClient.getRetrofit().create(LaborApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.getCalendar(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onRequestSuccess(ProfileParser.parseCalendarSummary(body), extras, body);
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
