/*
 * Contract for the alert screen presenter: lifecycle hooks, loading, sort menu, results from the
 * model, and unread count and sort mode held for the view.
 */
package app.alerts;

import android.view.View;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.AppStatus;

/**
 * Interface for presentator of alert screen.
 *
 */
public interface AlertsPresenter {
    void onViewCreated();

    void reloadCached();

    void loadNotifications();

    void onNotificationAction();

    void showSortOptions(View anchor);

    void onNotificationLoaded(AppStatus response);

    void errorService(HappyException e);

    int getUnreadCount();

    void setUnreadCount(int unreadCount);

    int getSortMode();
}
