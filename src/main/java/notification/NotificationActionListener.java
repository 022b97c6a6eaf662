/*
 * Callback with a position, id and value when a notification action occurs.
 */
package notification;

public interface NotificationActionListener {
    void onNotificationAction(int position, String id, String value);
}
