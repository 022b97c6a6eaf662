package home;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.valtevel.woworker.beans.CompanyArea;

import app.ui.action.ActionItemView;
import chat.picker.ChatDraft;
import workinghours.WorkingHoursListener;

import menu.MenuItemTag;

/**
 * A main screen that shows pages (the areas, profile, alerts) chosen from its menu or tabs.
 */
public interface HomeActivityView {

    /**
     * @param fragment the page to show in place of the current one.
     */
    void showFragment(Fragment fragment);

    /**
     * Opens what a menu or tab item stands for.
     *
     * @param item the item.
     */
    void openNavigationItem(MenuItemTag item);

    /**
     * Shows the signed-in user's new photo; screens without the user's photo ignore it.
     *
     * @param url URL of the photo.
     */
    default void updateAvatar(String url) {
    }

    /**
     * Opens the company's home page; screens without a home ignore it.
     */
    default void openHome() {
    }

    /**
     * @return the toolbar view that shows the current area's title and icon, created on first use.
     */
    ActionItemView getActionItemView();

    /**
     * @return told when the toolbar's area chooser is tapped, to show the areas to switch to.
     */
    ActionItemView.ActionsListener getPopupListener();

    /**
     * @param area an area shown in a page header.
     * @return what a tap on the area does, may be null.
     */
    View.OnClickListener getAreaClickListener(CompanyArea area);

    /**
     * @return the id of the area shown, may be null.
     */
    String getCurrentAreaId();

    /**
     * @return told of the working-hours state, may be null.
     */
    WorkingHoursListener getNavigationListener();

    /**
     * @return the draft being shared into the screen, may be null.
     */
    ChatDraft getSelectedProfile();

    /**
     * @return the screen's action bar.
     */
    ActionBar getMainActionBar();

    /**
     * Starts another screen.
     *
     * @param screen the screen's class.
     * @param extras its extras, may be null.
     */
    void startScreen(Class<?> screen, Bundle extras);

    /**
     * A page has a message for the user; screens that have nowhere to show it ignore it.
     *
     * @param message the message.
     */
    void onShowMessage(String message);
}
