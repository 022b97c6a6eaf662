package events;

/**
 * Kinds of app-wide events sent through {@link Events}.
 */
public enum ActionType {
    APP_STATUS,
    CLEAR,
    DETAIL,
    LIST,
    LOGIN,
    MEETING_ROOMS_UPDATED,
    RELOAD,
    USER_UPDATED,
    VERIFICATION,
    WORKING_HOURS
}
