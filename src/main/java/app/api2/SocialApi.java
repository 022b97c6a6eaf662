/*
 * Declares the client-side contract for the social, profile, group, notification and account
 * endpoints, which Retrofit turns into a working client when it is passed to Retrofit.create.
 * Nearly every method posts a caller-built RequestBody and reads the whole reply as a String. Four
 * GET methods instead return raw or text content: three take a full or relative URL at call time
 * and one reads a fixed resource path. No state lives here, so any order of calls is allowed; each
 * returned Call sends nothing until execute() or enqueue() is invoked.
 */
package app.api2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import retrofit2.Call;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * A Call from any method here can be executed only once; use clone() to send the same request
 * again, for example after a timeout. execute() blocks the calling thread, while enqueue()
 * delivers the result to a callback.
 */
public interface SocialApi {

    /**
     * The RequestBody is sent unchanged with its own media type, so the caller chooses the
     * encoding (JSON, form fields or other) and every POST here shares this one signature. A
     * String result needs a converter that yields String registered on the Retrofit builder;
     * without one, Retrofit throws IllegalArgumentException when the method is first used. The
     * leading slash makes the path absolute: a base URL whose path is /v2/ still produces
     * /api/disable_post, not /v2/api/disable_post.
     */
    @POST("/api/disable_post")
    Call<String> disablePost(@Body RequestBody body);

    @POST("/api/advanced_wall")
    Call<String> advancedWall(@Body RequestBody body);

    @POST("/api/list_counter")
    Call<String> listCounter(@Body RequestBody body);

    @POST("/api/wall_settings")
    Call<String> wallSettings(@Body RequestBody body);

    @POST("/api/logout")
    Call<String> logout(@Body RequestBody body);

    @POST("/api/add_comment")
    Call<String> addComment(@Body RequestBody body);

    @POST("/api/public_login")
    Call<String> publicLogin(@Body RequestBody body);

    @POST("/api/get_token_google")
    Call<String> getTokenGoogle(@Body RequestBody body);

    @POST("/api/notification_settings")
    Call<String> notificationSettings(@Body RequestBody body);

    @POST("/api/create_users")
    Call<String> createUsers(@Body RequestBody body);

    @POST("/api/advanced_coworkers")
    Call<String> advancedCoworkers(@Body RequestBody body);

    @GET
    Call<ResponseBody> fetchFile(@Url String url);

    @POST("/api/user_legal_text")
    Call<String> userLegalText(@Body RequestBody body);

    @POST("/api/wall_item")
    Call<String> wallItem(@Body RequestBody body);

    @POST("/api/read_notifications")
    Call<String> readNotifications(@Body RequestBody body);

    @POST("/api/subscribe_post")
    Call<String> subscribePost(@Body RequestBody body);

    @POST("/api/banner/log_visit")
    Call<String> logBannerVisit(@Body RequestBody body);

    @POST("/api/follows")
    Call<String> follows(@Body RequestBody body);

    @POST("/api/reaction_list")
    Call<String> reactionList(@Body RequestBody body);

    @POST("/api/add_group")
    Call<String> addGroup(@Body RequestBody body);

    @POST("/api/add_item")
    Call<String> addItem(@Body RequestBody body);

    @POST("/api/blocked_coworkers")
    Call<String> blockedCoworkers(@Body RequestBody body);

    @POST("/api/profile_frames")
    Call<String> profileFrames(@Body RequestBody body);

    @POST("/api/follow")
    Call<String> follow(@Body RequestBody body);

    @POST("/api/forgot_verification")
    Call<String> forgotVerification(@Body RequestBody body);

    @POST("/api/register_mail")
    Call<String> registerMail(@Body RequestBody body);

    @POST("/api/list_groups")
    Call<String> listGroups(@Body RequestBody body);

    @POST("/api/item_user_info")
    Call<String> itemUserInfo(@Body RequestBody body);

    @POST("/api/status_list")
    Call<String> statusList(@Body RequestBody body);

    @POST("/api/register_verification")
    Call<String> registerVerification(@Body RequestBody body);

    @POST("/api/remove_user_info")
    Call<String> removeUserInfo(@Body RequestBody body);

    /**
     * Unlike the POST methods, this fetches a fixed resource with no request body and returns it
     * unparsed, so reading its content is up to the caller.
     */
    @GET("/storage/resources/default_server_experiments.json")
    Call<ResponseBody> getServerExperiments();

    @POST("/api/push_settings")
    Call<String> pushSettings(@Body RequestBody body);

    @POST("/api/add_mood")
    Call<String> addMood(@Body RequestBody body);

    @POST("/api/change_password")
    Call<String> changePassword(@Body RequestBody body);

    @POST("/api/hashtags")
    Call<String> hashtags(@Body RequestBody body);

    @POST("/api/multimedia_sent")
    Call<String> multimediaSent(@Body RequestBody body);

    @POST("/api/whatsup")
    Call<String> whatsup(@Body RequestBody body);

