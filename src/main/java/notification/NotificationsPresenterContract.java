/*
 * Operations the notifications presenter offers: attach a view, load by mode, page or ids, store
 * the read list, fetch one notification, read the session.
 */
package notification;

import app.model3.NotificationList;
import app.model3.UserSession;

public interface NotificationsPresenterContract {
    void setView(NotificationsView view);

    void loadNotifications(String mode, boolean loadUnread, int pageNumber);

    void markAsRead(String readList);

    void loadPage(int pageNumber);

    void loadByIds(String[] ids, boolean showAll, int pageNumber);

    NotificationList getNotification(int notificationId);

    UserSession getUserData();
}
