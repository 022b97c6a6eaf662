package api.calls;

import android.os.Bundle;
import app.api2.TicketApi;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import io.LaborCalendarRequest;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the calendar summary of one ticket type (/api/ticket/get_calendar). Same reply as LaborCalendarRequest.
 */
public class ListRequestAlt extends ResponseChecker {

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void execute(String url, final Bundle extras, final LaborCalendarRequest.Callback callback) {
        TicketApi api = ApiClient.getRetrofit().create(TicketApi.class);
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
