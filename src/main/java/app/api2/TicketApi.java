/*
 * Declares the Retrofit contract for the "/api/ticket/" endpoints. Most methods post a
 * caller-built RequestBody and read the reply as a String. getDocument instead returns raw bytes,
 * and uploadConfidentialFile sends a multipart form. No state is kept between calls.
 */
package app.api2;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import retrofit2.Call;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface TicketApi {

    @POST("/api/ticket/get_calendar")
    Call<String> getCalendar(@Body RequestBody body);

    @POST("/api/ticket/get_categories")
    Call<String> getCategories(@Body RequestBody body);

    @POST("/api/ticket/get_common_actions")
    Call<String> getCommonActions(@Body RequestBody body);

    @POST("/api/ticket/get_managed_ticket")
    Call<String> getManagedTicket(@Body RequestBody body);

    @POST("/api/ticket/add_advanced_ticket")
    Call<String> addAdvancedTicket(@Body RequestBody body);

    @POST("/api/ticket/add_managed_message")
    Call<String> addManagedMessage(@Body RequestBody body);

    @POST("/api/ticket/get_managed_filters")
    Call<String> getManagedFilters(@Body RequestBody body);

    @POST("/api/ticket/get_document")
    Call<ResponseBody> getDocument(@Body RequestBody body);

    @POST("/api/ticket/get_category_more_config")
    Call<String> getCategoryMoreConfig(@Body RequestBody body);

    @POST("/api/ticket/get_managed_tickets")
    Call<String> getManagedTickets(@Body RequestBody body);

    @POST("/api/ticket/get_ticket")
    Call<String> getTicket(@Body RequestBody body);

    @POST("/api/ticket/get_managed_ticket_with_qr")
    Call<String> getManagedTicketWithQr(@Body RequestBody body);

    @POST("/api/ticket/get_user_tickets")
    Call<String> getUserTickets(@Body RequestBody body);

    @Multipart
    @POST("/api/ticket/file_upload_confidential")
    Call<String> uploadConfidentialFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part filePart);

    @POST("/api/ticket/get_comparative")
    Call<String> getComparative(@Body RequestBody body);

    @POST("/api/ticket/get_comparative_groups")
    Call<String> getComparativeGroups(@Body RequestBody body);

    @POST("/api/ticket/get_category_config")
    Call<String> getCategoryConfig(@Body RequestBody body);

    @POST("/api/ticket/ticket_action")
    Call<String> ticketAction(@Body RequestBody body);

    @POST("/api/ticket/managed_ticket_action")
    Call<String> managedTicketAction(@Body RequestBody body);

    @POST("/api/ticket/add_message")
    Call<String> addMessage(@Body RequestBody body);

    @POST("/api/ticket/add_more_data_ticket")
    Call<String> addMoreDataTicket(@Body RequestBody body);

}
