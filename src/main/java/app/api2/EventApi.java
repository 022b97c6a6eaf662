/*
 * Retrofit interface for event endpoints. Each of its eleven methods POSTs a caller-built
 * RequestBody to one path under /api/event/, covering events, invitations, assistance, locations,
 * types and available users. Each returns a Call whose reply is a raw String for the caller to
 * parse. Nothing here keeps state or checks the body's contents.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventApi {

    @POST("/api/event/edit_event")
    Call<String> editEvent(@Body RequestBody body);

    @POST("/api/event/event_invitation_state")
    Call<String> eventInvitationState(@Body RequestBody body);

    @POST("/api/event/add_event_invitation")
    Call<String> addEventInvitation(@Body RequestBody body);

    @POST("/api/event/events")
    Call<String> events(@Body RequestBody body);

    @POST("/api/event/add_assistance")
    Call<String> addAssistance(@Body RequestBody body);

    @POST("/api/event/add_event")
    Call<String> addEvent(@Body RequestBody body);

    @POST("/api/event/event_invitations")
    Call<String> eventInvitations(@Body RequestBody body);

    @POST("/api/event/available_users")
    Call<String> availableUsers(@Body RequestBody body);

    @POST("/api/event/event_locations")
    Call<String> eventLocations(@Body RequestBody body);

    @POST("/api/event/simple_event_invitations")
    Call<String> simpleEventInvitations(@Body RequestBody body);

    @POST("/api/event/event_types")
    Call<String> eventTypes(@Body RequestBody body);
}
