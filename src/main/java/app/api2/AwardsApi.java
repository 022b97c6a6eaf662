/*
 * Retrofit interface for the award endpoints. Each of its eight methods POSTs a RequestBody built
 * by the caller to a fixed path under /api/awards/. Each returns a Call whose reply body is read
 * as a String, so the caller parses it. A request is sent only when the Call is executed or
 * enqueued.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AwardsApi {

    @POST("/api/awards/list_awards_available_user")
    Call<String> listAwardsAvailableUser(@Body RequestBody body);

    @POST("/api/awards/perform_conversion")
    Call<String> performConversion(@Body RequestBody body);

    @POST("/api/awards/get_award_types")
    Call<String> getAwardTypes(@Body RequestBody body);

    @POST("/api/awards/get_conversions")
    Call<String> getConversions(@Body RequestBody body);

    @POST("/api/awards/send_vote")
    Call<String> sendVote(@Body RequestBody body);

    @POST("/api/awards/assign_award")
    Call<String> assignAward(@Body RequestBody body);

    @POST("/api/awards/get_awards")
    Call<String> getAwards(@Body RequestBody body);

    @POST("/api/awards/get_catalog")
    Call<String> getCatalog(@Body RequestBody body);
}
