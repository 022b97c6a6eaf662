/*
 * Retrofit interface with one POST that fetches the labor calendar as a raw String reply.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LaborApi {

    @POST("/api/labor/get_calendar")
    Call<String> getCalendar(@Body RequestBody body);

}
