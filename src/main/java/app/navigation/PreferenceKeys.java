package app.navigation;

/**
 * Keys of the values the app keeps in its key-value store (AppDatabase.saveValue/loadValue).
 * <p>
 * A key is the name of the value followed by the parts that tell values of that name apart (user
 * id, area id, page...), joined with ":". Each method gives its own name, so values of different
 * methods never meet; a value is read back under the method it was written with. Where the writer
 * and the readers of one value call two methods, the two return one key.
 */
public final class PreferenceKeys {

    private static final String SEPARATOR = ":";

    private PreferenceKeys() {
    }

    /**
     * Joins a name and its parts into a key; null parts are written as "".
     */
    private static String build(String name, Object... parts) {
        StringBuilder key = new StringBuilder(name);
        if (parts != null) {
            for (Object part : parts) {
                key.append(SEPARATOR).append(part == null ? "" : String.valueOf(part));
            }
        }
        return key.toString();
    }

    /** @return the key "answer_key" for the given parts. */
    public static String answerKey(Object... parts) {
        return build("answer_key", parts);
    }

    /** @return the key "app_status_key" for the given parts. */
    public static String appStatusKey(Object... parts) {
        return build("app_status_key", parts);
    }

    /** @return the key "area_membership_key" for the given parts. */
    public static String areaMembershipKey(Object... parts) {
        return build("area_membership_key", parts);
    }

    /** @return the key "autoplay_key" for the given parts. */
    public static String autoplayKey(Object... parts) {
        return build("autoplay_key", parts);
    }

    /** @return the key "awards_key" for the given parts. */
    public static String awardsKey(Object... parts) {
        return build("awards_key", parts);
    }

    /** @return the key "balance_version" for the given parts. */
    public static String balanceVersion(Object... parts) {
        return build("balance_version", parts);
    }

    /** @return the key "build_key" for the given parts. */
    public static String buildKey(Object... parts) {
        return build("build_key", parts);
    }

    /** @return the key "build_status_key" for the given parts. */
    public static String buildStatusKey(Object... parts) {
        return build("build_status_key", parts);
    }

    /** @return the key "build_ticket_key" for the given parts. */
    public static String buildTicketKey(Object... parts) {
        return build("build_ticket_key", parts);
    }

    /** @return the key "bundle_item_key" for the given parts. */
    public static String bundleItemKey(Object... parts) {
        return build("bundle_item_key", parts);
    }

    /** @return the key "cache_key" for the given parts. */
    public static String cacheKey(Object... parts) {
        return build("cache_key", parts);
    }

    /** @return the key "cached_value_key" for the given parts. */
    public static String cachedValueKey(Object... parts) {
        return build("cached_value_key", parts);
    }

    /** @return the key "calendar_years_key" for the given parts. */
    public static String calendarYearsKey(Object... parts) {
        return build("calendar_years_key", parts);
    }

    /** @return the key "categories_key" for the given parts. */
    public static String categoriesKey(Object... parts) {
        return build("categories_key", parts);
    }

    /** @return the key "chat_info_key" for the given parts. */
    public static String chatInfoKey(Object... parts) {
        return build("chat_info_key", parts);
    }

    /** @return the key "chat_key" for the given parts. */
    public static String chatKey(Object... parts) {
        return build("chat_key", parts);
    }

    /** @return the key "chat_messages_key" for the given parts. */
    public static String chatMessagesKey(Object... parts) {
        return build("chat_messages_key", parts);
    }

    /** @return the key "clean_cache_key". */
    public static String cleanCacheKey() {
        return "clean_cache_key";
    }

    /** @return the key "client_key" for the given parts. */
    public static String clientKey(Object... parts) {
        return build("client_key", parts);
    }

    /** @return the key "combined_key" for the given parts. */
    public static String combinedKey(Object... parts) {
        return build("combined_key", parts);
    }

    /** @return the key "company_areas_key" for the given parts. */
    public static String companyAreasKey(Object... parts) {
        return build("company_areas_key", parts);
    }

    /** @return the key "company_code_key". */
    public static String companyCodeKey() {
        return "company_code_key";
    }

    /** @return the key "company_groups_key" for the given parts. */
    public static String companyGroupsKey(Object... parts) {
        return build("company_groups_key", parts);
    }

    /** @return the key "company_user_key" for the given parts. */
    public static String companyUserKey(Object... parts) {
        return build("company_user_key", parts);
    }

