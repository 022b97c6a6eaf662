/*
 * Tracks how many notifications are unread by subtracting a stored last-read value from the list
 * size. hasUnread sets count, and getUnreadCount returns it clamped at zero.
 */
package app.alerts;

import android.text.TextUtils;

import com.valtevel.woworker.beans.Notification;

import java.util.ArrayList;

import app.model3.NotificationList;
import strings.StringDecoder;

/**
 * Class to count notifications.
 *
 */
public class NotificationCounter {
    /**
     * Kept between calls; a null list leaves the previous value in place.
     */
    private int count = 0;

    public boolean hasUnread(ArrayList<Notification> notifications, String lastReadNotificationId) {
        if (TextUtils.isEmpty(lastReadNotificationId)) {
            // When no last-read id is given, a fixed default replaces it.
            lastReadNotificationId = StringDecoder.decode(-354155872325053L);
        }
        if (notifications != null) {
            count = notifications.size();

            if(!TextUtils.isEmpty(lastReadNotificationId) ){
                // Integer.parseInt throws NumberFormatException if the value is not a decimal
                // integer. For example, 5 notifications with "3" give count 2, so the method
                // returns true.
                count -= Integer.parseInt(lastReadNotificationId);
            }

            if (count > 0) {
                return true;
            }
        }

        return false;
    }

    public boolean hasUnreadInContainer(NotificationList messageHolder, String lastReadNotification) {
        if (messageHolder != null) {
            return hasUnread(messageHolder.getUnread(), lastReadNotification);
        }
        return false;
    }

    public int getUnreadCount() {
        // A last-read value larger than the list size makes count negative, which is reported as
        // 0.
        if (count < 0) return 0;
        return count;
    }
}
