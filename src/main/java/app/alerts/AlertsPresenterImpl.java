/*
 * Presenter for the alert screen that links AlertsScreen to an AlertsModelImpl it creates and
 * registers itself with. onViewCreated restores the saved sort mode before tabs are built, and
 * loadNotifications fetches only the first time. The model reports results back through
 * onNotificationLoaded and errorService. A shown notification becomes selectedNotification, which
 * decides the filter button and is what onNotificationAction launches. The sort popup's two
 * choices map to modes 1 and 2, which are persisted and trigger a wall reload.
 */
package app.alerts;

import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.StringUtils;
import app.model3.AppStatus;
import app.popup.OptionType;
import app.ui.popups.PopupItem;
import app.whatsup.ResultCallback;
import app.whatsup.WhatsupLauncher;
import strings.StringDecoder;

public class AlertsPresenterImpl implements AlertsPresenter {
    private final AlertsScreen view;
    private final AlertsModel model;
    private int unreadCount = 0;
    private AppStatus selectedNotification;
    /**
     * Cleared after the first fetch, so later loadNotifications calls on this instance do nothing.
     */
    private boolean firstLoad = true;
    /**
     * Matches the model's default of 1 until onViewCreated replaces it with the stored value.
     */
    private int sortMode = 1;

    public AlertsPresenterImpl(AlertsScreen view) {
        this.view = view;
        model = new AlertsModelImpl(view.getActivity());
        // Registration is needed for fetch results and errors to come back to this presenter.
        model.setPresenter(this);
    }

    private void showNotification(AppStatus notification) {
        // Remembered so that onNotificationAction launches the notification last shown.
        this.selectedNotification = notification;
        WhatsupLauncher whatsupLauncher = new WhatsupLauncher(view.getContext());
        boolean hasLink = whatsupLauncher.hasAnyContent(notification);
        view.showFilterButton(hasLink);
    }

    private void changeSortMode(int type) {
        // Persisted first, then the field is updated before reloadWall, so getSortMode returns the
        // new mode during the reload.
        model.saveSortMode(type);
        sortMode = type;
        view.reloadWall();
    }

    @Override
    public void onViewCreated() {
        sortMode = model.getSavedSortMode();
        view.setupTabs();
        view.addTabs();
    }

    @Override
    public void reloadCached() {
        AppStatus org = model.getCachedNotification();
        if (org != null) {
            showNotification(org);
        }
    }

    @Override
    public void loadNotifications() {
        if(firstLoad) {
            model.fetchNotifications();
            firstLoad = false;
        }
    }

    @Override
    public void onNotificationAction() {
        WhatsupLauncher whatsupLauncher = new WhatsupLauncher(view.getContext());
        // selectedNotification is still null if nothing has been shown yet, and the activity must
        // implement ResultCallback or the cast throws ClassCastException.
        whatsupLauncher.launch(selectedNotification, ((ResultCallback) view.getActivity()));
    }

    @Override
    public void showSortOptions(View anchor) {
        ArrayList<PopupItem> options = new ArrayList<>();

        // The first option selects sort mode 1 and the second selects mode 2, via the method
        // references passed to each PopupItem.
        options.add(new PopupItem(new PopupOption(OptionType.OPTION_ORDER_GROUP, StringUtils.translate(StringDecoder.decode(-358931875958205L)), StringDecoder.decode(-358996300467645L),
                StringDecoder.decode(-359000595434941L), AppUtils.primaryColor),
                OptionType.OPTION_ORDER_GROUP, null, this::selectOrderGroup));

        options.add(new PopupItem(new PopupOption(OptionType.OPTION_DEFAULT, StringUtils.translate(StringDecoder.decode(-359004890402237L)), StringDecoder.decode(-359065019944381L),
                StringDecoder.decode(-359069314911677L), AppUtils.primaryColor),
                OptionType.OPTION_DEFAULT, null, this::selectDefaultOrder));

        view.showPopupMenu(options, anchor);
    }

    private void selectOrderGroup(Bundle bundle) {
        // The popup's Bundle argument is not used.
        changeSortMode(1);
    }

    private void selectDefaultOrder(Bundle bundle) {
        changeSortMode(2);
    }

    @Override
    public int getSortMode() {
        return sortMode;
    }

    @Override
    public void onNotificationLoaded(AppStatus mOrgResponse) {
        showNotification(mOrgResponse);
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
