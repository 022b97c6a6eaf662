/*
 * Retrofit interface for favourites: three POST calls that add, remove and list favourites. Each
 * takes a body built by the caller and returns the reply as a String.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FavouritesApi {

    @POST("/api/favourites/add_favourite")
    Call<String> addFavourite(@Body RequestBody body);

    @POST("/api/favourites/remove_favourite ")
    Call<String> removeFavourite(@Body RequestBody body);

    @POST("/api/favourites/favourites")
    Call<String> favourites(@Body RequestBody body);

}