    /** @return the key "config_data_key" for the given parts. */
    public static String configDataKey(Object... parts) {
        return build("config_data_key", parts);
    }

    /** @return the key "content_detail_key" for the given parts. */
    public static String contentDetailKey(Object... parts) {
        return build("content_detail_key", parts);
    }

    /** @return the key "coworker_profile_key" for the given parts. */
    public static String coworkerProfileKey(Object... parts) {
        return build("coworker_profile_key", parts);
    }

    /** @return the key "credentials_hash_key" for the given parts. */
    public static String credentialsHashKey(Object... parts) {
        return build("credentials_hash_key", parts);
    }

    /** @return the key "current_callback_key" for the given parts. */
    public static String currentCallbackKey(Object... parts) {
        return build("current_callback_key", parts);
    }

    /** @return the key "current_token_key" for the given parts. */
    public static String currentTokenKey(Object... parts) {
        return build("current_token_key", parts);
    }

    /** @return the key "current_user_key". */
    public static String currentUserKey() {
        return "current_user_key";
    }

    /** @return the key "detail_key" for the given parts. */
    public static String detailKey(Object... parts) {
        return build("detail_key", parts);
    }

    /** @return the key "device_token_key". */
    public static String deviceTokenKey() {
        return "device_token_key";
    }

    /** @return the key "documents_key" for the given parts. */
    public static String documentsKey(Object... parts) {
        return build("documents_key", parts);
    }

    /** @return the key "domain_key" for the given parts. */
    public static String domainKey(Object... parts) {
        return build("domain_key", parts);
    }

    /** @return the key "draft_key" for the given parts. */
    public static String draftKey(Object... parts) {
        return build("draft_key", parts);
    }

    /** @return the key "evaluations_key" for the given parts. */
    public static String evaluationsKey(Object... parts) {
        return build("evaluations_key", parts);
    }

    /** @return the key "event_types_key" for the given parts. */
    public static String eventTypesKey(Object... parts) {
        return build("event_types_key", parts);
    }

    /** @return the key "feed_format_key" for the given parts. */
    public static String feedFormatKey(Object... parts) {
        return build("feed_format_key", parts);
    }

    /** @return the key "first_launch_key". */
    public static String firstLaunchKey() {
        return "first_launch_key";
    }

    /** @return the key "flag_key" for the given parts. */
    public static String flagKey(Object... parts) {
        return build("flag_key", parts);
    }

    /** @return the key "folder_info_key" for the given parts. */
    public static String folderInfoKey(Object... parts) {
        return build("folder_info_key", parts);
    }

    /** @return the key "form_draft_key" for the given parts. */
    public static String formDraftKey(Object... parts) {
        return build("form_draft_key", parts);
    }

    /** @return the key "from_key" for the given parts. */
    public static String fromKey(Object... parts) {
        return build("from_key", parts);
    }

    /** @return the key "from_url" for the given parts. */
    public static String fromUrl(Object... parts) {
        return build("from_url", parts);
    }

    /** @return the key "get_calendar_key" for the given parts. */
    public static String getCalendarKey(Object... parts) {
        return build("get_calendar_key", parts);
    }

    /** @return the key "get_clear_key". */
    public static String getClearKey() {
        return "get_clear_key";
    }

    /** @return the key "get_combined" for the given parts. */
    public static String getCombined(Object... parts) {
        return build("get_combined", parts);
    }

    /** @return the key "get_company_areas_key" for the given parts. */
    public static String getCompanyAreasKey(Object... parts) {
        return build("get_company_areas_key", parts);
    }

    /** @return the key "get_config_key" for the given parts. */
    public static String getConfigKey(Object... parts) {
        return build("get_config_key", parts);
    }

    /** @return the key "get_container_key" for the given parts. */
    public static String getContainerKey(Object... parts) {
        return build("get_container_key", parts);
    }

    /** @return the key "get_feed_key" for the given parts. */
    public static String getFeedKey(Object... parts) {
        return build("get_feed_key", parts);
    }

    /** @return the key "get_hash_key" for the given parts. */
    public static String getHashKey(Object... parts) {
        return build("get_hash_key", parts);
    }

    /** @return the key "get_intro_config_key" for the given parts. */
    public static String getIntroConfigKey(Object... parts) {
        return build("get_intro_config_key", parts);
    }

    /** @return the key "get_item_key" for the given parts. */
    public static String getItemKey(Object... parts) {
        return build("get_item_key", parts);
    }

