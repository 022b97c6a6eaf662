package app.alerts;

/**
 * The alert tabs interface.
 */
public interface AlertsTabsView {

    /**
     * Sort mode as held by the alerts presenter, where 1 is the default.
     */
    int getSortMode();

    void loadData();

    void showUnreadBadge(int unreadCount);

    int getUnreadCount();
}
