/*
 * Contract for the alert screen's data source: cached and fetched notification, and stored sort
 * mode.
 */
package app.alerts;

import app.model3.AppStatus;

public interface AlertsModel {
    AppStatus getCachedNotification();

    int getSavedSortMode();

    void fetchNotifications();

    void setPresenter(AlertsPresenter presenter);

    void saveSortMode(int mode);
}
