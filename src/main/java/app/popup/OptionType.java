/*
 * Lists the popup action kinds used as keys in PopupOptionRegistry and passed by each factory to
 * PopupOption. Only 23 of these 59 constants have a registered factory, so getOption yields no
 * entry for the other 36.
 */
package app.popup;

/**
 * The trailing numbers equal each constant's ordinal(), so inserting or reordering constants
 * anywhere except after the last one shifts every later ordinal and leaves those numbers stale.
 */
public enum OptionType {
    OPTION_EDIT, // 0
    OPTION_DELETE, // 1
    OPTION_UNBLOCK, // 2
    OPTION_SILENCE, // 3
    OPTION_BLOCK, // 4
    OPTION_REPORT, // 5
    OPTION_ANSWER, // 6
    OPTION_DELETE_BY_OTHER_USER, // 7
    OPTION_DISABLE, // 8
    OPTION_ADD_SESSION, // 9
    OPTION_CHANGE_SESSION, // 10
    OPTION_CLOSE_SESSION, // 11
    OPTION_EVENT_SHOW_QR, // 12
    OPTION_EVENT_READ_USER_CARD, // 13
    OPTION_EVENT_ADD_ASSISTANCE, // 14
    OPTION_MUTE, // 15
    OPTION_SUBSCRIBE, // 16
    OPTION_READ_QR, // 17
    OPTION_EVENT_CANCEL, // 18
    OPTION_EVENT_DATE_CANCEL, // 19
    OPTION_EVENT_DATE_DELETE, // 20
    OPTION_DEFAULT, // 21
    OPTION_SHARE_LINK, // 22
    OPTION_SHARE_IN, // 23
    OPTION_SHARE_OUT, // 24
    OPTION_SHARE_DOCUMENT, // 25
    OPTION_ORDER_GROUP, // 26
    OPTION_CLOSE_REJECTED, // 27
    OPTION_CLOSE_SOLVED, // 28
    OPTION_CLOSE_SOLVED_READ, // 29
    OPTION_REOPEN, // 30
    OPTION_TRANSFER, // 31
    OPTION_SEND_UP, // 32
    OPTION_SEND_DOWN, // 33
    OPTION_SEND_WARNING, // 34
    OPTION_ASSIGN, // 35
    OPTION_CALENDAR, // 36
    OPTION_COMPARE, // 37
    OPTION_EDIT_DOCS, // 38
    OPTION_EDIT_USER_DOCS, // 39
    OPTION_SEND_TO, // 40
    OPTION_RETURN, // 41
    OPTION_CANCEL, // 42
    OPTION_REVIEW, // 43
    OPTION_SELECT, // 44
    OPTION_OPEN, // 45
    OPTION_INFO, // 46
    OPTION_COPY, // 47
    OPTION_FOWARD, // 48
    OPTION_REPLY, // 49
    OPTION_SHOW, // 50
    OPTION_INVITE, // 51
    OPTION_LEAVE, // 52
    OPTION_PROFILE, // 53
    OPTION_FAVOURITE, // 54
    OPTION_REPORT_USER, // 55
    OPTION_UNMUTE, // 56
    OPTION_CLOSE_TICKET, // 57
    /**
     * This is the last constant, so it has no trailing comma, and appending a new constant
     * requires adding one here.
     */
    OPTION_RETURN_MANAGER // 58
}
