/*
 * Retrofit interface for digital signature calls: four POST methods, each sending a body built by
 * the caller and returning the reply as a String Call.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DigitalSignApi {
    @POST("/api/digital_sign/get_signs")
    Call<String> getSigns(@Body RequestBody body);

    /**
     * This path sits under /api/ticket/, not /api/digital_sign/ like the others here.
     */
    @POST("/api/ticket/check_sign_status")
    Call<String> checkSignStatus(@Body RequestBody body);

    @POST("/api/digital_sign/verified_info_user")
    Call<String> verifiedInfoUser(@Body RequestBody body);

    @POST("/api/digital_sign/digital_sign_initialization")
    Call<String> digitalSignInitialization(@Body RequestBody body);

}
