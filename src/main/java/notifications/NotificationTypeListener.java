package notifications;

import com.valtevel.woworker.beans.NotificationType;

/**
 * Told when the user turns a kind of notification on or off, or mutes it.
 */
public interface NotificationTypeListener {

    /**
     * The general switch changed: the listener checks the chat, wall and group kinds before saving.
     */
    void handleDisabledChange(NotificationType typeChat, NotificationType typeWall, NotificationType typeGroup, NotificationType typeGeneral);

    /**
     * The general mute changed: the listener checks the chat, wall and group kinds before saving.
     */
    void handleMutedChange(NotificationType typeChat, NotificationType typeWall, NotificationType typeGroup, NotificationType typeGeneral);

    /**
     * Saves one kind of notification.
     *
     * @param type         the kind.
     * @param shouldEnable whether it is on.
     * @param muteHours    hours it stays muted, 0 for not muted.
     * @param expiryDate   end of the mute, may be null.
     */
    void saveNotificationType(NotificationType type, boolean shouldEnable, int muteHours, String expiryDate);
}