    /** @return the key "get_key" for the given parts. */
    public static String getKey(Object... parts) {
        return build("get_key", parts);
    }

    /** @return the key "get_last_user_key". */
    public static String getLastUserKey() {
        return "get_last_user_key";
    }

    /** @return the key "get_poll_key" for the given parts. */
    public static String getPollKey(Object... parts) {
        return build("get_poll_key", parts);
    }

    /** @return the key "get_profile_key" for the given parts. */
    public static String getProfileKey(Object... parts) {
        return build("get_profile_key", parts);
    }

    /** @return the key "get_settings_key" for the given parts. */
    public static String getSettingsKey(Object... parts) {
        return build("get_settings_key", parts);
    }

    /** @return the key "get_stored_data_key" for the given parts. */
    public static String getStoredDataKey(Object... parts) {
        return build("get_stored_data_key", parts);
    }

    /** @return the key "get_stories_key" for the given parts. */
    public static String getStoriesKey(Object... parts) {
        return build("get_stories_key", parts);
    }

    /** @return the key "get_token_key". */
    public static String getTokenKey() {
        return "get_token_key";
    }

    /** @return the key "get_types_key" for the given parts. */
    public static String getTypesKey(Object... parts) {
        return build("get_types_key", parts);
    }

    /** @return the key "get_user_id_key" for the given parts. */
    public static String getUserIdKey(Object... parts) {
        return build("get_user_id_key", parts);
    }

    /** @return the key "get_user_profile_key" for the given parts. */
    public static String getUserProfileKey(Object... parts) {
        return build("get_user_profile_key", parts);
    }

    /** @return the key "group_key". */
    public static String groupKey() {
        return "group_key";
    }

    /** @return the key "group_key" for the given parts. */
    public static String groupKey(Object... parts) {
        return build("group_key", parts);
    }

    /** @return the key "group_messages_key" for the given parts. */
    public static String groupMessagesKey(Object... parts) {
        return build("group_messages_key", parts);
    }

    /** @return the key "history_version" for the given parts. */
    public static String historyVersion(Object... parts) {
        return build("history_version", parts);
    }

    /** @return the key "item_list_key" for the given parts. */
    public static String itemListKey(Object... parts) {
        return build("item_list_key", parts);
    }

    /** @return the key "key_for" for the given parts. */
    public static String keyFor(Object... parts) {
        return build("key_for", parts);
    }

    /** @return the key "last_biometric_check_key" for the given parts. */
    public static String lastBiometricCheckKey(Object... parts) {
        return build("last_biometric_check_key", parts);
    }

    /** @return the key "last_check_key" for the given parts. */
    public static String lastCheckKey(Object... parts) {
        return build("last_check_key", parts);
    }

    /** @return the key "last_id_key" for the given parts. */
    public static String lastIdKey(Object... parts) {
        return build("last_id_key", parts);
    }

    /** @return the key "last_search_key" for the given parts. */
    public static String lastSearchKey(Object... parts) {
        return build("last_search_key", parts);
    }

    /** @return the key "last_sync". */
    public static String lastSync() {
        return "last_sync";
    }

    /** @return the key "last_update_key" for the given parts. */
    public static String lastUpdateKey(Object... parts) {
        return build("last_update_key", parts);
    }

    /** @return the key "last_whatsup_shown_key" for the given parts. */
    public static String lastWhatsupShownKey(Object... parts) {
        return build("last_whatsup_shown_key", parts);
    }

    /** @return the key "legal_history_key" for the given parts. */
    public static String legalHistoryKey(Object... parts) {
        return build("legal_history_key", parts);
    }

    /** @return the key "list_key" for the given parts. */
    public static String listKey(Object... parts) {
        return build("list_key", parts);
    }

    /** @return the key "local_survey_key" for the given parts. */
    public static String localSurveyKey(Object... parts) {
        return build("local_survey_key", parts);
    }

    /** @return the key of loginUrlKey: the login configuration that sign-in saves there. */
    public static String loginConfigKey(Object... parts) {
        return loginUrlKey(parts);
    }

    /** @return the key "login_type_key" for the given parts. */
    public static String loginTypeKey(Object... parts) {
        return build("login_type_key", parts);
    }

    /** @return the key "login_url_key" for the given parts. */
    public static String loginUrlKey(Object... parts) {
        return build("login_url_key", parts);
    }

