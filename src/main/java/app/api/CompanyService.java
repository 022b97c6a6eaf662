package app.api;

import app.api2.TicketApi;
import app.model3.CalendarYearsResponse;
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
 * Loads the years of the comparative calendar (/api/ticket/get_comparative_groups); failures go to onFailure.
 */
public class CompanyService extends ResponseChecker {

    /**
     * Receives the years.
     */
    public interface CompanyCallback extends FailureListener {
        /**
         * The years and the raw reply.
         */
        void onCalendarYears(CalendarYearsResponse years, String rawResponse);

        /**
         * Any failure of the request.
         */
        void onFailure(HappyException error);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void load(String url, final CompanyCallback callback) {
        TicketApi api = ApiClient.getRetrofit().create(TicketApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.onFailure(new BadRequestException());
            return;
        }
        api.getComparativeGroups(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    ProfileParser.parseBaseResponse(body);
                    CalendarYearsResponse years = (CalendarYearsResponse) ProfileParser.parseTypedObject(body, CalendarYearsResponse.class);
                    callback.onCalendarYears(years, body);
                } catch (HappyException e) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(new ConnectionServiceException());
            }
        });
    }
}
