/*
 * Retrofit interface for personal-area calls. Four methods return the reply as a String; the
 * document download returns the raw body.
 */
package app.api2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PersonalApi {

    @POST("/api/personal/document_send")
    Call<String> sendDocument(@Body RequestBody body);

    @POST("/api/personal/change_pin")
    Call<String> changePin(@Body RequestBody body);

    @POST("/api/personal/documents")
    Call<String> personalDocuments(@Body RequestBody body);

    @POST("/api/personal/set_code")
    Call<String> setCode(@Body RequestBody body);

    @POST("/api/personal/document_download")
    Call<ResponseBody> downloadDocument(@Body RequestBody body);

}
