package notifications;

/**
 * Kinds of pushed notifications that an open screen can act on.
 */
public enum NotificationType {
    CHAT_MESSAGE,
    MEETING_INVITATION
}
