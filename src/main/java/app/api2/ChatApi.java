/*
 * Retrofit interface for the chat endpoints. Each of its ten methods POSTs a RequestBody built by
 * the caller to one path under /api/chat/ and returns a Call carrying the reply as an unparsed
 * String. The interface holds no state and sets no order between calls. Retrofit supplies the
 * implementation, and the caller chooses to execute or enqueue each Call and then parses the
 * String.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChatApi {

    @POST("/api/chat/chat")
    Call<String> chat(@Body RequestBody body);

    @POST("/api/chat/reset_comments")
    Call<String> resetComments(@Body RequestBody body);

    @POST("/api/chat/advanced_chat_history")
    Call<String> advancedChatHistory(@Body RequestBody body);

    @POST("/api/chat/chat_read")
    Call<String> chatRead(@Body RequestBody body);

    @POST("/api/chat/chat_config")
    Call<String> chatConfig(@Body RequestBody body);

    @POST("/api/chat/info")
    Call<String> chatInfo(@Body RequestBody body);

    @POST("/api/chat/videochat_participant_left")
    Call<String> videochatParticipantLeft(@Body RequestBody body);

    @POST("/api/chat/remove_chat")
    Call<String> removeChat(@Body RequestBody body);

    @POST("/api/chat/list_chats")
    Call<String> listChats(@Body RequestBody body);

    @POST("/api/chat/read_chat_notification")
    Call<String> readChatNotification(@Body RequestBody body);
}
