/*
 * Retrofit interface for document endpoints. Seven methods POST a body built by the caller to a
 * path under /api/document/ and return the reply as a String. The eighth sends a file as multipart
 * form data.
 */
package app.api2;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface DocumentApi {

    @POST("/api/document/advanced_documents")
    Call<String> advancedDocuments(@Body RequestBody body);

    @POST("/api/document/share_document")
    Call<String> shareDocument(@Body RequestBody body);

    @POST("/api/document/remove_file_upload")
    Call<String> removeFileUpload(@Body RequestBody body);

    @POST("/api/document/document_read")
    Call<String> documentRead(@Body RequestBody body);

    @POST("/api/document/add_document")
    Call<String> addDocument(@Body RequestBody body);

    @POST("/api/document/document_item")
    Call<String> documentItem(@Body RequestBody body);

    @POST("/api/document/remove_document")
    Call<String> removeDocument(@Body RequestBody body);

    @Multipart
    @POST("/api/document/file_upload")
    Call<String> uploadFile(@PartMap Map<String, RequestBody> params,
                            @Part MultipartBody.Part file);
}