    @POST("/api/add_skill")
    Call<String> addSkill(@Body RequestBody body);

    @POST("/api/login")
    Call<String> login(@Body RequestBody body);

    /**
     * Same dynamic-URL rules as fetchFile, but the body is turned into a String by the registered
     * converter rather than handed back raw.
     */
    @GET
    Call<String> fetchText(@Url String url);

    @POST("/api/user_availability")
    Call<String> userAvailability(@Body RequestBody body);

    @POST("/api/add_response")
    Call<String> addResponse(@Body RequestBody body);

    @POST("/api/remove_comment")
    Call<String> removeComment(@Body RequestBody body);

    @POST("/api/remove_member_group")
    Call<String> removeMemberGroup(@Body RequestBody body);

    @POST("/api/public_detail_wall")
    Call<String> publicDetailWall(@Body RequestBody body);

    @POST("/api/post_like")
    Call<String> postLike(@Body RequestBody body);

    @POST("/api/remove_skill")
    Call<String> removeSkill(@Body RequestBody body);

    @POST("/api/verify_item_user_info")
    Call<String> verifyItemUserInfo(@Body RequestBody body);

    @POST("/api/update_group")
    Call<String> updateGroup(@Body RequestBody body);

    @POST("/api/public_wall")
    Call<String> publicWall(@Body RequestBody body);

    @POST("/api/forgot")
    Call<String> forgot(@Body RequestBody body);

    @POST("/api/user_info")
    Call<String> userInfo(@Body RequestBody body);

    @POST("/api/get_version")
    Call<String> getVersion(@Body RequestBody body);

    @POST("/api/list_notifications")
    Call<String> listNotifications(@Body RequestBody body);

    @POST("/api/get_group")
    Call<String> getGroup(@Body RequestBody body);

    @POST("/api/client_code")
    Call<String> clientCode(@Body RequestBody body);

    @POST("/api/func_value")
    Call<String> funcValue(@Body RequestBody body);

    @POST("/api/profile")
    Call<String> profile(@Body RequestBody body);

    @POST("/api/register")
    Call<String> register(@Body RequestBody body);

    @POST("/api/profile_settings")
    Call<String> profileSettings(@Body RequestBody body);

    @POST("/api/forgot_mail")
    Call<String> forgotMail(@Body RequestBody body);

    @POST("/api/add_wall_settings")
    Call<String> addWallSettings(@Body RequestBody body);

    @POST("/api/wall_read")
    Call<String> wallRead(@Body RequestBody body);

    @POST("/api/all_read_notifications")
    Call<String> allReadNotifications(@Body RequestBody body);

    @POST("/api/join_member_group")
    Call<String> joinMemberGroup(@Body RequestBody body);

    @POST("/api/block_coworker")
    Call<String> blockCoworker(@Body RequestBody body);

    @POST("/api/add_vote")
    Call<String> addVote(@Body RequestBody body);

    @POST("/api/add_notification_settings")
    Call<String> addNotificationSettings(@Body RequestBody body);

    @POST("/api/follow_coworkers")
    Call<String> followCoworkers(@Body RequestBody body);

    @POST("/api/labor_user_comparative")
    Call<String> laborUserComparative(@Body RequestBody body);

    @POST("/api/update_profile")
    Call<String> updateProfile(@Body RequestBody body);

    @POST("/api/get_active_calendars")
    Call<String> getActiveCalendars(@Body RequestBody body);

    @POST("/api/skills")
    Call<String> skills(@Body RequestBody body);

    /**
     * Identical in signature and behaviour to fetchText; both resolve the given URL against the
     * base URL in the same way.
     */
    @GET
    Call<String> fetchContent(@Url String url);

    @POST("/api/remove_post")
    Call<String> removePost(@Body RequestBody body);

    @POST("/api/add_legal_text")
    Call<String> addLegalText(@Body RequestBody body);

    @POST("/api/wall_item_comments")
    Call<String> wallItemComments(@Body RequestBody body);

    @POST("/api/add_admin_group")
    Call<String> addAdminGroup(@Body RequestBody body);

    @POST("/api/add_notification_range")
    Call<String> addNotificationRange(@Body RequestBody body);

    @POST("/api/app_texts")
    Call<String> appTexts(@Body RequestBody body);

    @POST("/api/wall_search")
    Call<String> wallSearch(@Body RequestBody body);

    /**
     * A non-2xx reply still completes the Call: Response.body() is then null and the reply is in
     * errorBody(), so callers must check isSuccessful() first. Network or I/O failures instead
     * surface as an IOException from execute() or through onFailure.
     */
    @POST("/api/delete_account")
    Call<String> deleteAccount(@Body RequestBody body);

    @POST("/api/disable_comment")
    Call<String> disableComment(@Body RequestBody body);

    /**
     * Paths in this interface start with "/api/" and differ only in their last segment, so any
     * change of server prefix must be made path by path.
     */
    @POST("/api/list_personal_groups")
    Call<String> listPersonalGroups(@Body RequestBody body);

}
