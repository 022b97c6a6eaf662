/*
 * Retrofit interface with one bodyless GET of /maintenance.json, returning its content as a
 * String.
 */
package app.api2;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MaintenanceApi {

    @GET("/maintenance.json")
    Call<String> maintenance();

}