    /** @return the key "message_keys". */
    public static String messageKeys() {
        return "message_keys";
    }

    /** @return the key "news_key" for the given parts. */
    public static String newsKey(Object... parts) {
        return build("news_key", parts);
    }

    /** @return the key "notification_list_key" for the given parts. */
    public static String notificationListKey(Object... parts) {
        return build("notification_list_key", parts);
    }

    /** @return the key "old_token_key" for the given parts. */
    public static String oldTokenKey(Object... parts) {
        return build("old_token_key", parts);
    }

    /** @return the key "org_details_key" for the given parts. */
    public static String orgDetailsKey(Object... parts) {
        return build("org_details_key", parts);
    }

    /** @return the key "organization_key" for the given parts. */
    public static String organizationKey(Object... parts) {
        return build("organization_key", parts);
    }

    /** @return the key "page_hash_key" for the given parts. */
    public static String pageHashKey(Object... parts) {
        return build("page_hash_key", parts);
    }

    /** @return the key "period_key" for the given parts. */
    public static String periodKey(Object... parts) {
        return build("period_key", parts);
    }

    /** @return the key "personal_areas_key" for the given parts. */
    public static String personalAreasKey(Object... parts) {
        return build("personal_areas_key", parts);
    }

    /** @return the key "postpone_surveys". */
    public static String postponeSurveys() {
        return "postpone_surveys";
    }

    /** @return the key "process_visit_key" for the given parts. */
    public static String processVisitKey(Object... parts) {
        return build("process_visit_key", parts);
    }

    /** @return the key "profile_key" for the given parts. */
    public static String profileKey(Object... parts) {
        return build("profile_key", parts);
    }

    /** @return the key "push_categories_key". */
    public static String pushCategoriesKey() {
        return "push_categories_key";
    }

    /** @return the key "questions_key" for the given parts. */
    public static String questionsKey(Object... parts) {
        return build("questions_key", parts);
    }

    /** @return the key "reactions_key" for the given parts. */
    public static String reactionsKey(Object... parts) {
        return build("reactions_key", parts);
    }

    /** @return the key "read_status_key" for the given parts. */
    public static String readStatusKey(Object... parts) {
        return build("read_status_key", parts);
    }

    /** @return the key "record_key" for the given parts. */
    public static String recordKey(Object... parts) {
        return build("record_key", parts);
    }

    /** @return the key "registration_code_key" for the given parts: the /api/login reply of a user. */
    public static String registrationCodeKey(Object... parts) {
        return build("registration_code_key", parts);
    }

    /** @return the key "relation_key" for the given parts. */
    public static String relationKey(Object... parts) {
        return build("relation_key", parts);
    }

    /** @return the key "reviewer_periods" for the given parts. */
    public static String reviewerPeriods(Object... parts) {
        return build("reviewer_periods", parts);
    }

    /** @return the key "room_key" for the given parts. */
    public static String roomKey(Object... parts) {
        return build("room_key", parts);
    }

    /** @return the key "search_helper_key" for the given parts. */
    public static String searchHelperKey(Object... parts) {
        return build("search_helper_key", parts);
    }

    /** @return the key "session_flag_key". */
    public static String sessionFlagKey() {
        return "session_flag_key";
    }

    /** @return the key "session_key". */
    public static String sessionKey() {
        return "session_key";
    }

    /** @return the key "settings". */
    public static String settings() {
        return "settings";
    }

    /** @return the key "skills_json" for the given parts. */
    public static String skillsJson(Object... parts) {
        return build("skills_json", parts);
    }

    /** @return the key of userDataKey: the profile record that the feed saves there. */
    public static String skillsKey(Object... parts) {
        return userDataKey(parts);
    }

    /** @return the key "sort_mode_key". */
    public static String sortModeKey() {
        return "sort_mode_key";
    }

    /** @return the key "sort_option_key" for the given parts. */
    public static String sortOptionKey(Object... parts) {
        return build("sort_option_key", parts);
    }

    /** @return the key "stored_ids_key". */
    public static String storedIdsKey() {
        return "stored_ids_key";
    }

    /** @return the key "stories_key" for the given parts. */
    public static String storiesKey(Object... parts) {
        return build("stories_key", parts);
    }

    /** @return the key "story_detail_key" for the given parts. */
    public static String storyDetailKey(Object... parts) {
        return build("story_detail_key", parts);
    }

