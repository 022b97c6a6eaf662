package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface DynamicUrlApi {

    /**
     * Sends a GET to the given URL with an Authorization header.
     */
    @GET
    Call<String> fetchUrl(@Url String url,
                          @Header("Authorization") String authorization);


    /**
     * Sends a POST to the given URL.
     */
    @POST
    Call<String> postUrl(@Url String url,
                         @Body RequestBody body);

    /**
     * Sends a POST to the given URL with an Authorization header.
     */
    @POST
    Call<String> postUrlWithAuth(@Url String url,
                                 @Body RequestBody body,
                                 @Header("Authorization") String authorization);

}
