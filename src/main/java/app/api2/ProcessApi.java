/*
 * Retrofit interface for process calls: four POSTs with caller-built bodies that return String
 * replies. Their paths have no leading slash, so Retrofit resolves them against the base URL's own
 * path rather than the host root.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProcessApi {

    @POST("api/process/set_process_user")
    Call<String> setProcessUser(@Body RequestBody body);

    @POST("api/process/finish_action")
    Call<String> finishAction(@Body RequestBody body);

    @POST("api/process/process_detail")
    Call<String> processDetail(@Body RequestBody body);

    @POST("api/process/processes")
    Call<String> processes(@Body RequestBody body);

}
