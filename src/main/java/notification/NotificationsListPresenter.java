/*
 * Drives the notification list screen. attachView creates a NotificationsPresenter model and
 * registers this presenter as its view, so load results and errors come back through
 * addNotification, updateNotification, errorService and finishLoading. Each result puts unread
 * notifications before read ones and groups them with NotificationGroups, using the page mode read
 * from the arguments. The groups then go into a NotificationGroupAdapter. Marking a stack, or
 * every loaded unread notification, as read sends comma-joined ids to the model and starts a
 * reload straight away.
 */
package notification;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.ExcludeType;
import com.valtevel.woworker.beans.Notification;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.io.Serializable;
import java.util.ArrayList;

import app.model3.NotificationList;

import static strings.StringDecoder.decode;

/**
 * Presenter of the notification list: loads the notifications through NotificationsPresenter,
 * groups them (NotificationGroups) into the list's adapter, and marks stacks as read.
 */
public class NotificationsListPresenter implements NotificationsView {

    private NotificationsListContract view;
    private NotificationsPresenterContract model;
    private NotificationGroupAdapter adapter;
    /** 1 groups the notifications by area; any other value shows them in one group. */
    private int alertPageMode = 1;
    private NotificationList notifications = new NotificationList();
    private final ArrayList<ExcludeType> excludeTypes = new ArrayList<>();

    @Override
    public void attachView(NotificationsListContract view) {
        this.view = view;
        // attachView must run before anything that loads or marks read, because it creates the
        // model those paths call.
        this.model = new NotificationsPresenter(view.getContext());
        this.model.setView(this);
    }

    /** Reads the page mode that NotificationsFragment.newInstance stored. */
    @Override
    public void restoreState(Bundle arguments) {
        if (arguments != null) {
            // Only an Integer replaces the default of 1; a missing or differently typed value
            // keeps grouping by area.
            Serializable mode = arguments.getSerializable(decode(-354164462259645L));
            if (mode instanceof Integer) {
                alertPageMode = (Integer) mode;
            }
        }
    }

    @Override
    public int getPageCount() {
        return alertPageMode;
    }

    /** Prepares the list's adapter, listeners, footer and button. */
    @Override
    public void showEmpty() {
        view.initAdapter();
        view.setupButton();
        view.setupListeners();
        view.setFooterVisible(false);
    }

    /** Empties the list and loads it again. */
    @Override
    public void clearList() {
        // A fresh list and adapter are installed before loading, so groups from before the reload
        // are not shown while it runs.
        notifications = new NotificationList();
        adapter = new NotificationGroupAdapter(view.getContext());
        view.setAdapter(adapter);
        showLoading();
    }

    @Override
    public void showLoading() {
        // Before attachView this returns quietly, so the model is never called without a view.
        if (view == null) {
            return;
        }
        view.showLoadingState();
        // The number asked for is the view's getTotalCount, passed as a string.
        model.loadNotifications(String.valueOf(view.getTotalCount()), false, 0);
    }

    @Override
    public void reload() {
        showLoading();
    }

    @Override
    public void refresh() {
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public void finishLoading() {
        if (view != null) {
            view.finishLoading();
        }
    }

    @Override
    public void errorService(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
        }
    }

    @Override
    public void addNotification(NotificationList response) {
        // Each response replaces the held list rather than adding to it; null becomes an empty
        // list.
        notifications = response != null ? response : new NotificationList();
        showNotifications();
    }

    @Override
    public void updateNotification(NotificationList response) {
        // An update is handled exactly like a first load.
        addNotification(response);
    }

    private void showNotifications() {
        if (view == null) {
            return;
        }
        // Unread notifications come first, then read ones, so grouping sees them in that order.
        ArrayList<Notification> all = new ArrayList<>(notifications.getUnread());
        all.addAll(notifications.getRead());
        ArrayList<NotificationGroup> groups = new NotificationGroups(all, excludeTypes, alertPageMode, 1).getGroups();
        // The adapter is also created here if needed, so a result that arrives without clearList
        // still reaches a list.
        if (adapter == null) {
            adapter = new NotificationGroupAdapter(view.getContext());
            view.setAdapter(adapter);
        }
        adapter.setGroups(groups);
        view.setPage(notifications.getTotalUnread());
        // The footer shows only while there are unread notifications.
        view.setFooterVisible(!notifications.getUnread().isEmpty());
        if (all.isEmpty()) {
            view.showEmptyState();
        } else {
            // Every group is expanded after each load, so the stacks are visible without a tap.
            view.expandGroups(groups.size());
        }
    }

    /** A stack's swipe menu button: the stack is marked as read. */
    @Override
    public void onChildClicked(int groupPosition, int menuItemPosition, int index) {
        markStackRead(groupPosition, menuItemPosition);
    }

    /** A stack was tapped: it is marked as read. */
    @Override
    public void scrollTo(int groupPosition, int childPosition) {
        markStackRead(groupPosition, childPosition);
    }

    private void markStackRead(int groupPosition, int childPosition) {
        // Positions outside the adapter's current groups or stacks are ignored, such as a position
        // from before a reload shrank the list.
        if (adapter == null || groupPosition < 0 || groupPosition >= adapter.getGroupCount()
                || childPosition < 0 || childPosition >= adapter.getChildrenCount(groupPosition)) {
            return;
        }
        markRead(adapter.getChild(groupPosition, childPosition).getIds());
    }

    /** The user confirmed marking every unread notification as read. */
    @Override
    public void dismissDialog() {
        // Only the unread notifications held in the loaded list are sent.
        ArrayList<Notification> unread = notifications.getUnread();
        String[] ids = new String[unread.size()];
        for (int i = 0; i < unread.size(); i++) {
            ids[i] = unread.get(i).getId();
        }
        markRead(ids);
    }

    private void markRead(String[] ids) {
        // An empty array sends nothing and skips the reload. Otherwise ids a, b and c go to the
        // model as "a,b,c", and the reload starts without waiting for that call to finish.
        if (ids.length == 0) {
            return;
        }
        model.markAsRead(TextUtils.join(",", ids));
        showLoading();
    }
}
