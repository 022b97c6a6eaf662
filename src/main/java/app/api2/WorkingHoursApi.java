/*
 * Declares the Retrofit contract for the "/api/working_hours/" endpoints. Every method posts a
 * caller-built RequestBody and returns the reply as a String. The client keeps no state, so any
 * ordering between intervals and timeslots is enforced only by the server.
 */
package app.api2;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

import okhttp3.RequestBody;

public interface WorkingHoursApi {

    /**
     * The path is "/api/working_hours/add_mood", a different endpoint from SocialApi.addMood at
     * "/api/add_mood", even though both post the same kind of body.
     */
    @POST("/api/working_hours/add_mood")
    Call<String> addWorkingHoursMood(@Body RequestBody body);

    @POST("/api/working_hours/add_interval")
    Call<String> addInterval(@Body RequestBody body);

    @POST("/api/working_hours/status")
    Call<String> getStatus(@Body RequestBody body);

    @POST("/api/working_hours/add_timeslots")
    Call<String> addTimeslots(@Body RequestBody body);

    @POST("/api/working_hours/remove_interval")
    Call<String> removeInterval(@Body RequestBody body);

    @POST("/api/working_hours/introduction")
    Call<String> getIntroduction(@Body RequestBody body);

    @POST("/api/working_hours/remove_timeslot")
    Call<String> removeTimeslot(@Body RequestBody body);

    @POST("/api/working_hours/intervals")
    Call<String> getIntervals(@Body RequestBody body);

    @POST("/api/working_hours/add_planned_intervals")
    Call<String> addPlannedIntervals(@Body RequestBody body);

    @POST("/api/working_hours/weekday")
    Call<String> getWeekday(@Body RequestBody body);

    @POST("/api/working_hours/reset_timeslots")
    Call<String> resetTimeslots(@Body RequestBody body);

}
