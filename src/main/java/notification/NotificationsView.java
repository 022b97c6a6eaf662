/*
 * Presenter contract for the notifications list. It attaches a list view and restores from
 * fragment arguments. It also manages empty and loading states, handles menu and child clicks, and
 * adds, updates or clears notification data.
 */
package notification;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.NotificationList;

public interface NotificationsView {
    void attachView(NotificationsListContract view);

    void restoreState(Bundle arguments);

    int getPageCount();

    void showEmpty();

    void showLoading();

    void finishLoading();

    void reload();

    void refresh();

    void errorService(HappyException exception);

    void onChildClicked(int groupPosition, int menuItemPosition, int index);

    void scrollTo(int groupPosition, int childPosition);

    void addNotification(NotificationList response);

    void updateNotification(NotificationList response);

    void clearList();

    void dismissDialog();
}
