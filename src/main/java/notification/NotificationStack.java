/*
 * Ordered run of notifications that a group shows as one entry, seeded with its first
 * notification. A notification joins only when an equal one, by equals, is already present, so a
 * stack gathers repeats of its members. getIds, getFirst and getLastIndex read the stack in
 * insertion order.
 */
package notification;

import com.valtevel.woworker.beans.Notification;

import java.util.LinkedList;

public class NotificationStack {
    private final LinkedList<Notification> notifications = new LinkedList();

    public NotificationStack(Notification notification) {
        this.notifications.add(notification);
    }

    public boolean addIfMatching(Notification notification) {
        // Uses the notification's equals, so object identity is only the test if Notification does
        // not override it.
        if (this.notifications.contains(notification)) {
            this.notifications.add(notification);
            return true;
        } else {
            return false;
        }
    }

    public String[] getIds() {
        String[] ids = new String[this.notifications.size()];

        // Each id is placed at the same index as its notification, oldest first.
        for(int i = 0; i < this.notifications.size(); ++i) {
            ids[i] = this.notifications.get(i).getId();
        }

        return ids;
    }

    public Notification getFirst() {
        Notification notification = null;
        // Returns null only for an empty list; a stack built by the constructor holds at least one
        // notification.
        if (this.notifications.size() > 0) {
            notification = this.notifications.get(0);
        }

        return notification;
    }

    /**
     * For example, three notifications give 2; an empty list would give -1.
     */
    public int getLastIndex() {
        return this.notifications.size() - 1;
    }
}