    /** @return the key "story_key" for the given parts. */
    public static String storyKey(Object... parts) {
        return build("story_key", parts);
    }

    /** @return the key "story_visit_key" for the given parts. */
    public static String storyVisitKey(Object... parts) {
        return build("story_visit_key", parts);
    }

    /** @return the key "string_key" for the given parts. */
    public static String stringKey(Object... parts) {
        return build("string_key", parts);
    }

    /** @return the key "string_pair_key" for the given parts. */
    public static String stringPairKey(Object... parts) {
        return build("string_pair_key", parts);
    }

    /** @return the key "structure_key" for the given parts. */
    public static String structureKey(Object... parts) {
        return build("structure_key", parts);
    }

    /** @return the key "survey_info_key" for the given parts. */
    public static String surveyInfoKey(Object... parts) {
        return build("survey_info_key", parts);
    }

    /** @return the key "survey_key" for the given parts. */
    public static String surveyKey(Object... parts) {
        return build("survey_key", parts);
    }

    /** @return the key "survey_timestamp_key" for the given parts. */
    public static String surveyTimestampKey(Object... parts) {
        return build("survey_timestamp_key", parts);
    }

    /** @return the key "ticket_key" for the given parts. */
    public static String ticketKey(Object... parts) {
        return build("ticket_key", parts);
    }

    /** @return the key "ticket_types_key" for the given parts. */
    public static String ticketTypesKey(Object... parts) {
        return build("ticket_types_key", parts);
    }

    /** @return the key "user_areas_key" for the given parts. */
    public static String userAreasKey(Object... parts) {
        return build("user_areas_key", parts);
    }

    /** @return the key "user_avatar" for the given parts. */
    public static String userAvatar(Object... parts) {
        return build("user_avatar", parts);
    }

    /** @return the key "user_cards_key" for the given parts. */
    public static String userCardsKey(Object... parts) {
        return build("user_cards_key", parts);
    }

    /** @return the key "user_data_key" for the given parts. */
    public static String userDataKey(Object... parts) {
        return build("user_data_key", parts);
    }

    /** @return the key "user_group_key" for the given parts. */
    public static String userGroupKey(Object... parts) {
        return build("user_group_key", parts);
    }

    /** @return the key "user_ids". */
    public static String userIds() {
        return "user_ids";
    }

    /** @return the key "user_info_key" for the given parts. */
    public static String userInfoKey(Object... parts) {
        return build("user_info_key", parts);
    }

    /** @return the key "user_key" for the given parts. */
    public static String userKey(Object... parts) {
        return build("user_key", parts);
    }

    /** @return the key "user_language" for the given parts. */
    public static String userLanguage(Object... parts) {
        return build("user_language", parts);
    }

    /** @return the key of userIds: the list of signed-in users that the store reads there. */
    public static String userListKey() {
        return userIds();
    }

    /** @return the key "user_name_key" for the given parts. */
    public static String userNameKey(Object... parts) {
        return build("user_name_key", parts);
    }

    /** @return the key "user_profile" for the given parts. */
    public static String userProfile(Object... parts) {
        return build("user_profile", parts);
    }

    /** @return the key "user_session_key" for the given parts. */
    public static String userSessionKey(Object... parts) {
        return build("user_session_key", parts);
    }

    /** @return the key "user_settings" for the given parts. */
    public static String userSettings(Object... parts) {
        return build("user_settings", parts);
    }

    /** @return the key "user_status" for the given parts. */
    public static String userStatus(Object... parts) {
        return build("user_status", parts);
    }

    /** @return the key "users_key". */
    public static String usersKey() {
        return "users_key";
    }

    /** @return the key "value_key" for the given parts. */
    public static String valueKey(Object... parts) {
        return build("value_key", parts);
    }

    /** @return the key "value_triple_key" for the given parts. */
    public static String valueTripleKey(Object... parts) {
        return build("value_triple_key", parts);
    }

    /** @return the key "version_key". */
    public static String versionKey() {
        return "version_key";
    }

    /** @return the key "voted_awards" for the given parts. */
    public static String votedAwards(Object... parts) {
        return build("voted_awards", parts);
    }

    /** @return the key "with_params_key" for the given parts. */
    public static String withParamsKey(Object... parts) {
        return build("with_params_key", parts);
    }

    /** @return the key "working_hours_config_key" for the given parts. */
    public static String workingHoursConfigKey(Object... parts) {
        return build("working_hours_config_key", parts);
    }
}
