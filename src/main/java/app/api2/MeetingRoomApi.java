/*
 * Retrofit interface for meeting room endpoints. Each of its thirteen methods POSTs a caller-built
 * RequestBody to one path under /api/meeting_room/ and returns a Call with the reply as an
 * unparsed String. They cover joining, quitting, kicking, invitations, info lists, history, chat,
 * the door and emptying a room. The interface keeps no state of who is in a room.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MeetingRoomApi {

    /**
     * This posts to /api/meeting_room/chat, a different endpoint from the /api/chat/chat path used
     * by ChatApi.chat.
     */
    @POST("/api/meeting_room/chat")
    Call<String> meetingRoomChat(@Body RequestBody body);

    @POST("/api/meeting_room/change_door")
    Call<String> changeDoor(@Body RequestBody body);

    @POST("/api/meeting_room/all_info_list")
    Call<String> allInfoList(@Body RequestBody body);

    @POST("/api/meeting_room/join")
    Call<String> joinMeetingRoom(@Body RequestBody body);

    @POST("/api/meeting_room/history")
    Call<String> meetingRoomHistory(@Body RequestBody body);

    @POST("/api/meeting_room/empty_room")
    Call<String> emptyRoom(@Body RequestBody body);

    @POST("/api/meeting_room/reject_invitation")
    Call<String> rejectInvitation(@Body RequestBody body);

    @POST("/api/meeting_room/kick")
    Call<String> kickParticipant(@Body RequestBody body);

    @POST("/api/meeting_room/info")
    Call<String> meetingRoomInfo(@Body RequestBody body);

    @POST("/api/meeting_room/invitation")
    Call<String> meetingInvitation(@Body RequestBody body);

    @POST("/api/meeting_room/info_list")
    Call<String> infoList(@Body RequestBody body);

    @POST("/api/meeting_room/quit")
    Call<String> quitMeetingRoom(@Body RequestBody body);

    @POST("/api/meeting_room/send_invitation")
    Call<String> sendInvitation(@Body RequestBody body);
}
