/*
 * Builds the request URLs the loaders pass to the network client, with one static builder for each
 * backend call. Each public builder sets an endpoint path and the parameter names, then passes
 * them with the caller's values to the private url joiner. The joiner drops null values, turns
 * each remaining value into text through toText, and URL-encodes both name and value. toText and
 * isScalar choose between plain text, a comma-separated list and Gson JSON, using the same static
 * Gson instance as toJson. No field changes after class load, so builders can be called in any
 * order and from any thread.
 */
package api.parser;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;

/**
 * Static builders of the backend's request URLs.
 * <p>
 * Each builder returns the URL of one backend endpoint (the paths of app/api2) with the caller's
 * values as query parameters: {@code /api/list_notifications?session_id=..&mode=..}. The loaders
 * hand this URL to the client, which posts its parameters to the endpoint. When the caller passes
 * a base URL (from {@code DeviceInfo.getBaseUrl}), it is put in front of the path; otherwise the
 * URL is relative to the client's base URL.
 * <p>
 * Values are encoded as UTF-8 form values. A null value leaves its parameter out. Numbers,
 * booleans and text are written as text, a collection or array of such values as a
 * comma-separated list, and any other object (a bean, a list of beans, a map) as JSON.
 */
public final class UrlBuilder {

    /**
     * Gson instances are thread-safe, so this one shared instance serves toJson and every JSON
     * fallback in toText. It uses Gson's default settings, so null fields of a bean are left out
     * of its JSON.
     */
    private static final Gson GSON = new Gson();

    /**
     * The only constructor is private and empty, so the class cannot be instantiated from outside
     * and is used only through its static methods.
     */
    private UrlBuilder() {
    }

    /**
     * Serializes a value as JSON, for example a chat message sent over a socket.
     *
     * @param value the value to serialize
     * @return its JSON text
     */
    public static String toJson(Object value) {
        // Unlike url parameters, this result is not URL-encoded. A null value gives the text null
        // instead of being skipped as url skips it.
        return GSON.toJson(value);
    }

