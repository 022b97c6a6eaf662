/*
 * Declares the Retrofit contract for the "/api/wiki/" endpoints; every method posts a caller-built
 * body and reads a String reply.
 */
package app.api2;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

import okhttp3.RequestBody;

public interface WikiApi {

    @POST("/api/wiki/index")
    Call<String> wikiIndex(@Body RequestBody body);

    @POST("/api/wiki/record")
    Call<String> wikiRecord(@Body RequestBody body);

    @POST("/api/wiki/list")
    Call<String> wikiList(@Body RequestBody body);

}
