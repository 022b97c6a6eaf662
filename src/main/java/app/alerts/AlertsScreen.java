/*
 * View contract for the alert screen: tabs, wall reload, sort popup, filter button visibility,
 * service errors and loading state.
 */
package app.alerts;

import android.view.View;

import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;
import app.ui.popups.PopupItem;

/**
 * Specific method for alert view.
 *
 */
public interface AlertsScreen extends LoadingView {

    void errorService(HappyException e);

    void setupTabs();

    void reloadWall();

    void showPopupMenu(ArrayList<PopupItem> items, View anchor);

    void addTabs();

    void showFilterButton(boolean hasLink);
}