    /**
     * The URL of {@code /api/login} (account).
     */
    public static String accountUrl(String sessionId, Object account, String token, Object action, String deviceId, String appVersion) {
        // Parameters appear in argument order. If only sessionId "s" and action 2 are non-null,
        // the result is /api/login?session_id=s&action=2. buildLoginUrl(String, ...) and
        // buildTypedLoginUrl build the same path with other parameter names.
        return url(null, "/api/login",
                "session_id", sessionId,
                "account", account,
                "token", token,
                "action", action,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/expenses/expense_user_action} (add expense comment).
     */
    public static String addExpenseCommentUrl(String sessionId, Object expenseId, Object message, String deviceId, String appVersion) {
        // message is an Object, so text goes through as it is, while a bean would be sent as JSON.
        // A message of "ok now" is written as message=ok+now because URLEncoder turns spaces into
        // plus signs.
        return url(null, "/api/expenses/expense_user_action",
                "session_id", sessionId,
                "expense_id", expenseId,
                "message", message,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/add_group} (add members).
     */
    public static String addMembersUrl(String sessionId, Object isPrivateGroup, int value3, Object subject, Object filePath, Object message, Object list, String deviceId, String deviceName) {
        // value3 is a primitive int, so after autoboxing it is never null and is always sent, even
        // as value3=0. The Object parameters drop out when null. A list of plain ids becomes a
        // comma-separated value; a list of beans becomes one JSON array.
        return url(null, "/api/add_group",
                "session_id", sessionId,
                "is_private_group", isPrivateGroup,
                "value3", value3,
                "subject", subject,
                "file_path", filePath,
                "message", message,
                "list", list,
                "device_id", deviceId,
                "device_name", deviceName);
    }

    /**
     * The URL of {@code /api/add_response} (answer).
     */
    public static String answerUrl(String sessionId, String itemId, Object answerId, String language, String appVersion) {
        // itemId is declared String, so it is never turned into JSON. With itemId "12" and
        // answerId 3, the query continues after the session with item_id=12&answer_id=3.
        return url(null, "/api/add_response",
                "session_id", sessionId,
                "item_id", itemId,
                "answer_id", answerId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/add_vote} (answer vote).
     */
    public static String answerVoteUrl(Object sessionId, Object userId, Object value3, Object value4, int value5, String language, String appVersion) {
        // value5 is a primitive int and always appears. If every other argument is null, the
        // result is /api/add_vote?value5=1 for a value5 of 1. The first field actually written
        // takes the question mark.
        return url(null, "/api/add_vote",
                "session_id", sessionId,
                "user_id", userId,
                "value3", value3,
                "value4", value4,
                "value5", value5,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/expenses/remove_expense} (approve expense).
     */
    public static String approveExpenseUrl(String sessionId, Object expenseId, String deviceId, String appVersion) {
        // With expenseId 55 and a null deviceId the result is
        // /api/expenses/expense?session_id=..&expense_id=55&app_version=.., with no empty slot. A
        // skipped field adds no separator.
        return url(null, "/api/expenses/remove_expense",
                "session_id", sessionId,
                "expense_id", expenseId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/get_group} (area detail).
     */
    public static String areaDetailUrl(String sessionId, Object areaId, String deviceId, String appVersion) {
        // With a null areaId this sends the same set of fields as buildGroupsUrl, but in a
        // different order: device_id comes before app_version here, after it there.
        return url(null, "/api/get_group",
                "session_id", sessionId,
                "area_id", areaId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/list_groups} (areas page).
     */
    public static String areasPageUrl(String sessionId, String value2, Object page, String deviceId, String deviceName) {
        // page is an Object, so an Integer 2 is written as page=2. A null page leaves the field
        // out instead of sending the text null.
        return url(null, "/api/list_groups",
                "session_id", sessionId,
                "value2", value2,
                "page", page,
                "device_id", deviceId,
                "device_name", deviceName);
    }

    /**
     * The URL of {@code /api/list_personal_groups} (areas).
     */
    public static String areasUrl(String sessionId, String deviceId, String appVersion) {
        // A null sessionId gives /api/list_personal_groups?device_id=..&app_version=.., because
        // the first field actually written takes the '?'.
        return url(null, "/api/list_personal_groups",
                "session_id", sessionId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/subscribe_post} (author stories).
     */
    public static String authorStoriesUrl(String sessionId, Object id, Object filter, Object type, String language, String appVersion) {
        // filter and type are Objects. An enum constant is written with String.valueOf, which is
        // its toString; for an enum without an override, that is the constant name.
        return url(null, "/api/subscribe_post",
                "session_id", sessionId,
                "id", id,
                "filter", filter,
                "type", type,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/awards/get_awards} (awards).
     */
    public static String awardsUrl(String sessionId, Object categoryId, Object userId, String deviceId, String appVersion) {
        // categoryId and userId are each optional. With categoryId 4 and a null userId, the query
        // holds category_id=4 and no user_id field at all.
        return url(null, "/api/awards/get_awards",
                "session_id", sessionId,
                "category_id", categoryId,
                "user_id", userId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/awards/get_catalog} (balance).
     */
    public static String balanceUrl(String sessionId, String language, String appVersion) {
        // Only null is skipped. An empty language string is still sent, as language=, and so is an
        // empty appVersion.
        return url(null, "/api/awards/get_catalog",
                "session_id", sessionId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/whatsup} (biometric login).
     */
    public static String biometricLoginUrl(String sessionId, Object passToken, String deviceId, String appVersion) {
        // The pass token is encoded like any other value, so characters such as '+', '/' or '=' in
        // it become %2B, %2F and %3D and reach the server as they were.
        return url(null, "/api/whatsup",
                "session_id", sessionId,
                "pass_token", passToken,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/evaluations/user_evaluations} (request).
     */
    public static String build(String sessionId, Object filterId, Object sectionId, String deviceId, String appVersion) {
        // Overloaded with the eight-argument build. The two take five and eight parameters, so
        // Java chooses between them by argument count alone.
        return url(null, "/api/evaluations/user_evaluations",
                "session_id", sessionId,
                "filter_id", filterId,
                "section_id", sectionId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/event/add_event_invitation} (request).
     */
    public static String build(String sessionId, Object idPost, Object postDraft, Object notify, Object invitedCoworkers, Object idEventDate, String deviceId, String appVersion) {
        // If invitedCoworkers is a collection of ids such as [3, 8], the value is 3,8, sent as
        // 3%2C8. If any item is a bean, toText writes the whole collection as one JSON array
        // instead.
        return url(null, "/api/event/add_event_invitation",
                "session_id", sessionId,
                "id_post", idPost,
                "post_draft", postDraft,
                "notify", notify,
                "invited_coworkers", invitedCoworkers,
                "id_event_date", idEventDate,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/document/document_read} (ack).
     */
    public static String buildAckUrl(Object dni, Object idItem, Object device, Object version) {
        // All four parameters are Objects and no session field is sent. If every argument is null,
        // the result is the bare path /api/document/document_read with no question mark.
        return url(null, "/api/document/document_read",
                "dni", dni,
                "id_item", idItem,
                "device", device,
                "version", version);
    }

    /**
     * The URL of {@code /api/ticket/get_category_more_config} (action).
     */
    public static String buildActionUrl(String sessionId, Object actionId, Object description, Object guid, Object levelId, String deviceId, String appVersion) {
        // description is free text. A value such as "a&b" is encoded to a%26b, so its ampersand
        // cannot split it into a second parameter.
        return url(null, "/api/ticket/get_category_more_config",
                "session_id", sessionId,
                "action_id", actionId,
                "description", description,
                "guid", guid,
                "level_id", levelId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/add_skill} (add skill).
     */
    public static String buildAddSkillUrl(String token, Object skillId, Object skillType, Object skillDescription, String deviceId, String deviceName, Object validationType) {
        // Authenticates with token instead of session_id. validationType comes after the device
        // fields, so when set it is the last field in the query.
        return url(null, "/api/add_skill",
                "token", token,
                "skill_id", skillId,
                "skill_type", skillType,
                "skill_description", skillDescription,
                "device_id", deviceId,
                "device_name", deviceName,
                "validation_type", validationType);
    }

    /**
     * The URL of {@code /api/document/share_document} (alt).
     */
    public static String buildAltUrl(Object dni, Object id, Object typeApp, Object typeInt, Object name, Object description, Object device, Object version) {
        // A name of "Q1 plan.pdf" is written as name=Q1+plan.pdf: URLEncoder keeps letters, digits
        // and '.', and turns the space into '+'.
        return url(null, "/api/document/share_document",
                "dni", dni,
                "id", id,
                "type_app", typeApp,
                "type_int", typeInt,
                "name", name,
                "description", description,
                "device", device,
                "version", version);
    }

    /**
     * The URL of {@code /api/survey/add_survey} (answers).
     */
    public static String buildAnswersUrl(String token, Object formId, Object answerDate, Object answers, Object elapsedTime, Object comments, Object signature, String deviceId, String appVersion) {
        // If answers is a list of beans, it is written as one JSON array and then percent-encoded,
        // so its brackets and quotes appear as %5B, %5D and %22 in the URL.
        return url(null, "/api/survey/add_survey",
                "token", token,
                "form_id", formId,
                "answer_date", answerDate,
                "answers", answers,
                "elapsed_time", elapsedTime,
                "comments", comments,
                "signature", signature,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/evaluations/save_evaluator_notes} (approval).
     */
    public static String buildApprovalUrl(String sessionId, Object periodId, Object ticketGuid, String language, String appVersion) {
        // A ticketGuid passed as a String is written bare. A java.util.UUID is not a scalar to
        // isScalar, so it goes to Gson, whose built-in UUID adapter wraps it in double quotes that
        // are then encoded as %22.
        return url(null, "/api/evaluations/save_evaluator_notes",
                "session_id", sessionId,
                "period_id", periodId,
                "ticket_guid", ticketGuid,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/meeting_room/send_invitation} (assign room).
     */
    public static String buildAssignRoomUrl(String sessionId, Object id, Object id3, String deviceId, String osVersion) {
        // id and id3 are written in that order after session_id. The last field is os_version
        // rather than app_version.
        return url(null, "/api/meeting_room/send_invitation",
                "session_id", sessionId,
                "id", id,
                "id3", id3,
                "device_id", deviceId,
                "os_version", osVersion);
    }

    /**
     * The URL of {@code /api/banner/log_visit} (banner visit).
     */
    public static String buildBannerVisitUrl(String sessionId, Object id, String deviceModel, String appVersion) {
        // device_model is encoded, so a model name containing a space is sent with a '+' in place
        // of that space.
        return url(null, "/api/banner/log_visit",
                "session_id", sessionId,
                "id", id,
                "device_model", deviceModel,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/evaluations/update_block_questions} (the questions of a block, in
     * their order).
     */
    public static String buildBlockQuestionsUrl(String sessionId, Object periodId, Object blockId, Object questions, String language, String appVersion) {
        // toText walks a collection or array in iteration order, so question ids 5, 2, 9 become
        // questions=5,2,9 (the commas sent as %2C). A bean list becomes a JSON array in the same
        // order.
        return url(null, "/api/evaluations/update_block_questions",
                "session_id", sessionId,
                "period_id", periodId,
                "block_id", blockId,
                "questions", questions,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/evaluations/update_block_responses} (the answers and comment of a
     * block; submit sends them for good).
     */
    public static String buildBlockResponsesUrl(String sessionId, Object periodId, Object blockId, Object comment, Object questions, Object submit, String language, String appVersion) {
        // submit is an Object. Boolean.TRUE gives submit=true, Boolean.FALSE gives submit=false,
        // and null leaves the field out, so the three produce three different requests.
        return url(null, "/api/evaluations/update_block_responses",
                "session_id", sessionId,
                "period_id", periodId,
                "block_id", blockId,
                "comment", comment,
                "questions", questions,
                "submit", submit,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/awards/perform_conversion} (buy).
     */
    public static String buildBuyUrl(String sessionId, Object id, String deviceId, String platform) {
        // Sends platform in place of app_version. With id 7 the query is
        // session_id=..&id=7&device_id=..&platform=.., in that order.
        return url(null, "/api/awards/perform_conversion",
                "session_id", sessionId,
                "id", id,
                "device_id", deviceId,
                "platform", platform);
    }

    /**
     * The URL of {@code /api/list_notifications} (by ids).
     */
    public static String buildByIdsUrl(String sessionId, Object ids, Object showAll, String appVersion, String deviceId) {
        // Shares its path with buildNotificationsUrl and notificationListUrl. Ids [4, 7] become
        // ids=4%2C7, because the comma toText puts between items is itself encoded.
        return url(null, "/api/list_notifications",
                "session_id", sessionId,
                "ids", ids,
                "show_all", showAll,
                "app_version", appVersion,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/evaluations/user_period} (calendar).
     */
    public static String buildCalendarUrl(String sessionId, Object periodId, Object year, Object month, String language, String appVersion) {
        // year and month are written as given, so an Integer month 3 is sent as month=3 with no
        // zero padding.
        return url(null, "/api/evaluations/user_period",
                "session_id", sessionId,
                "period_id", periodId,
                "year", year,
                "month", month,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/add_comment} (comment).
     */
    public static String buildCommentUrl(String sessionId, Object commentId, Object id, Object id4, Object text, Object mentions, Object parentId, Object event, Object idEventDate, Object mediaPaths, Object description, String language, String appVersion) {
        // mentions and mediaPaths may be collections. Each becomes a comma list when its items are
        // all scalars or null, and JSON as soon as one item is a bean. A null parentId leaves out
        // parent_id.
        return url(null, "/api/add_comment",
                "session_id", sessionId,
                "comment_id", commentId,
                "id", id,
                "id4", id4,
                "text", text,
                "mentions", mentions,
                "parent_id", parentId,
                "event", event,
                "id_event_date", idEventDate,
                "media_paths", mediaPaths,
                "description", description,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/remove_member_group} (coworker action).
     */
    public static String buildCoworkerActionUrl(String sessionId, Object actionName, Object elementId, String deviceId, String deviceName) {
        // With actionName "remove" and elementId 31, the query holds
        // action_name=remove&element_id=31 between the session and device fields.
        return url(null, "/api/remove_member_group",
                "session_id", sessionId,
                "action_name", actionName,
                "element_id", elementId,
                "device_id", deviceId,
                "device_name", deviceName);
    }

    /**
     * The URL of {@code /api/advanced_wall} (coworker feed).
     */
    public static String buildCoworkerFeedUrl(String sessionId, Object uuid, Object id, Object page, String deviceModel, String appVersion) {
        // Builds /api/advanced_wall with uuid, id and page, and no area field.
        // buildFeedFilteredUrl sends the same three plus area and condition.
        return url(null, "/api/advanced_wall",
                "session_id", sessionId,
                "uuid", uuid,
                "id", id,
                "page", page,
                "device_model", deviceModel,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/list_counter} (days counter).
     */
    public static String buildDaysCounterUrl(Object sessionId, Object cacheKey, Object userId, Object areaId, Object categoryId, Object deviceId, Object version) {
        // Every parameter is an Object, so even the session and device fields can be dropped by
        // passing null. The client version goes under the name version rather than app_version.
        return url(null, "/api/list_counter",
                "session_id", sessionId,
                "cache_key", cacheKey,
                "user_id", userId,
                "area_id", areaId,
                "category_id", categoryId,
                "device_id", deviceId,
                "version", version);
    }

    /**
     * The URL of {@code /api/favourites/remove_favourite} (delete favourite).
     */
    public static String buildDeleteFavouriteUrl(String sessionId, Object id, Object type, String deviceId, String version) {
        // With id 9 and type 2 the query holds id=9&type=2. A null type sends id alone.
        return url(null, "/api/favourites/remove_favourite",
                "session_id", sessionId,
                "id", id,
                "type", type,
                "device_id", deviceId,
                "version", version);
    }

    /**
     * The URL of {@code /api/remove_skill} (delete skill).
     */
    public static String buildDeleteSkillUrl(String token, Object profileSkillId, Object skillId, String deviceId, String deviceName, Object validationType) {
        // Sends both profile_skill_id and skill_id. Either may be null, and a null one is simply
        // absent from the query.
        return url(null, "/api/remove_skill",
                "token", token,
                "profile_skill_id", profileSkillId,
                "skill_id", skillId,
                "device_id", deviceId,
                "device_name", deviceName,
                "validation_type", validationType);
    }

    /**
     * The URL of {@code /api/ticket/ticket_action} (delete ticket).
     */
    public static String buildDeleteTicketUrl(String sessionId, Object ticketId, String deviceId, String platform) {
        // No argument is checked, so a null ticketId yields a URL without a ticket_id field.
        return url(null, "/api/ticket/ticket_action",
                "session_id", sessionId,
                "ticket_id", ticketId,
                "device_id", deviceId,
                "platform", platform);
    }

    /**
     * The URL of {@code /api/working_hours/remove_timeslot} (delete timeslot).
     */
    public static String buildDeleteTimeslotUrl(String sessionId, Object id, String deviceId, String appVersion) {
        // An id of 0 is sent as id=0, because only null is dropped, not zero.
        return url(null, "/api/working_hours/remove_timeslot",
                "session_id", sessionId,
                "id", id,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/evaluations/cancel_period} (detail).
     */
    public static String buildDetailUrl(Object sessionId, Object periodId, Object tabKey, Object language, Object appVersion) {
        // All five parameters are Objects, so a tabKey enum is written by its toString, and a null
        // language or appVersion disappears from the query.
        return url(null, "/api/evaluations/cancel_period",
                "session_id", sessionId,
                "period_id", periodId,
                "tab_key", tabKey,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/ticket/add_message} (dialog).
     */
    public static String buildDialogUrl(String sessionId, Object assignedTo, Object id, String deviceId, String appVersion) {
        // Shares /api/ticket/add_message with buildMessageUrl. This one sends assigned_to before
        // id and has no text field.
        return url(null, "/api/ticket/add_message",
                "session_id", sessionId,
                "assigned_to", assignedTo,
                "id", id,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/personal/document_send} (document download).
     */
    public static String buildDocumentDownloadUrl(String sessionId, Object url, Object name, Object module, Object section, String deviceId, String appVersion) {
        // The url parameter is a value here, not the request target. Its ':' and '/' are written
        // as %3A and %2F, so the whole address stays inside the single url field.
        return url(null, "/api/personal/document_send",
                "session_id", sessionId,
                "url", url,
                "name", name,
                "module", module,
                "section", section,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/document/document_item} (document).
     */
    public static String buildDocumentUrl(Object dni, Object idItem, Object device, Object version) {
        // Overloaded by argument count with the seven-argument buildDocumentUrl. This one sends
        // dni and device instead of a session, on the same path as buildItemUrl, buildTypedItemUrl
        // and uploadDocumentUrl.
        return url(null, "/api/document/document_item",
                "dni", dni,
                "id_item", idItem,
                "device", device,
                "version", version);
    }

    /**
     * The URL of {@code /api/ticket/get_document} (document).
     */
    public static String buildDocumentUrl(String sessionId, Object guid, Object value3, Object securityPin, int value5, String deviceId, String appVersion) {
        // value5 is a primitive int and is always sent. securityPin is an Object and is left out
        // when null, so a call without a pin differs only by the missing security_pin field.
        return url(null, "/api/ticket/get_document",
                "session_id", sessionId,
                "guid", guid,
                "value3", value3,
                "security_pin", securityPin,
                "value5", value5,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/meeting_room/kick} (edit room).
     */
    public static String buildEditRoomUrl(String sessionId, Object roomId, Object title, String deviceId, String osVersion) {
        // title is encoded. With roomId 3 and title "Room A", the query holds
        // room_id=3&title=Room+A.
        return url(null, "/api/meeting_room/kick",
                "session_id", sessionId,
                "room_id", roomId,
                "title", title,
                "device_id", deviceId,
                "os_version", osVersion);
    }

    /**
     * The URL of {@code /api/evaluations/evaluator_evaluations} (evaluations).
     */
    public static String buildEvaluationsUrl(Object sessionId, Object deviceId, Object secretKey) {
        // Takes only three Objects. A String secretKey is sent encoded, and any non-scalar object
        // passed there would be written as its JSON.
        return url(null, "/api/evaluations/evaluator_evaluations",
                "session_id", sessionId,
                "device_id", deviceId,
                "secret_key", secretKey);
    }

    /**
     * The URL of {@code /api/expenses/resume} (the totals of the user's expenses).
     */
    public static String buildExpensesResumeUrl(String sessionId, String language, String appVersion) {
        // Sends no device field. With language "en" the result is
        // /api/expenses/resume?session_id=..&language=en&app_version=...
        return url(null, "/api/expenses/resume",
                "session_id", sessionId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/favourites/add_favourite} (favorite).
     */
    public static String buildFavoriteUrl(String sessionId, Object id, String deviceId, String appVersion) {
        // Unlike buildDeleteFavouriteUrl, it sends only id, with no type field.
        return url(null, "/api/favourites/add_favourite",
                "session_id", sessionId,
                "id", id,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/favourites/favourites} (favourites).
     */
    public static String buildFavouritesUrl(String sessionId, String deviceId, String version) {
        // The client version goes under the name version, as in buildDeleteFavouriteUrl, rather
        // than app_version.
        return url(null, "/api/favourites/favourites",
                "session_id", sessionId,
                "device_id", deviceId,
                "version", version);
    }

    /**
     * The URL of {@code /api/advanced_wall} (feed filtered).
     */
    public static String buildFeedFilteredUrl(String sessionId, Object uuid, Object id, Object page, Object area, int condition, String deviceModel, String appVersion) {
        // condition is a primitive int, so it is present in every call; passing 0 sends
        // condition=0. area is an Object and drops out when null.
        return url(null, "/api/advanced_wall",
                "session_id", sessionId,
                "uuid", uuid,
                "id", id,
                "page", page,
                "area", area,
                "condition", condition,
                "device_model", deviceModel,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/advanced_wall} (feed).
     */
    public static String buildFeedUrl(Object value, String clientId, Object area, Object page, int areaChanged, String deviceModel, String appVersion) {
        // areaChanged is a primitive int and is always present. The first field is named value, so
        // with value "s" the query starts /api/advanced_wall?value=s.
        return url(null, "/api/advanced_wall",
                "value", value,
                "client_id", clientId,
                "area", area,
                "page", page,
                "area_changed", areaChanged,
                "device_model", deviceModel,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/forgot_mail} (password recovery).
     */
    public static String buildForgotMailUrl(Object cmp, Object email, String deviceId, String appVersion) {
        // The email is encoded, so its '@' is sent as %40, and a '+' in it as %2B instead of being
        // read back as a space.
        return url(null, "/api/forgot_mail",
                "cmp", cmp,
                "email", email,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/process/finish_action} (an action of a process done).
     */
    public static String buildFinishActionUrl(String sessionId, Object actionId, String language, String appVersion) {
        // A null actionId sends a request that names no action, because the builder does not check
        // its arguments.
        return url(null, "/api/process/finish_action",
                "session_id", sessionId,
                "action_id", actionId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/chat/advanced_chat_history} (group messages).
     */
    public static String buildGroupMessagesUrl(Object companyId, Object groupId, int value3, int value4, String requestParam, String deviceParam) {
        // value3 and value4 are primitive ints and always sent, so zeros give value3=0&value4=0.
        // companyId and groupId drop out when null.
        return url(null, "/api/chat/advanced_chat_history",
                "company_id", companyId,
                "group_id", groupId,
                "value3", value3,
                "value4", value4,
                "request_param", requestParam,
                "device_param", deviceParam);
    }

    /**
     * The URL of {@code /api/get_group} (groups).
     */
    public static String buildGroupsUrl(String sessionId, String appVersion, String deviceId) {
        // Writes app_version before device_id. The order comes from this name list, not from any
        // sorting.
        return url(null, "/api/get_group",
                "session_id", sessionId,
                "app_version", appVersion,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/working_hours/add_interval} (incidence).
     */
    public static String buildIncidenceUrl(String sessionId, Object date, Object startTime, Object endTime, Object reason, String identifier, String version) {
        // date, startTime and endTime are sent as their text when they are strings or numbers. A
        // value of another type falls through toText to Gson JSON.
        return url(null, "/api/working_hours/add_interval",
                "session_id", sessionId,
                "date", date,
                "start_time", startTime,
                "end_time", endTime,
                "reason", reason,
                "identifier", identifier,
                "version", version);
    }

    /**
     * The URL of {@code /api/working_hours/intervals} (intervals).
     */
    public static String buildIntervalsUrl(String sessionId, Object start, Object filters, Object order, Object query, Object limit, String deviceId, String appVersion) {
        // filters may be a collection of scalars, giving a comma list. A Map is not a Collection,
        // so it goes to Gson as a JSON object. limit 20 is written limit=20.
        return url(null, "/api/working_hours/intervals",
                "session_id", sessionId,
                "start", start,
                "filters", filters,
                "order", order,
                "query", query,
                "limit", limit,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/whatsup} (item detail).
     */
    public static String buildItemDetailUrl(String sessionId, Object encrypted, Object deviceId, Object deviceModel) {
        // Overloaded with a five-argument form that goes to /api/ticket/get_managed_ticket. Here
        // deviceId and deviceModel are Objects, so toText writes them as text or JSON.
        return url(null, "/api/whatsup",
                "session_id", sessionId,
                "encrypted", encrypted,
                "device_id", deviceId,
                "device_model", deviceModel);
    }

    /**
     * The URL of {@code /api/ticket/get_managed_ticket} (item detail).
     */
    public static String buildItemDetailUrl(String sessionId, Object id, Object status, String deviceId, String appVersion) {
        // status is optional. A status of 1 adds status=1 right after id.
        return url(null, "/api/ticket/get_managed_ticket",
                "session_id", sessionId,
                "id", id,
                "status", status,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/ticket/add_managed_message} (item source).
     */
    public static String buildItemSourceUrl(String sessionId, Object ticketGuid, Object ticket, Object periodId, Object personId, Object update, String language, String appVersion) {
        // If ticket is a bean, it is sent as one JSON object. An update of Boolean.TRUE becomes
        // update=true, and a null update is left out.
        return url(null, "/api/ticket/add_managed_message",
                "session_id", sessionId,
                "ticket_guid", ticketGuid,
                "ticket", ticket,
                "period_id", periodId,
                "person_id", personId,
                "update", update,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/document/document_item} (item).
     */
    public static String buildItemUrl(Object dni, Object idItem, Object idType, Object device, Object version) {
        // Same path and fields as the four-argument buildDocumentUrl, with id_type added between
        // id_item and device.
        return url(null, "/api/document/document_item",
                "dni", dni,
                "id_item", idItem,
                "id_type", idType,
                "device", device,
                "version", version);
    }

    /**
     * The URL of {@code /api/meeting_room/join} (join room).
     */
    public static String buildJoinRoomUrl(Object sessionId, Object id, String value3, String deviceId, String osVersion) {
        // value3 is a String here and is sent encoded. sessionId is an Object, so the session
        // field can be dropped by passing null.
        return url(null, "/api/meeting_room/join",
                "session_id", sessionId,
                "id", id,
                "value3", value3,
                "device_id", deviceId,
                "os_version", osVersion);
    }

    /**
     * The URL of {@code /api/user_legal_text} (legal history).
     */
    public static String buildLegalHistoryUrl(String sessionId, String appVersion, String deviceId) {
        // Shares /api/user_legal_text with buildLegalUrl. With no version_id or type, this query
        // carries only the session and client fields, app_version first.
        return url(null, "/api/user_legal_text",
                "session_id", sessionId,
                "app_version", appVersion,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/add_legal_text} (accepts the legal texts of the given ids).
     */
    public static String buildAcceptLegalUrl(String sessionId, Object ids, String appVersion, String deviceId) {
        // ids [1, 2, 3] become ids=1%2C2%2C3. An empty list is still sent, as ids=, because an
        // empty collection is not null.
        return url(null, "/api/add_legal_text",
                "session_id", sessionId,
                "ids", ids,
                "app_version", appVersion,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/user_legal_text} (one legal text: a version, or a type of text).
     */
    public static String buildLegalUrl(String sessionId, Object versionId, Object type, String appVersion, String deviceId) {
        // Either versionId or type may be null. With both null, this gives the same fields in the
        // same order as buildLegalHistoryUrl.
        return url(null, "/api/user_legal_text",
                "session_id", sessionId,
                "version_id", versionId,
                "type", type,
                "app_version", appVersion,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/wall_search} (load page).
     */
    public static String buildLoadPageUrl(Object sessionId, Object areaId, Object page, Object deviceId, Object version) {
        // Shares /api/wall_search with the seven-argument buildSearchUrl but sends no search_text
        // or cache_key.
        return url(null, "/api/wall_search",
                "session_id", sessionId,
                "area_id", areaId,
                "page", page,
                "device_id", deviceId,
                "version", version);
    }

    /**
     * The URL of {@code /api/event/event_locations} (location events).
     */
    public static String buildLocationEventsUrl(String sessionId, Object eventTypeId, String deviceId, String appVersion) {
        // eventTypeId is optional. Without it, the query holds only the session and client fields.
        return url(null, "/api/event/event_locations",
                "session_id", sessionId,
                "event_type_id", eventTypeId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/client_code} (login).
     */
    public static String buildLoginUrl(Object email, Object password, Object tokenPorFullName, String deviceId, String deviceModel) {
        // Takes no session. Java picks this five-argument overload over the six-argument one for
        // /api/login by count. password is encoded like any other value, so its symbols reach the
        // server as typed.
        return url(null, "/api/client_code",
                "email", email,
                "password", password,
                "token_por_full_name", tokenPorFullName,
                "device_id", deviceId,
                "device_model", deviceModel);
    }

    /**
     * The URL of {@code /api/login} (login).
     */
    public static String buildLoginUrl(String sessionId, Object username, Object password, Object tag, Object deviceId, Object appVersion) {
        // deviceId and appVersion are Objects here. With username "u" and a null tag, the query
        // reads session_id=..&username=u&password=..&device_id=..&app_version=...
        return url(null, "/api/login",
                "session_id", sessionId,
                "username", username,
                "password", password,
                "tag", tag,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/status_list} (mark read).
     */
    public static String buildMarkReadUrl(String sessionId, String deviceId, String deviceModel) {
        // Carries no item ids, only the session and device fields.
        return url(null, "/api/status_list",
                "session_id", sessionId,
                "device_id", deviceId,
                "device_model", deviceModel);
    }

    /**
     * The URL of {@code /api/meeting_room/info} (meeting room).
     */
    public static String buildMeetingRoomUrl(String sessionId, Object areaId, String deviceId, String deviceName) {
        // areaId is optional. device_name is sent where many other builders send app_version.
        return url(null, "/api/meeting_room/info",
                "session_id", sessionId,
                "area_id", areaId,
                "device_id", deviceId,
                "device_name", deviceName);
    }

    /**
     * The URL of {@code /api/meeting_room/all_info_list} (meeting rooms).
     */
    public static String buildMeetingRoomsUrl(String sessionId, String deviceId, String language) {
        // Sends language last and no version field.
        return url(null, "/api/meeting_room/all_info_list",
                "session_id", sessionId,
                "device_id", deviceId,
                "language", language);
    }

    /**
     * The URL of {@code /api/ticket/add_message} (message).
     */
    public static String buildMessageUrl(String sessionId, String id, Object text, String deviceId, String appVersion) {
        // id is a String. An id such as "T-12" is sent as id=T-12, because URLEncoder leaves '-'
        // unchanged. text is encoded.
        return url(null, "/api/ticket/add_message",
                "session_id", sessionId,
                "id", id,
                "text", text,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/meeting_room/history} (messages).
     */
    public static String buildMessagesUrl(String sessionId, Object chatId, int value3, Object size, String deviceId, String osVersion) {
        // value3 is a primitive int and always sent, while size is an Object and drops out when
        // null.
        return url(null, "/api/meeting_room/history",
                "session_id", sessionId,
                "chat_id", chatId,
                "value3", value3,
                "size", size,
                "device_id", deviceId,
                "os_version", osVersion);
    }

    /**
     * The URL of {@code /api/multimedia_sent} (multimedia).
     */
    public static String buildMultimediaUrl(String sessionId, Object idCompanyArea, Object page, Object pageSize, Object order, String deviceLanguage, String appVersion) {
        // With page 2 and pageSize 30 the query includes page=2&page_size=30, after
        // id_company_area if that is set.
        return url(null, "/api/multimedia_sent",
                "session_id", sessionId,
                "id_company_area", idCompanyArea,
                "page", page,
                "page_size", pageSize,
                "order", order,
                "device_language", deviceLanguage,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/user_info} (navigation).
     */
    public static String buildNavigationUrl(String value1, String sessionId, String deviceId, String deviceModel) {
        // value1 is written before session_id, so when it is non-null it is the field that takes
        // the question mark.
        return url(null, "/api/user_info",
                "value1", value1,
                "session_id", sessionId,
                "device_id", deviceId,
                "device_model", deviceModel);
    }

    /**
     * The URL of {@code /api/evaluations/preview} (note).
     */
    public static String buildNoteUrl(String sessionId, Object periodId, String language, String appVersion) {
        // With periodId 14, the query holds period_id=14 between session_id and language.
        return url(null, "/api/evaluations/preview",
                "session_id", sessionId,
                "period_id", periodId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/list_notifications} (notifications).
     */
    public static String buildNotificationsUrl(String sessionId, Object mode, Object loadUnread, String appVersion, String deviceId) {
        // mode and loadUnread are Objects. Boolean.FALSE for loadUnread is sent as
        // load_unread=false rather than dropped, because only null is dropped.
        return url(null, "/api/list_notifications",
                "session_id", sessionId,
                "mode", mode,
                "load_unread", loadUnread,
                "app_version", appVersion,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/external-content/log_visit} (open link).
     */
    public static String buildOpenLinkUrl(String sessionId, String value2, Object url, Object sdk, Object sdkV) {
        // Always relative, unlike openLinkUrl, which takes a base URL. The url value is fully
        // encoded, so a '?' or '&' of its own becomes %3F or %26.
        return url(null, "/api/external-content/log_visit",
                "session_id", sessionId,
                "value2", value2,
                "url", url,
                "sdk", sdk,
                "sdk_v", sdkV);
    }

    /**
     * The URL of {@code /api/blocked_coworkers} (the coworkers the user blocked).
     */
    public static String blockedCoworkersUrl(String sessionId, String deviceId, String appVersion) {
        // Sends only the session and client fields. A null sessionId gives a query that starts at
        // device_id.
        return url(null, "/api/blocked_coworkers",
                "session_id", sessionId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/block_coworker} (option).
     */
    public static String buildOptionUrl(String sessionId, Object id, Object option, String deviceId, String appVersion) {
        // An Integer option 1 gives option=1, and a String option is sent as its encoded text.
        return url(null, "/api/block_coworker",
                "session_id", sessionId,
                "id", id,
                "option", option,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/whatsup} (org details).
     */
    public static String buildOrgDetailsUrl(String sessionId, Object orgId, String appVersion, String language) {
        // One of several builders of /api/whatsup. This one adds org_id and puts language last.
        return url(null, "/api/whatsup",
                "session_id", sessionId,
                "org_id", orgId,
                "app_version", appVersion,
                "language", language);
    }

    /**
     * The URL of {@code /api/delete_account} (page).
     */
    public static String buildPageUrl(Object sessionId, Object pageIndex, Object deviceId, Object platform) {
        // Overloaded by argument count with the five-argument buildPageUrl, which targets
        // /api/advanced_wall. Every parameter here is an Object.
        return url(null, "/api/delete_account",
                "session_id", sessionId,
                "page_index", pageIndex,
                "device_id", deviceId,
                "platform", platform);
    }

    /**
     * The URL of {@code /api/advanced_wall} (page).
     */
    public static String buildPageUrl(String sessionId, Object id, Object page, String deviceModel, String appVersion) {
        // Sends the fields of buildCoworkerFeedUrl except uuid, in the same order.
        return url(null, "/api/advanced_wall",
                "session_id", sessionId,
                "id", id,
                "page", page,
                "device_model", deviceModel,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/read_notifications} (paged).
     */
    public static String buildPagedUrl(String sessionId, String appVersion, String deviceId) {
        // Carries only the session and client fields, app_version before device_id.
        return url(null, "/api/read_notifications",
                "session_id", sessionId,
                "app_version", appVersion,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/ticket/get_common_actions} (permission).
     */
    public static String buildPermissionUrl(String sessionId, String deviceId, String appVersion) {
        // Sends no id, only the session and client fields.
        return url(null, "/api/ticket/get_common_actions",
                "session_id", sessionId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/add_vote} (poll).
     */
    public static String buildPollUrl(String sessionId, Object idPoll, Object idQuestion, Object idOption, String deviceModel, String appVersion) {
        // idPoll, idQuestion and idOption are each optional, and each one that is null is left
        // out.
        return url(null, "/api/add_vote",
                "session_id", sessionId,
                "id_poll", idPoll,
                "id_question", idQuestion,
                "id_option", idOption,
                "device_model", deviceModel,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/add_item} (post).
     */
    public static String buildPostUrl(String sessionId, Object id, Object completeSessionUrl, Object userId, Object area, Object message, Object photoPath, Object videoUrl, Object location, Object docItem, Object pollProgressTitle, Object visibility, Object mentions, Object where, String deviceId, String deviceModel, Object status) {
        // The parameters are mostly Objects, so swapping two arguments still compiles but sends
        // each value under the other's name. The argument order must follow the name list exactly.
        // status comes last, after the device fields.
        return url(null, "/api/add_item",
                "session_id", sessionId,
                "id", id,
                "complete_session_url", completeSessionUrl,
                "user_id", userId,
                "area", area,
                "message", message,
                "photo_path", photoPath,
                "video_url", videoUrl,
                "location", location,
                "doc_item", docItem,
                "poll_progress_title", pollProgressTitle,
                "visibility", visibility,
                "mentions", mentions,
                "where", where,
                "device_id", deviceId,
                "device_model", deviceModel,
                "status", status);
    }

    /**
     * The URL of {@code /api/utilities/get_url_metas} (preview).
     */
    public static String buildPreviewUrl(Object apiEndpoint, Object url, Object displayWidth, Object displayHeight) {
        // No session field. Integers 1080 and 1920 give display_width=1080&display_height=1920,
        // and the url value is encoded as a whole.
        return url(null, "/api/utilities/get_url_metas",
                "api_endpoint", apiEndpoint,
                "url", url,
                "display_width", displayWidth,
                "display_height", displayHeight);
    }

    /**
     * The URL of {@code /api/process/process_detail} (one process with its actions).
     */
    public static String buildProcessDetailUrl(String sessionId, Object processId, String language, String appVersion) {
        // With processId 3, the query holds process_id=3 after the session.
        return url(null, "/api/process/process_detail",
                "session_id", sessionId,
                "process_id", processId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/process/processes} (the user's processes).
     */
    public static String buildProcessesUrl(String sessionId, String language, String appVersion) {
        // Sends no id, only the session, language and version.
        return url(null, "/api/process/processes",
                "session_id", sessionId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/reaction_list} (reactions).
     */
    public static String buildReactionsUrl(String sessionId, String language, String appVersion) {
        // Same path as getReactionsUrl and storyLikesUrl. This one sends no story, only session,
        // language and version.
        return url(null, "/api/reaction_list",
                "session_id", sessionId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/wiki/list} (records).
     */
    public static String buildRecordsUrl(Object accessToken, Object areaId, Object categoryId, Object page, Object limit, String deviceId, String deviceModel) {
        // Authenticates with access_token instead of session_id. page and limit are optional
        // Objects.
        return url(null, "/api/wiki/list",
                "access_token", accessToken,
                "area_id", areaId,
                "category_id", categoryId,
                "page", page,
                "limit", limit,
                "device_id", deviceId,
                "device_model", deviceModel);
    }

    /**
     * The URL of {@code /api/register_mail} (register).
     */
    public static String buildRegisterMailUrl(Object cmp, Object email, String deviceId, String appVersion) {
        // Same fields in the same order as buildForgotMailUrl, on another path.
        return url(null, "/api/register_mail",
                "cmp", cmp,
                "email", email,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/register} (register).
     */
    public static String buildRegisterUrl(Object cmp, Object code, Object name, Object surname, Object password, String deviceId, String appVersion) {
        // name and surname are encoded in UTF-8, so é in a name is sent as %C3%A9.
        return url(null, "/api/register",
                "cmp", cmp,
                "code", code,
                "name", name,
                "surname", surname,
                "password", password,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/expenses/list_expenses} (report).
     */
    public static String buildReportUrl(String sessionId, Object type, Object settlementId, String value4, String deviceModel, String deviceId) {
        // value4 is a String and is sent encoded. settlementId is optional. device_model comes
        // before device_id.
        return url(null, "/api/expenses/list_expenses",
                "session_id", sessionId,
                "type", type,
                "settlement_id", settlementId,
                "value4", value4,
                "device_model", deviceModel,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/evaluations/send_period} (request).
     */
    public static String buildRequestUrl(String sessionId, Object endpoint, Object id, String deviceId, String appVersion) {
        // endpoint is sent as a parameter value, not added to the path. A value with '/' in it
        // arrives with %2F.
        return url(null, "/api/evaluations/send_period",
                "session_id", sessionId,
                "endpoint", endpoint,
                "id", id,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/meeting_room/chat} (resend).
     */
    public static String buildResendUrl(String sessionId, Object message, String deviceId, String osVersion) {
        // message may be text or a bean. A bean is written as its JSON, for example one built the
        // same way as toJson's result.
        return url(null, "/api/meeting_room/chat",
                "session_id", sessionId,
                "message", message,
                "device_id", deviceId,
                "os_version", osVersion);
    }

    /**
     * The URL of {@code /api/working_hours/reset_timeslots} (reset schedule).
     */
    public static String buildResetScheduleUrl(String sessionId, String deviceId, String appVersion) {
        // Sends only the session and client fields.
        return url(null, "/api/working_hours/reset_timeslots",
                "session_id", sessionId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/add_admin_group} (role).
     */
    public static String buildRoleUrl(Object token, Object roleId, String appVersion, String language) {
        // token is an Object, so passing null omits it. role_id follows it.
        return url(null, "/api/add_admin_group",
                "token", token,
                "role_id", roleId,
                "app_version", appVersion,
                "language", language);
    }

    /**
     * The URL of {@code /api/meeting_room/change_door} (room status).
     */
    public static String buildRoomStatusUrl(String sessionId, Object roomId, Object status, String deviceId, String osVersion) {
        // With roomId 3 and status 1, the query holds room_id=3&status=1.
        return url(null, "/api/meeting_room/change_door",
                "session_id", sessionId,
                "room_id", roomId,
                "status", status,
                "device_id", deviceId,
                "os_version", osVersion);
    }

    /**
     * The URL of {@code /api/meeting_room/empty_room} (room).
     */
    public static String buildRoomUrl(String sessionId, Object title, String deviceId, String osVersion) {
        // Sends title with no room id.
        return url(null, "/api/meeting_room/empty_room",
                "session_id", sessionId,
                "title", title,
                "device_id", deviceId,
                "os_version", osVersion);
    }

    /**
     * The URL of {@code /api/meeting_room/info_list} (rooms).
     */
    public static String buildRoomsUrl(String sessionId, Object categoriaE, String deviceId, String appVersion) {
        // The field name categoria_e is written exactly as listed.
        return url(null, "/api/meeting_room/info_list",
                "session_id", sessionId,
                "categoria_e", categoriaE,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/working_hours/add_timeslots} (save timeslots).
     */
    public static String buildSaveTimeslotsUrl(String sessionId, Object timeslots, String deviceId, String appVersion) {
        // A list of timeslot beans is written as one JSON array. An empty list is still sent, as
        // timeslots=.
        return url(null, "/api/working_hours/add_timeslots",
                "session_id", sessionId,
                "timeslots", timeslots,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/add_notification_range} (schedule).
     */
    public static String buildScheduleUrl(String token, Object startTime, Object endTime, String language, String appVersion) {
        // Authenticates with token. startTime and endTime are sent as their text when scalar.
        return url(null, "/api/add_notification_range",
                "token", token,
                "start_time", startTime,
                "end_time", endTime,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/update_profile} (search).
     */
    public static String buildSearchUrl(String sessionId, Object searchTerm, String deviceId, String appVersion) {
        // Overloaded by argument count with the seven-argument buildSearchUrl, which targets
        // /api/wall_search. searchTerm is encoded, so spaces become '+'.
        return url(null, "/api/update_profile",
                "session_id", sessionId,
                "search_term", searchTerm,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/wall_search} (search).
     */
    public static String buildSearchUrl(Object sessionId, Object areaId, Object searchText, Object cacheKey, Object page, Object deviceId, Object version) {
        // Every parameter is an Object. With searchText "team news" and page 1, the query holds
        // search_text=team+news, then cache_key if set, then page=1.
        return url(null, "/api/wall_search",
                "session_id", sessionId,
                "area_id", areaId,
                "search_text", searchText,
                "cache_key", cacheKey,
                "page", page,
                "device_id", deviceId,
                "version", version);
    }

    /**
     * The URL of {@code /api/ticket/add_advanced_ticket} (send tickets).
     */
    public static String buildSendTicketsUrl(String sessionId, Object ticketsToSend, String deviceId, String platform) {
        // ticketsToSend is written as a comma list if it holds only scalars, and as a JSON array
        // if it holds any bean.
        return url(null, "/api/ticket/add_advanced_ticket",
                "session_id", sessionId,
                "tickets_to_send", ticketsToSend,
                "device_id", deviceId,
                "platform", platform);
    }

    /**
     * The URL of {@code /api/profile_settings} (setting).
     */
    public static String buildSettingUrl(Object sessionId, Object active, Object deviceId, Object platform) {
        // active as Boolean.TRUE gives active=true. A null active leaves the field out instead of
        // sending false.
        return url(null, "/api/profile_settings",
                "session_id", sessionId,
                "active", active,
                "device_id", deviceId,
                "platform", platform);
    }

    /**
     * The URL of {@code /api/profile_settings} (settings).
     */
    public static String buildSettingsUrl(String token, String language, String appVersion) {
        // The buildSettingsUrl overloads take three, four and five arguments, so Java tells them
        // apart by count. This one sends token, language and version only.
        return url(null, "/api/profile_settings",
                "token", token,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/notification_settings} (settings).
     */
    public static String buildSettingsUrl(String token, Object oldSettings, String language, String appVersion) {
        // oldSettings is a bean or map, and is sent as a JSON object.
        return url(null, "/api/notification_settings",
                "token", token,
                "old_settings", oldSettings,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/expenses/remove_expense} (settings).
     */
    public static String buildSettingsUrl(String sessionId, String value2, int value3, String deviceModel, String appVersion) {
        // value3 is a primitive int and always sent. value2 and deviceModel are Strings.
        return url(null, "/api/expenses/remove_expense",
                "session_id", sessionId,
                "value2", value2,
                "value3", value3,
                "device_model", deviceModel,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/expenses/settlement_user_action} (settlement delete).
     */
    public static String buildSettlementDeleteUrl(String sessionId, Object requestID, Object userId, String deviceModel, String deviceId) {
        // The field name request_i_d is written exactly as listed.
        return url(null, "/api/expenses/settlement_user_action",
                "session_id", sessionId,
                "request_i_d", requestID,
                "user_id", userId,
                "device_model", deviceModel,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/expenses/settlement} (settlement detail).
     */
    public static String buildSettlementDetailUrl(String sessionId, Object settlementId, String deviceModel, String deviceId) {
        // With settlementId 6, the query holds settlement_id=6 before the device fields.
        return url(null, "/api/expenses/settlement",
                "session_id", sessionId,
                "settlement_id", settlementId,
                "device_model", deviceModel,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/expenses/add_settlement} (settlement submit).
     */
    public static String buildSettlementSubmitUrl(String sessionId, Object id, Object name, Object expenses, String deviceModel, String deviceId) {
        // If expenses is a collection of ids, it becomes a comma list; if it holds beans, it
        // becomes a JSON array.
        return url(null, "/api/expenses/add_settlement",
                "session_id", sessionId,
                "id", id,
                "name", name,
                "expenses", expenses,
                "device_model", deviceModel,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/expenses/settlement_manager_action} (settlement update).
     */
    public static String buildSettlementUpdateUrl(String sessionId, Object settlementId, Object name, Object summary, String deviceModel, String deviceId) {
        // summary may be text or a bean. A bean goes as JSON.
        return url(null, "/api/expenses/settlement_manager_action",
                "session_id", sessionId,
                "settlement_id", settlementId,
                "name", name,
                "summary", summary,
                "device_model", deviceModel,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/expenses/list_settlements} (the user's settlements).
     */
    public static String buildSettlementsUrl(String sessionId, String language, String appVersion) {
        // Sends no id, only the session, language and version.
        return url(null, "/api/expenses/list_settlements",
                "session_id", sessionId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/digital_sign/digital_sign_initialization} (sign data).
     */
    public static String buildSignDataUrl(String sessionId, Object guid, String deviceId, String appVersion) {
        // guid is sent as its text when it is a String.
        return url(null, "/api/digital_sign/digital_sign_initialization",
                "session_id", sessionId,
                "guid", guid,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/digital_sign/get_signs} (signature link).
     */
    public static String buildSignatureLinkUrl(String sessionId, String deviceId, String appVersion) {
        // Same path and same fields in the same order as signaturesUrl, so the two give identical
        // URLs for the same arguments.
        return url(null, "/api/digital_sign/get_signs",
                "session_id", sessionId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/evaluations/reject_period} (status).
     */
    public static String buildStatusUrl(String sessionId, Object periodId, Object tabKey, Object flag, String language, String appVersion) {
        // flag is an Object. Boolean.FALSE is sent as flag=false rather than dropped.
        return url(null, "/api/evaluations/reject_period",
                "session_id", sessionId,
                "period_id", periodId,
                "tab_key", tabKey,
                "flag", flag,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/post_like} (story like).
     */
    public static String buildStoryLikeUrl(String sessionId, Object id, Object id3, int overlap, boolean event, String idEventDate, String language, String appVersion) {
        // overlap is a primitive int and event a primitive boolean, so both always appear. A false
        // event is written as event=false.
        return url(null, "/api/post_like",
                "session_id", sessionId,
                "id", id,
                "id3", id3,
                "overlap", overlap,
                "event", event,
                "id_event_date", idEventDate,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/wall_item} (story).
     */
    public static String buildStoryUrl(String sessionId, Object storyId, Object coworkerId, String deviceModel, String appVersion) {
        // With storyId 40 and a null coworkerId, the query holds story_id=40 and no coworker_id.
        return url(null, "/api/wall_item",
                "session_id", sessionId,
                "story_id", storyId,
                "coworker_id", coworkerId,
                "device_model", deviceModel,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/ticket/get_managed_tickets} (submit ticket).
     */
    public static String buildSubmitTicketUrl(String sessionId, Object typeTicketId, Object companyId, Object fieldId, Object answers, String deviceId, String platform) {
        // answers goes as a comma list if all its items are scalar, and as JSON otherwise.
        return url(null, "/api/ticket/get_managed_tickets",
                "session_id", sessionId,
                "type_ticket_id", typeTicketId,
                "company_id", companyId,
                "field_id", fieldId,
                "answers", answers,
                "device_id", deviceId,
                "platform", platform);
    }

    /**
     * The URL of {@code /api/evaluations/finish_period} (summary).
     */
    public static String buildSummaryUrl(String sessionId, Object periodId, Object tabKey, Object itemId, String language, String appVersion) {
        // tabKey and itemId are each optional.
        return url(null, "/api/evaluations/finish_period",
                "session_id", sessionId,
                "period_id", periodId,
                "tab_key", tabKey,
                "item_id", itemId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/survey/add_survey} (survey answer).
     */
    public static String buildSurveyAnswerUrl(String sessionId, Object surveyId, Object pageIndex, Object value, String deviceId, String appVersion) {
        // Shares /api/survey/add_survey with buildAnswersUrl. This one sends session_id instead of
        // token.
        return url(null, "/api/survey/add_survey",
                "session_id", sessionId,
                "survey_id", surveyId,
                "page_index", pageIndex,
                "value", value,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/survey/advanced_survey} (survey detail).
     */
    public static String buildSurveyDetailUrl(String sessionId, Object surveyId, Object userKey, String deviceId, String appVersion) {
        // Shares /api/survey/advanced_survey with buildSurveyPageUrl. This one sends user_key
        // where that one sends page_index.
        return url(null, "/api/survey/advanced_survey",
                "session_id", sessionId,
                "survey_id", surveyId,
                "user_key", userKey,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/survey/advanced_survey} (survey page).
     */
    public static String buildSurveyPageUrl(String sessionId, Object surveyId, Object pageIndex, String deviceId, String appVersion) {
        // pageIndex 0 is sent as page_index=0, because only null is dropped.
        return url(null, "/api/survey/advanced_survey",
                "session_id", sessionId,
                "survey_id", surveyId,
                "page_index", pageIndex,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/survey/start_survey} (survey).
     */
    public static String buildSurveyUrl(String sessionId, Object surveyId, Object userKey, Object sourceName, Object sourceId, String deviceId, String appVersion) {
        // sourceName and sourceId are each optional.
        return url(null, "/api/survey/start_survey",
                "session_id", sessionId,
                "survey_id", surveyId,
                "user_key", userKey,
                "source_name", sourceName,
                "source_id", sourceId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/whatsup} (sync).
     */
    public static String buildSyncUrl(String sessionId, Object userContainer, String appVersion, String deviceId) {
        // userContainer is normally an object, and a non-scalar object is written as its JSON,
        // then encoded.
        return url(null, "/api/whatsup",
                "session_id", sessionId,
                "user_container", userContainer,
                "app_version", appVersion,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/ticket/get_managed_ticket_with_qr} (ticket action).
     */
    public static String buildTicketActionUrl(String sessionId, Object ticketId, String deviceId, String platform) {
        // With ticketId 12, the query holds ticket_id=12 before the device fields.
        return url(null, "/api/ticket/get_managed_ticket_with_qr",
                "session_id", sessionId,
                "ticket_id", ticketId,
                "device_id", deviceId,
                "platform", platform);
    }

    /**
     * The URL of {@code /api/ticket/managed_ticket_action} (ticket list).
     */
    public static String buildTicketListUrl(String sessionId, Object list, Object status, Object title, Object levelId, Object id, String deviceId, String appVersion) {
        // Shares /api/ticket/managed_ticket_action with buildTicketsPageUrl, with a different set
        // of fields.
        return url(null, "/api/ticket/managed_ticket_action",
                "session_id", sessionId,
                "list", list,
                "status", status,
                "title", title,
                "level_id", levelId,
                "id", id,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/ticket/managed_ticket_action} (tickets page).
     */
    public static String buildTicketsPageUrl(String sessionId, Object tickets, Object ticketsPage, Object title, Object iconRes, String value6, String deviceId, String platform) {
        // value6 is a String. tickets may be a collection written as a comma list or as JSON.
        return url(null, "/api/ticket/managed_ticket_action",
                "session_id", sessionId,
                "tickets", tickets,
                "tickets_page", ticketsPage,
                "title", title,
                "icon_res", iconRes,
                "value6", value6,
                "device_id", deviceId,
                "platform", platform);
    }

    /**
     * The URL of {@code /api/ticket/get_categories} (tickets).
     */
    public static String buildTicketsUrl(Object key, Object itemId, String deviceId, String deviceModel) {
        // Sends key instead of a session field.
        return url(null, "/api/ticket/get_categories",
                "key", key,
                "item_id", itemId,
                "device_id", deviceId,
                "device_model", deviceModel);
    }

    /**
     * The URL of {@code /api/add_wall_settings} (toggle).
     */
    public static String buildToggleUrl(String sessionId, Object id, Object enabled, String appVersion, String deviceId) {
        // Boolean.FALSE for enabled is sent as enabled=false, and null leaves the field out.
        return url(null, "/api/add_wall_settings",
                "session_id", sessionId,
                "id", id,
                "enabled", enabled,
                "app_version", appVersion,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/add_notification_settings} (type).
     */
    public static String buildTypeUrl(String token, Object targetType, Object type, Object isDisabled, Object minutes, Object expirationDate, String language, String appVersion) {
        // isDisabled and minutes are optional Objects. A minutes value of 30 is written
        // minutes=30.
        return url(null, "/api/add_notification_settings",
                "token", token,
                "target_type", targetType,
                "type", type,
                "is_disabled", isDisabled,
                "minutes", minutes,
                "expiration_date", expirationDate,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/document/document_item} (typed item).
     */
    public static String buildTypedItemUrl(Object dni, Object idItem, Object idType, String value4, Object device, Object version) {
        // Same fields as buildItemUrl, with value4 added between id_type and device.
        return url(null, "/api/document/document_item",
                "dni", dni,
                "id_item", idItem,
                "id_type", idType,
                "value4", value4,
                "device", device,
                "version", version);
    }

    /**
     * The URL of {@code /api/login} (typed login).
     */
    public static String buildTypedLoginUrl(String value1, Object clientId, String value3, String type, String deviceId, String deviceName) {
        // value1 is the first field, so when it is non-null it takes the question mark.
        return url(null, "/api/login",
                "value1", value1,
                "client_id", clientId,
                "value3", value3,
                "type", type,
                "device_id", deviceId,
                "device_name", deviceName);
    }

    /**
     * The URL of {@code /api/working_hours/weekday} (update day).
     */
    public static String buildUpdateDayUrl(String sessionId, Object value2, Object status, String deviceId, String appVersion) {
        // status and value2 are each optional Objects.
        return url(null, "/api/working_hours/weekday",
                "session_id", sessionId,
                "value2", value2,
                "status", status,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/update_group} (update group).
     */
    public static String buildUpdateGroupUrl(String token, Object title, Object description, Object topicIcon, Object bannerUrl, Object priv, Object interactive, Object chat, Object chatHistory, Object groupId, String language, String appVersion) {
        // priv, interactive, chat and chatHistory are Objects, so a Boolean is written true or
        // false and null drops the field.
        return url(null, "/api/update_group",
                "token", token,
                "title", title,
                "description", description,
                "topic_icon", topicIcon,
                "banner_url", bannerUrl,
                "priv", priv,
                "interactive", interactive,
                "chat", chat,
                "chat_history", chatHistory,
                "group_id", groupId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/verify_item_user_info} (update user info).
     */
    public static String buildUpdateUserInfoUrl(String token, String value2, Object value, String language, String appVersion) {
        // value is an Object and may be a bean written as JSON. value2 is a String.
        return url(null, "/api/verify_item_user_info",
                "token", token,
                "value2", value2,
                "value", value,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/ticket/get_categories} (request).
     */
    public static String buildUrl(String sessionId, Object key, String versionName, String deviceId) {
        // Overloaded by argument count with the five-argument buildUrl, which targets
        // /api/follow_coworkers.
        return url(null, "/api/ticket/get_categories",
                "session_id", sessionId,
                "key", key,
                "version_name", versionName,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/follow_coworkers} (request).
     */
    public static String buildUrl(Object token, Object search, Object checkedIds, String deviceId, String deviceName) {
        // checkedIds [2, 5] become checked_ids=2%2C5. An empty collection still sends
        // checked_ids=.
        return url(null, "/api/follow_coworkers",
                "token", token,
                "search", search,
                "checked_ids", checkedIds,
                "device_id", deviceId,
                "device_name", deviceName);
    }

    /**
     * The URL of {@code /api/remove_user_info} (user info detail).
     */
    public static String buildUserInfoDetailUrl(String token, Object id, String language, String appVersion) {
        // With id 8 the query holds id=8 after token.
        return url(null, "/api/remove_user_info",
                "token", token,
                "id", id,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/item_user_info} (user info list).
     */
    public static String buildUserInfoListUrl(String token, Object page, Object perPage, Object outdated, Object text, Object showDisabled, String language, String appVersion) {
        // page and perPage appear in that order, with showDisabled after text.
        return url(null, "/api/item_user_info",
                "token", token,
                "page", page,
                "per_page", perPage,
                "outdated", outdated,
                "text", text,
                "show_disabled", showDisabled,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/register_verification} (verification).
     */
    public static String buildVerificationUrl(Object cmp, Object code, Object linkCode, String deviceId, String appVersion) {
        // Sends cmp, code and link_code before the device fields, with no session.
        return url(null, "/api/register_verification",
                "cmp", cmp,
                "code", code,
                "link_code", linkCode,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/whatsup} (whatsup).
     */
    public static String buildWhatsupUrl(String sessionId, Object loginKey, String deviceId, String deviceName) {
        // One of the /api/whatsup builders. This one sends login_key and device_name.
        return url(null, "/api/whatsup",
                "session_id", sessionId,
                "login_key", loginKey,
                "device_id", deviceId,
                "device_name", deviceName);
    }

    /**
     * The URL of {@code /api/ticket/get_comparative} (bundle item).
     */
    public static String bundleItemUrl(String sessionId, Object id, Object bundleId, String deviceId, String appVersion) {
        // Shares /api/ticket/get_comparative with listUrl, with a different set of fields.
        return url(null, "/api/ticket/get_comparative",
                "session_id", sessionId,
                "id", id,
                "bundle_id", bundleId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/wiki/index} (wiki categories).
     */
    public static String categoriesUrl(Object user, Object company, String deviceId, String appVersion) {
        // Sends user and company instead of a session field.
        return url(null, "/api/wiki/index",
                "user", user,
                "company", company,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/document/advanced_documents} (the documents of an area's category:
     * the root listing's parameters with the area and the category).
     */
    public static String categoryDocumentsUrl(String sessionId, Object areaId, Object categoryId, String deviceId, String appVersion) {
        // With areaId 2 and categoryId 9, the query holds area_id=2&category_id=9 after the
        // session.
        return url(null, "/api/document/advanced_documents",
                "session_id", sessionId,
                "area_id", areaId,
                "category_id", categoryId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/chat/advanced_chat_history} (chat messages).
     */
    public static String chatMessagesUrl(String sessionId, Object chatId, int value3, Object scroll, String baseUrl, String clientInfo) {
        // Passes baseUrl to url. Any base that is not null or empty is put in front of the path,
        // with one trailing slash dropped. value3 is a primitive int and always sent. baseUrl
        // itself is never sent as a parameter.
        return url(baseUrl, "/api/chat/advanced_chat_history",
                "session_id", sessionId,
                "chat_id", chatId,
                "value3", value3,
                "scroll", scroll,
                "client_info", clientInfo);
    }

    /**
     * The URL of {@code /api/chat/chat} (chat).
     */
    public static String chatUrl(String sessionId, Object chatId, Object text, String baseUrl, String clientInfo) {
        // Uses the caller's baseUrl. A null or empty one leaves the URL relative.
        return url(baseUrl, "/api/chat/chat",
                "session_id", sessionId,
                "chat_id", chatId,
                "text", text,
                "client_info", clientInfo);
    }

    /**
     * The URL of {@code /api/add_comment} (comment create).
     */
    public static String commentCreateUrl(Object sessionId, Object text, Object id, Object position, Object itemId, Object extraCode, Object extraInfo, String language, String appVersion) {
        // Every id here is an Object, so position and extraCode may be dropped by passing null.
        return url(null, "/api/add_comment",
                "session_id", sessionId,
                "text", text,
                "id", id,
                "position", position,
                "item_id", itemId,
                "extra_code", extraCode,
                "extra_info", extraInfo,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/add_comment} (comment).
     */
    public static String commentUrl(String sessionId, Object id, Object comment, String deviceId, String appVersion) {
        // comment may be text or a bean. A bean is sent as its JSON.
        return url(null, "/api/add_comment",
                "session_id", sessionId,
                "id", id,
                "comment", comment,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/wall_item_comments} (comments).
     */
    public static String commentsUrl(String token, Object id, Object offset, String deviceId, String appVersion) {
        // An offset of 0 is sent as offset=0.
        return url(null, "/api/wall_item_comments",
                "token", token,
                "id", id,
                "offset", offset,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/ticket/get_comparative_groups} (companies).
     */
    public static String companiesUrl(String sessionId, String deviceId, String appVersion) {
        // Sends only the session and client fields.
        return url(null, "/api/ticket/get_comparative_groups",
                "session_id", sessionId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/personal/change_pin} (confirm pin).
     */
    public static String confirmPinUrl(String sessionId, Object idPathFolder, String value3, Object pin, String deviceId, String appVersion) {
        // value3 is a String, and pin is encoded like any value.
        return url(null, "/api/personal/change_pin",
                "session_id", sessionId,
                "id_path_folder", idPathFolder,
                "value3", value3,
                "pin", pin,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/chat/chat} (copy text).
     */
    public static String copyTextUrl(String sessionId, Object text, String baseUrl, String clientInfo) {
        // Uses the caller's baseUrl, and sends only text besides the session and client_info.
        return url(baseUrl, "/api/chat/chat",
                "session_id", sessionId,
                "text", text,
                "client_info", clientInfo);
    }

    /**
     * The URL of {@code /api/advanced_coworkers} (coworker request).
     */
    public static String coworkerRequestUrl(String sessionId, Object coworkerId, Object lastIndex, Object pageSize, Object requestMode, String deviceLanguage, String appVersion) {
        // lastIndex and pageSize are written as numbers, for example last_index=40&page_size=20.
        return url(null, "/api/advanced_coworkers",
                "session_id", sessionId,
                "coworker_id", coworkerId,
                "last_index", lastIndex,
                "page_size", pageSize,
                "request_mode", requestMode,
                "device_language", deviceLanguage,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/advanced_coworkers} (coworkers).
     */
    public static String coworkersUrl(String sessionId, Object index, Object pageSize, String deviceLanguage, String appVersion) {
        // An index of 0 is sent as index=0.
        return url(null, "/api/advanced_coworkers",
                "session_id", sessionId,
                "index", index,
                "page_size", pageSize,
                "device_language", deviceLanguage,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/add_item} (create story).
     */
    public static String createStoryUrl(Object sessionId, Object vigency, Object storyType, Object content, Object metadata, Object mentions, String value7, Object enableComments, Object groupId, Object tags, Object extraFields, String language, String appVersion) {
        // tags as a list of strings becomes a comma list. extraFields as a map goes to Gson as a
        // JSON object.
        return url(null, "/api/add_item",
                "session_id", sessionId,
                "vigency", vigency,
                "story_type", storyType,
                "content", content,
                "metadata", metadata,
                "mentions", mentions,
                "value7", value7,
                "enable_comments", enableComments,
                "group_id", groupId,
                "tags", tags,
                "extra_fields", extraFields,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/create_users} (create users).
     */
    public static String createUsersUrl(String sessionId, Object value, Object selectedReadableId, Object selectedUsers, String deviceId, String deviceType) {
        // selectedUsers goes as a comma list if all its items are scalars, otherwise as JSON.
        return url(null, "/api/create_users",
                "session_id", sessionId,
                "value", value,
                "selected_readable_id", selectedReadableId,
                "selected_users", selectedUsers,
                "device_id", deviceId,
                "device_type", deviceType);
    }

    /**
     * The URL of {@code /api/document/remove_document} (delete document).
     */
    public static String deleteDocumentUrl(String sessionId, Object idPathFolder, Object idMediaLink, String language, String appVersion) {
        // With a null idMediaLink, only id_path_folder names what is removed.
        return url(null, "/api/document/remove_document",
                "session_id", sessionId,
                "id_path_folder", idPathFolder,
                "id_media_link", idMediaLink,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/expenses/expense} (expense).
     */
    public static String expenseUrl(String sessionId, Object expenseId, String deviceId, String appVersion) {
        // With expenseId 55, the query holds expense_id=55 after the session.
        return url(null, "/api/expenses/expense",
                "session_id", sessionId,
                "expense_id", expenseId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/ticket/get_category_more_config} (field value).
     */
    public static String fieldValueUrl(String sessionId, Object ticketId, Object fieldId, String selectionType, int value5, String language, String appVersion) {
        // value5 is a primitive int and always sent. selectionType is a String.
        return url(null, "/api/ticket/get_category_more_config",
                "session_id", sessionId,
                "ticket_id", ticketId,
                "field_id", fieldId,
                "selection_type", selectionType,
                "value5", value5,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/remove_post} (filtered stories).
     */
    public static String filteredStoriesUrl(String sessionId, Object criteria, Object asc, Object filterType, String language, String appVersion) {
        // asc as Boolean.TRUE gives asc=true.
        return url(null, "/api/remove_post",
                "session_id", sessionId,
                "criteria", criteria,
                "asc", asc,
                "filter_type", filterType,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/follow} (follow status).
     */
    public static String followStatusUrl(Object sessionKey, Object sessionId, Object type, Object status, String language, String appVersion) {
        // Sends session_key before session_id, and either may be null.
        return url(null, "/api/follow",
                "session_key", sessionKey,
                "session_id", sessionId,
                "type", type,
                "status", status,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/ticket/get_category_config} (form fields).
     */
    public static String formFieldsUrl(String sessionId, Object sectionId, String language, String appVersion) {
        // With sectionId 4, the query holds section_id=4.
        return url(null, "/api/ticket/get_category_config",
                "session_id", sessionId,
                "section_id", sectionId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/expenses/costcenters} (form).
     */
    public static String formUrl(String sessionId, String deviceId, String appVersion) {
        // Sends only the session and client fields.
        return url(null, "/api/expenses/costcenters",
                "session_id", sessionId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/labor/get_calendar} (calendar).
     */
    public static String getCalendarUrl(String sessionId, Object year, Object typeId, String language, String version) {
        // An Integer year 2024 is written year=2024, with no formatting applied.
        return url(null, "/api/labor/get_calendar",
                "session_id", sessionId,
                "year", year,
                "type_id", typeId,
                "language", language,
                "version", version);
    }

    /**
     * The URL of {@code /api/event/event_types} (event types).
     */
    public static String getEventTypesUrl(String sessionId, Object companyAreaId, String language, String version) {
        // companyAreaId is optional.
        return url(null, "/api/event/event_types",
                "session_id", sessionId,
                "company_area_id", companyAreaId,
                "language", language,
                "version", version);
    }

    /**
     * The URL of {@code /api/reaction_list} (reactions).
     */
    public static String getReactionsUrl(Object pARSESIONID, Object oS, Object dEVICEID) {
        // The field names are written exactly as listed, and each is encoded, which leaves their
        // letters and underscores unchanged.
        return url(null, "/api/reaction_list",
                "p_a_r_s_e_s_i_o_n_i_d", pARSESIONID,
                "o_s", oS,
                "d_e_v_i_c_e_i_d", dEVICEID);
    }

    /**
     * The URL of {@code /api/evaluations/reviewer_evaluations} (reviewer periods).
     */
    public static String getReviewerPeriodsUrl(String sessionId, String token, String language) {
        // Sends session_id, token and language, with no device or version field.
        return url(null, "/api/evaluations/reviewer_evaluations",
                "session_id", sessionId,
                "token", token,
                "language", language);
    }

    /**
     * The URL of {@code /api/ticket/get_categories} (ticket types).
     */
    public static String getTicketTypesUrl(String sessionId, int value2, String language, String version) {
        // value2 is a primitive int and always sent.
        return url(null, "/api/ticket/get_categories",
                "session_id", sessionId,
                "value2", value2,
                "language", language,
                "version", version);
    }

    /**
     * The URL of {@code /api/working_hours/introduction} (working hours).
     */
    public static String getWorkingHoursUrl(String value1, String sessionId, String deviceId, String appVersion) {
        // value1 is written first, so when it is non-null it takes the question mark.
        return url(null, "/api/working_hours/introduction",
                "value1", value1,
                "session_id", sessionId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/working_hours/status} (working hours settings).
     */
    public static String buildWorkingHoursStatusUrl(String sessionId, String deviceId, String appVersion) {
        // Sends only the session and client fields.
        return url(null, "/api/working_hours/status",
                "session_id", sessionId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/awards/get_conversions} (history).
     */
    public static String historyUrl(String sessionId, String language, String appVersion) {
        // Sends only the session, language and version.
        return url(null, "/api/awards/get_conversions",
                "session_id", sessionId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/join_member_group} (join area).
     */
    public static String joinAreaUrl(String sessionId, Object id, String deviceId, String deviceName) {
        // Shares /api/join_member_group with userAreaUrl. This one sends id only, with device_name
        // last.
        return url(null, "/api/join_member_group",
                "session_id", sessionId,
                "id", id,
                "device_id", deviceId,
                "device_name", deviceName);
    }

    /**
     * The URL of {@code /api/ticket/get_comparative} (list).
     */
    public static String listUrl(String sessionId, Object co, Object coOpt, Object item, Object itemOpt, String deviceId, String appVersion) {
        // co, coOpt, item and itemOpt are each optional.
        return url(null, "/api/ticket/get_comparative",
                "session_id", sessionId,
                "co", co,
                "co_opt", coOpt,
                "item", item,
                "item_opt", itemOpt,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/chat/read_chat_notification} (mentions).
     */
    public static String mentionsUrl(String sessionId, Object chatId, Object ids, String baseUrl, String clientInfo) {
        // Uses the caller's baseUrl. ids [4, 7] become ids=4%2C7.
        return url(baseUrl, "/api/chat/read_chat_notification",
                "session_id", sessionId,
                "chat_id", chatId,
                "ids", ids,
                "client_info", clientInfo);
    }

    /**
     * The URL of {@code /api/chat/advanced_chat_history} (message range).
     */
    public static String messageRangeUrl(String sessionId, Object url, Object id, String baseUrl, String clientInfo) {
        // url is a value, encoded in full so that it stays inside a single field.
        return url(baseUrl, "/api/chat/advanced_chat_history",
                "session_id", sessionId,
                "url", url,
                "id", id,
                "client_info", clientInfo);
    }

    /**
     * The URL of {@code /api/chat/chat} (message).
     */
    public static String messageUrl(String sessionId, Object message, String baseUrl, String clientInfo) {
        // Uses the caller's baseUrl. A bean message is written as its JSON.
        return url(baseUrl, "/api/chat/chat",
                "session_id", sessionId,
                "message", message,
                "client_info", clientInfo);
    }

    /**
     * The URL of {@code /api/advanced_coworkers} (next page).
     */
    public static String nextPageUrl(String sessionId, Object lastIndex, Object pageSize, Object selectedCoworkers, String deviceLanguage, String appVersion) {
        // selectedCoworkers goes as a comma list or as JSON, depending on whether any item is a
        // bean.
        return url(null, "/api/advanced_coworkers",
                "session_id", sessionId,
                "last_index", lastIndex,
                "page_size", pageSize,
                "selected_coworkers", selectedCoworkers,
                "device_language", deviceLanguage,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/list_notifications} (notification list).
     */
    public static String notificationListUrl(String sessionId, Object notificationId, Object appVersion, Object deviceId) {
        // appVersion and deviceId are Objects here, so either can be dropped by passing null.
        return url(null, "/api/list_notifications",
                "session_id", sessionId,
                "notification_id", notificationId,
                "app_version", appVersion,
                "device_id", deviceId);
    }

    /**
     * The URL of {@code /api/ticket/get_comparative_groups} (objects).
     */
    public static String objectsUrl(String sessionId, Object type, String deviceId, String appVersion) {
        // Shares /api/ticket/get_comparative_groups with companiesUrl and adds type.
        return url(null, "/api/ticket/get_comparative_groups",
                "session_id", sessionId,
                "type", type,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/external-content/log_visit} (open link).
     */
    public static String openLinkUrl(String sessionId, Object link, String value3, String baseUrl, String clientInfo) {
        // Uses the caller's baseUrl. The link value is encoded, and value3 is a String.
        return url(baseUrl, "/api/external-content/log_visit",
                "session_id", sessionId,
                "link", link,
                "value3", value3,
                "client_info", clientInfo);
    }

    /**
     * The URL of {@code /api/ticket/add_advanced_ticket} (paged answers).
     */
    public static String pagedAnswersUrl(String sessionId, Object pageNumber, Object nextPage, Object totalPages, Object stepId, Object answerList, String language, String appVersion) {
        // answerList goes as a comma list or as JSON. nextPage and totalPages are written as
        // numbers.
        return url(null, "/api/ticket/add_advanced_ticket",
                "session_id", sessionId,
                "page_number", pageNumber,
                "next_page", nextPage,
                "total_pages", totalPages,
                "step_id", stepId,
                "answer_list", answerList,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/meeting_room/reject_invitation} (poll results).
     */
    public static String pollResultsUrl(String sessionId, Object sessionId2, Object type, Object page, Object item, Object time, Object equal, String language, String appVersion) {
        // Sends session_id and session_id2 as separate fields. A null sessionId2 drops only the
        // second.
        return url(null, "/api/meeting_room/reject_invitation",
                "session_id", sessionId,
                "session_id2", sessionId2,
                "type", type,
                "page", page,
                "item", item,
                "time", time,
                "equal", equal,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/update_profile} (profile update).
     */
    public static String profileUpdateUrl(String token, Object field, Object avatar, String value4, String value5, Object background, String value7, Object backgroundSmall, String deviceId, String language) {
        // value4, value5 and value7 are Strings. avatar and background may be objects, which are
        // written as JSON.
        return url(null, "/api/update_profile",
                "token", token,
                "field", field,
                "avatar", avatar,
                "value4", value4,
                "value5", value5,
                "background", background,
                "value7", value7,
                "background_small", backgroundSmall,
                "device_id", deviceId,
                "language", language);
    }

    /**
     * The URL of {@code /api/profile} (profile).
     */
    public static String profileUrl(String id, String deviceId, String appVersion) {
        // The profileUrl overloads take three, four and nine arguments, so Java tells them apart
        // by count. This one sends id with no session.
        return url(null, "/api/profile",
                "id", id,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/profile} (profile).
     */
    public static String profileUrl(Object page, String sessionId, String deviceId, String appVersion) {
        // page is the first field and takes the question mark when it is non-null.
        return url(null, "/api/profile",
                "page", page,
                "session_id", sessionId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/add_group} (profile).
     */
    public static String profileUrl(String sessionId, boolean value2, int value3, String value4, String value5, String value6, Object arrayList, String baseUrl, String clientInfo) {
        // Uses the caller's baseUrl. value2 is a primitive boolean and value3 a primitive int, so
        // both are always sent, for example value2=false&value3=0.
        return url(baseUrl, "/api/add_group",
                "session_id", sessionId,
                "value2", value2,
                "value3", value3,
                "value4", value4,
                "value5", value5,
                "value6", value6,
                "array_list", arrayList,
                "client_info", clientInfo);
    }

    /**
     * The URL of {@code /api/push_settings} (push token).
     */
    public static String pushTokenUrl(Object sessionId, Object oldToken, Object currentToken, Object sent, Object categories, Object deviceId, Object appVersion) {
        // Every parameter is an Object. A sent of Boolean.FALSE is written sent=false, and
        // categories goes as a comma list or as JSON.
        return url(null, "/api/push_settings",
                "session_id", sessionId,
                "old_token", oldToken,
                "current_token", currentToken,
                "sent", sent,
                "categories", categories,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/disable_comment} (read status).
     */
    public static String readStatusUrl(String sessionId, Object alertForId, String language, String appVersion) {
        // With alertForId 5, the query holds alert_for_id=5.
        return url(null, "/api/disable_comment",
                "session_id", sessionId,
                "alert_for_id", alertForId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/document/remove_file_upload} (remove files).
     */
    public static String removeFilesUrl(Object files, String sessionId, Object value3, String deviceId, String appVersion) {
        // files is the first field. A list of path strings becomes a comma list, with each '/'
        // encoded as %2F.
        return url(null, "/api/document/remove_file_upload",
                "files", files,
                "session_id", sessionId,
                "value3", value3,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/chat/reset_comments} (remove mentions).
     */
    public static String removeMentionsUrl(String sessionId, Object ids, String baseUrl, String clientInfo) {
        // Uses the caller's baseUrl. ids goes as a comma list.
        return url(baseUrl, "/api/chat/reset_comments",
                "session_id", sessionId,
                "ids", ids,
                "client_info", clientInfo);
    }

    /**
     * The URL of {@code /api/chat/chat} (report).
     */
    public static String reportUrl(String sessionId, Object chatId, Object messageId, Object userId, String baseUrl, String clientInfo) {
        // Uses the caller's baseUrl. chatId, messageId and userId are each optional.
        return url(baseUrl, "/api/chat/chat",
                "session_id", sessionId,
                "chat_id", chatId,
                "message_id", messageId,
                "user_id", userId,
                "client_info", clientInfo);
    }

    /**
     * The URL of {@code /api/follow} (request).
     */
    public static String requestUrl(String token, Object url, Object identifier, String deviceId, String language) {
        // url is a value and is encoded in full.
        return url(null, "/api/follow",
                "token", token,
                "url", url,
                "identifier", identifier,
                "device_id", deviceId,
                "language", language);
    }

    /**
     * The URL of {@code /api/document/add_document} (save document).
     */
    public static String saveDocumentUrl(String sessionId, Object categoryId, Object title, Object url, Object externalId, String deviceId, String appVersion) {
        // url is a value and is encoded in full. externalId is optional.
        return url(null, "/api/document/add_document",
                "session_id", sessionId,
                "category_id", categoryId,
                "title", title,
                "url", url,
                "external_id", externalId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/advanced_coworkers} (search coworkers).
     */
    public static String searchCoworkersUrl(String sessionId, Object q, Object draft, Object canSendEmpty, Object selectedCoworkers, int value6, String deviceLanguage, String appVersion) {
        // value6 is a primitive int and always sent. q is encoded, so a space becomes '+'.
        return url(null, "/api/advanced_coworkers",
                "session_id", sessionId,
                "q", q,
                "draft", draft,
                "can_send_empty", canSendEmpty,
                "selected_coworkers", selectedCoworkers,
                "value6", value6,
                "device_language", deviceLanguage,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/expenses/add_expense} (send form).
     */
    public static String sendFormUrl(String sessionId, Object setting, Object params, String deviceId, String appVersion) {
        // setting and params may be objects, which are written as JSON.
        return url(null, "/api/expenses/add_expense",
                "session_id", sessionId,
                "setting", setting,
                "params", params,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/digital_sign/get_signs} (signatures).
     */
    public static String signaturesUrl(String sessionId, String deviceId, String appVersion) {
        // Same path and same fields in the same order as buildSignatureLinkUrl.
        return url(null, "/api/digital_sign/get_signs",
                "session_id", sessionId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/advanced_wall} (stories page).
     */
    public static String storiesPageUrl(Object sessionId, String page, Object count, Object isActionNews, String language, String appVersion) {
        // page is a String here, so "3" is sent as page=3.
        return url(null, "/api/advanced_wall",
                "session_id", sessionId,
                "page", page,
                "count", count,
                "is_action_news", isActionNews,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/advanced_wall} (stories).
     */
    public static String storiesUrl(String sessionId, Object cant, Object areaId, Object position, String deviceId, String appVersion) {
        // cant and position are optional Objects.
        return url(null, "/api/advanced_wall",
                "session_id", sessionId,
                "cant", cant,
                "area_id", areaId,
                "position", position,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/wall_item} (story action).
     */
    public static String storyActionUrl(String sessionId, Object itemId, Object action, String language, String appVersion) {
        // action is written by its text or, for an enum, by its toString.
        return url(null, "/api/wall_item",
                "session_id", sessionId,
                "item_id", itemId,
                "action", action,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/wall_item_comments} (story comments).
     */
    public static String storyCommentsUrl(Object sessionId, Object storyId, String language, String appVersion) {
        // sessionId is an Object and may be dropped by passing null.
        return url(null, "/api/wall_item_comments",
                "session_id", sessionId,
                "story_id", storyId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/reaction_list} (story likes).
     */
    public static String storyLikesUrl(Object sessionId, Object storyId, Object type, String language, String appVersion) {
        // Shares /api/reaction_list with buildReactionsUrl and adds story_id and type.
        return url(null, "/api/reaction_list",
                "session_id", sessionId,
                "story_id", storyId,
                "type", type,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/ticket/add_more_data_ticket} (submit ticket).
     */
    public static String submitTicketUrl(String sessionId, Object fieldId, Object answer, Object notifyManager, Object productCode, Object forms, String language, String appVersion) {
        // forms goes as a comma list or as JSON. notifyManager as Boolean.FALSE gives
        // notify_manager=false.
        return url(null, "/api/ticket/add_more_data_ticket",
                "session_id", sessionId,
                "field_id", fieldId,
                "answer", answer,
                "notify_manager", notifyManager,
                "product_code", productCode,
                "forms", forms,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/advanced_coworkers} (text search).
     */
    public static String textSearchUrl(String sessionId, Object index, Object q, String deviceLanguage, String appVersion) {
        // index 0 is sent as index=0, and q is encoded.
        return url(null, "/api/advanced_coworkers",
                "session_id", sessionId,
                "index", index,
                "q", q,
                "device_language", deviceLanguage,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/ticket/get_ticket} (ticket detail).
     */
    public static String ticketDetailUrl(String sessionId, Object ticketId, String language, String appVersion) {
        // With ticketId 12, the query holds ticket_id=12.
        return url(null, "/api/ticket/get_ticket",
                "session_id", sessionId,
                "ticket_id", ticketId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/ticket/get_category_config} (ticket fields).
     */
    public static String ticketFieldsUrl(String sessionId, Object id, String deviceId, String appVersion) {
        // With id 3, the query holds id=3.
        return url(null, "/api/ticket/get_category_config",
                "session_id", sessionId,
                "id", id,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/ticket/get_categories} (ticket types).
     */
    public static String ticketTypesUrl(String sessionId, String language, String appVersion) {
        // The ticketTypesUrl overloads take three and four arguments, so Java tells them apart by
        // count. This one sends language.
        return url(null, "/api/ticket/get_categories",
                "session_id", sessionId,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/ticket/get_categories} (ticket types).
     */
    public static String ticketTypesUrl(String sessionId, int value2, String deviceId, String appVersion) {
        // value2 is a primitive int and always sent.
        return url(null, "/api/ticket/get_categories",
                "session_id", sessionId,
                "value2", value2,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/expenses/expense_manager_action} (update expense status).
     */
    public static String updateExpenseStatusUrl(String sessionId, Object expenseId, Object action, Object comment, String deviceId, String appVersion) {
        // comment is encoded text, and action is written by its text.
        return url(null, "/api/expenses/expense_manager_action",
                "session_id", sessionId,
                "expense_id", expenseId,
                "action", action,
                "comment", comment,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/update_profile} (update).
     */
    public static String updateUrl(String sessionId, String deviceId, String appVersion) {
        // Sends only the session and client fields.
        return url(null, "/api/update_profile",
                "session_id", sessionId,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/document/document_item} (upload document).
     */
    public static String uploadDocumentUrl(String sessionId, Object idFolder, Object folder, String language, String appVersion) {
        // folder may be an object, which is written as JSON.
        return url(null, "/api/document/document_item",
                "session_id", sessionId,
                "id_folder", idFolder,
                "folder", folder,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/join_member_group} (user area).
     */
    public static String userAreaUrl(String sessionId, Object areaId, Object id, String deviceId, String appVersion) {
        // Shares /api/join_member_group with joinAreaUrl and adds area_id.
        return url(null, "/api/join_member_group",
                "session_id", sessionId,
                "area_id", areaId,
                "id", id,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/public_wall} (user feed by client).
     */
    public static String userFeedByClientUrl(Object sessionId, Object id, Object value3, Object type, String language, String appVersion) {
        // value3 and type are each optional Objects.
        return url(null, "/api/public_wall",
                "session_id", sessionId,
                "id", id,
                "value3", value3,
                "type", type,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/advanced_wall} (user feed).
     */
    public static String userFeedUrl(Object sessionId, Object id, Object value3, Object type, Object page, Object removeUser, Object storyId, Object mention, String language, String appVersion) {
        // removeUser and mention are Objects, so a Boolean is written true or false and null drops
        // the field.
        return url(null, "/api/advanced_wall",
                "session_id", sessionId,
                "id", id,
                "value3", value3,
                "type", type,
                "page", page,
                "remove_user", removeUser,
                "story_id", storyId,
                "mention", mention,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/add_vote} (user vote).
     */
    public static String userVoteUrl(Object sessionId, Object pollId, Object actorId, Object pollOption, String language, String appVersion) {
        // pollId, actorId and pollOption are each optional.
        return url(null, "/api/add_vote",
                "session_id", sessionId,
                "poll_id", pollId,
                "actor_id", actorId,
                "poll_option", pollOption,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/awards/send_vote} (vote award).
     */
    public static String voteAwardUrl(String sessionId, Object id, String deviceId, String appVersion) {
        // With id 2, the query holds id=2.
        return url(null, "/api/awards/send_vote",
                "session_id", sessionId,
                "id", id,
                "device_id", deviceId,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/disable_post} (vote filter).
     */
    public static String voteFilterUrl(String sessionId, Object filter, Object reverse, Object page, String language, String appVersion) {
        // reverse as Boolean.TRUE gives reverse=true.
        return url(null, "/api/disable_post",
                "session_id", sessionId,
                "filter", filter,
                "reverse", reverse,
                "page", page,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * The URL of {@code /api/add_vote} (vote).
     */
    public static String voteUrl(Object sessionId, Object storyId, Object voteValue, Object uuid, String language, String appVersion) {
        // voteValue is written by its text, so an Integer 1 gives vote_value=1.
        return url(null, "/api/add_vote",
                "session_id", sessionId,
                "story_id", storyId,
                "vote_value", voteValue,
                "uuid", uuid,
                "language", language,
                "app_version", appVersion);
    }

    /**
     * Joins the base URL, the path and the query built from alternating names and values.
     *
     * @param baseUrl       the scheme and host to put in front of the path, or null for a URL
     *                      relative to the client's base URL
     * @param path          the endpoint path, starting with "/"
     * @param namesAndValues parameter names, each followed by its value
     * @return the URL
     */
    private static String url(String baseUrl, String path, Object... namesAndValues) {
        // Builds base, path and query in one buffer. path is not checked, so starting it with '/'
        // is up to each caller.
        StringBuilder url = new StringBuilder();
        // A null or empty base leaves the URL relative to the client's base URL, which is what
        // every builder that passes null relies on.
        if (baseUrl != null && !baseUrl.isEmpty()) {
            // Drops one trailing slash so that a base ending in '/' joined to a path starting with
            // '/' gives no double slash. A base ending in two slashes keeps one of them.
            url.append(baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl);
        }
        // The path is appended as it is, without encoding, so it must already be URL-safe.
        url.append(path);
        // The first parameter written takes '?' and each later one '&'. Skipped parameters never
        // touch the separator, so a null first value leaves no stray '?&'.
        char separator = '?';
        // Steps through name/value pairs. The i + 1 < length test stops before an unpaired
        // trailing name, so a list of five entries writes pairs 0-1 and 2-3 and ignores the fifth
        // without throwing.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            // Only null is skipped. An empty string, 0 or false is still written, giving name=,
            // name=0 or name=false.
            if (value == null) {
                continue;
            }
            // Name and value both go through encode. Every name the builders use is lowercase
            // letters, digits and underscores, which URLEncoder leaves unchanged.
            url.append(separator)
                    .append(encode(String.valueOf(namesAndValues[i])))
                    .append('=')
                    .append(encode(toText(value)));
            separator = '&';
        }
        // If no value was written, this is the base and path alone, with no '?'.
        return url.toString();
    }

    /**
     * Writes a parameter value as text: scalars as they are, collections and arrays of scalars
     * comma-separated, anything else as JSON.
     */
    private static String toText(Object value) {
        // Scalars are checked first, so text is never sent through Gson. String.valueOf gives 3.5
        // for a Double, true for a Boolean, and the toString of an enum.
        if (isScalar(value)) {
            return String.valueOf(value);
        }
        // Stays null when the value is neither a Collection nor an object array, which leads to
        // the Uri and JSON cases below.
        Iterable<?> items = null;
        // Any Collection matches, List or Set. A Set's items are written in its iteration order.
        if (value instanceof Collection) {
            items = (Collection<?>) value;
        } else if (value instanceof Object[]) {
            // Only reference arrays match Object[], so a String[] is handled here. A primitive
            // int[] is not, so it falls through to Gson and is written as [1,2].
            items = java.util.Arrays.asList((Object[]) value);
        }
        if (items != null) {
            StringBuilder text = new StringBuilder();
            for (Object item : items) {
                // The first non-null item that is not a scalar abandons the list text and
                // serializes the whole original value. So [1, bean] becomes one JSON array of
                // both, not a mix of both formats.
                if (item != null && !isScalar(item)) {
                    return GSON.toJson(value);
                }
                // Adds a comma before every item but the first, so [a, b, c] becomes a,b,c.
                if (text.length() > 0) {
                    text.append(',');
                }
                // A null item leaves an empty slot: [1, null, 2] becomes 1,,2, and [null, null]
                // becomes a single comma.
                text.append(item == null ? "" : String.valueOf(item));
            }
            // An empty collection or array gives "", so the parameter is still written, as name=,
            // rather than left out.
            return text.toString();
        }
        // An android.net.Uri is not a scalar, so without this check it would go to Gson. Its
        // toString gives the URI text, which encode then escapes.
        if (value instanceof android.net.Uri) {
            return value.toString();
        }
        // Everything else, including maps and beans, becomes Gson JSON. A Map from "a" to 1 gives
        // {"a":1}, which encode then turns into %7B%22a%22%3A1%7D.
        return GSON.toJson(value);
    }

    /**
     * Decides what toText writes bare: text, numbers, booleans, chars and enums. Inside a
     * collection, any other item type makes the whole collection JSON.
     */
    private static boolean isScalar(Object value) {
        return value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum;
    }

    private static String encode(String text) {
        try {
            // URLEncoder applies form encoding. Letters, digits and . - * _ stay, a space becomes
            // '+', and every other character becomes %XX of its UTF-8 bytes, so "a b&c" becomes
            // a+b%26c. The checked exception is wrapped in IllegalStateException, so no builder
            // needs a throws clause.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
