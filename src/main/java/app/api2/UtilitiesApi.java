/*
 * Declares a one-method Retrofit contract that posts a body to "/api/utilities/get_url_metas".
 */
package app.api2;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

import okhttp3.RequestBody;

public interface UtilitiesApi {

    @POST("/api/utilities/get_url_metas")
    Call<String> getUrlMetas(@Body RequestBody body);

}
