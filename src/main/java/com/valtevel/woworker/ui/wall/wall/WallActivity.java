/*
 * Screen that shows one company area. It creates an AreaPresenter with itself as the view, hands
 * it the launch extras and asks it to load the area. It then serves as the view side: fragments,
 * toolbar title and icon, and dialogs are shown through its callbacks. Taps on the area header or
 * on popup list items are routed to the profile screen, the external-content screen, or back to
 * the presenter through showArea. currentFragment keeps the last fragment shown, so a back press
 * can be offered to it first.
 */
package com.valtevel.woworker.ui.wall.wall;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.area3.AreaPresenter;
import app.area3.AreaScreen;
import app.area3.AreaView;
import chat.picker.ChatDraft;
import app.alerts2.DialogUtils;
import app.area.GroupActivityCallback;
import api.parser.Logger;
import api.parser.StringUtils;
import api.parser.UrlUtils;
import events.AreaEvent;
import home.HomeActivityView;
import menu.MenuItemTag;
import app.whatsup.ResultCallback;
import workinghours.WorkingHoursListener;
import app.ui.action.ActionItemView;
import tracking.ScreenTracker;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.ui.external_content.ExternalContentActivity;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.utils.AppUtils;

import databinding.ActivityWallBinding;

import java.util.ArrayList;

public class WallActivity extends BaseActivity implements AreaScreen, HomeActivityView,
        GroupActivityCallback, ResultCallback {

    private static final String TAG = strings.StringDecoder.decode(-475943964970429L);

    /**
     * Created in onCreate before any other call uses it; onBackPressed, getCurrentAreaId and the
     * other callers dereference it without a null check.
     */
    private AreaView presenter;
    /**
     * Built lazily by getActionItemView and then reused, so every title and icon update reaches
     * the same instance.
     */
    private ActionItemView toolbarView;

    /**
     * Last fragment passed to showFragment. It is set even when the commit threw, and
     * onBackPressed reads it.
     */
    private Fragment currentFragment;

    /**
     * Popup click handler: it looks up the clicked entry by position in the same list that was
     * shown. A CompanyArea opens through the presenter, paired with the presenter's user data, and
     * an ExternalContent opens in its own screen; entries of any other type are ignored.
     */
    private void onAreaItemClick(ArrayList items, AdapterView<?> parent, View view, int position, long id) {
        Object item = items.get(position);
        if (item instanceof CompanyArea) {
            CompanyArea area = (CompanyArea) items.get(position);
            openNavigationItem(new AreaEvent(area, presenter.getUserData()));
        } else if (item instanceof ExternalContent) {
            openExternalContent((ExternalContent) items.get(position));
        }
    }
    /**
     * Launches the profile screen for the user id carried by the area item.
     */
    private void openProfile(CompanyArea item) {
        Intent intent = new Intent(getContext(), ProfileActivity.class);
        intent.putExtra(strings.StringDecoder.decode(-475896720330173L), item.getUserId());
        startActivity(intent);
    }

    @Override
    public ActionItemView getActionItemView() {
        if (toolbarView == null) {
            toolbarView = new ActionItemView(getContext());
        }
        return toolbarView;
    }

    @Override
    public void startScreen(Class<?> cls, Bundle args) {
        // Extras are copied into the intent only when given, so a null args starts the screen with
        // no extras.
        Intent intent = new Intent(this, cls);
        if (args != null) {
            intent.putExtras(args);
        }
        startActivity(intent);
    }

    /**
     * The content travels as a Serializable extra for ExternalContentActivity to read back.
     */
    public void openExternalContent(ExternalContent content) {
        Intent intent = new Intent(getContext(), ExternalContentActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(strings.StringDecoder.decode(-497341492039101L), content);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Only request code 149 is handled. When its result carries a non-empty reason string, the
        // reason is shown in a message dialog under a translated title; any other code, a null
        // intent or an empty reason does nothing.
        switch (requestCode) {
            case 149:
                if (data != null) {
                    final String reason = data.getStringExtra(strings.StringDecoder.decode(-534913865944509L));
                    if (!TextUtils.isEmpty(reason)) {
                        final String title = StringUtils.translate(strings.StringDecoder.decode(-475540238044605L));
                        DialogUtils.showMessageDialog(this, title, reason);
                    }
                }
                break;
        }
    }



    @Override
    public void showFragment(Fragment fragment) {
        // A null fragment is ignored and leaves currentFragment unchanged.
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // replace removes whatever fragment sits in contentMain, so only one content fragment
            // is shown at a time.
            transaction.replace(R.id.contentMain, fragment);
            try {
                // While resumed, a normal commit is used. Otherwise commitAllowingStateLoss lets
                // the swap happen after state may already be saved, at the cost of losing it if
                // the activity is restored. An IllegalStateException from either path is logged
                // and swallowed.
                if (isResumed) {
                    Logger.debug(strings.StringDecoder.decode(-475063496674749L), strings.StringDecoder.decode(-475119331249597L) + isResumed);
                    transaction.commit();
                } else {
                    Logger.debug(strings.StringDecoder.decode(-475205230595517L), strings.StringDecoder.decode(-475261065170365L));
                    transaction.commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                Logger.logError(strings.StringDecoder.decode(-475342669548989L), strings.StringDecoder.decode(-475398504123837L), e);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when no area id is set or the current fragment returns true from
        // its onBackPressed. In every other case the press is consumed with no effect, since super
        // is never called. currentFragment is cast to BaseFragment without a check. Result code
        // 145 is set before finish, and the screen tracker is told afterwards.
        if (presenter.getAreaId() == null || (currentFragment != null && ((BaseFragment) currentFragment).onBackPressed())) {
            setResult(145);
            finish();

            ScreenTracker.onScreenClosed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityWallBinding binding = ActivityWallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter must exist before restoreState and loadArea run.
        presenter = new AreaPresenter(this);

        setSupportActionBar(binding.toolbar);

        if (getIntent() != null) {
            // Launch extras are restored first, so loadArea works on the area they describe.
            presenter.restoreState(getIntent().getExtras());
        }

        presenter.loadArea();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow follows the same rule as the system back button.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCompanyAreaUpdated(CompanyArea area) {
        // Shows the area's name as the title and its icon, loaded from a URL built from the area's
        // icon path plus a fixed suffix. The icon color is set to 0.
        getActionItemView().setTitle(area.getName());
        String icon = UrlUtils.buildUrl(area.getIcon(), strings.StringDecoder.decode(-475450043731389L));
        getActionItemView().setIcon(icon);
        getActionItemView().setIconColor(0);
    }

    private void onAreaClick(CompanyArea item, View v) {
        openProfile(item);
    }

    @Override
    public boolean shouldHandleBack() {
        return true;
    }

    /**
     * Button handler of the empty-group dialog: confirming closes the screen through
     * showDefaultView.
     */
    private void onExitConfirmed(DialogInterface dialog, int i) {
        showDefaultView();
    }
    @Override
    public Activity getActivity() {
        return WallActivity.this;
    }

    /**
     * Returns the activity itself, so dialogs and intents built from it are tied to this screen.
     */
    @Override
    public Activity getContext() {
        return WallActivity.this;
    }

    @Override
    public void showEmptyGroup() {
        // Tells the user the group is empty, in a single-button dialog whose button closes the
        // screen.
        DialogUtils.showCancelableSingleButtonDialog(this,
                StringUtils.translate(strings.StringDecoder.decode(-475574597782973L)),
                StringUtils.translate(strings.StringDecoder.decode(-475600367586749L)),
                StringUtils.translate(strings.StringDecoder.decode(-475699151834557L)),
                this::onExitConfirmed, false);
    }

    @Override
    public void showDefaultView() {
        finish();
    }

    /**
     * Does nothing on this screen; the same holds for showToast, finishLoading, refreshMenu,
     * collapseMenu and onShowMessage.
     */
    @Override
    public void openEmptyArea() {
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void showDialog(String title, String message) {
        DialogUtils.showMessageDialog(this, title, message);
    }

    @Override
    public void openNavigationItem(MenuItemTag itemTag) {
        presenter.showArea(itemTag);
    }

    @Override
    public void refreshMenu() {
    }

    /**
     * Button handler of the dialog built in showUserName; it asks the presenter to refresh.
     */
    private void onRetryConfirmed(DialogInterface dialog, int i) {
        presenter.refresh();
    }

    @Override
    public void showUserName(String fullName) {
        // The message is a translated template filled with the user's full name. The dialog's
        // single button triggers onRetryConfirmed and thus presenter.refresh.
        final String title = StringUtils.translate(strings.StringDecoder.decode(-475729216605629L));
        final String message = AppUtils.formatText(StringUtils.translate(strings.StringDecoder.decode(-475797936082365L)), fullName);
        DialogUtils.showSingleButtonDialog(this, title, message,
                strings.StringDecoder.decode(-475883835428285L),
                this::onRetryConfirmed);
    }

    @Override
    public WorkingHoursListener getNavigationListener() {
        // No working-hours listener is provided; callers get null.
        return null;
    }

    @Override
    public View.OnClickListener getAreaClickListener(CompanyArea area) {
        // Each call returns a new listener bound to the given area, and a click opens that area's
        // user profile.
        return (view) -> onAreaClick(area, view);
    }

    @Override
    public ActionBar getMainActionBar() {
        return getSupportActionBar();
    }

    @Override
    public ActionItemView.ActionsListener getPopupListener() {
        // The toolbar's actions listener opens the popup list anchored at the tapped view.
        return this::showItemPopup;
    }

    @Override
    public ChatDraft getSelectedProfile() {
        return presenter.getDestination();
    }

    @Override
    public void showSelectedArea(MenuItemTag tag) {
        tag.open(this, null);
    }

    @Override
    public void collapseMenu() {
    }

    @Override
    public void onShowMessage(String message) {
    }

    /**
     * The current area id is passed to the popup together with the items. The click listener
     * captures the same items list, so a position from the popup indexes it directly.
     */
    private void showItemPopup(View anchor, ArrayList<Object> items) {
        DialogUtils.showPopupListDefault(this, anchor, items, presenter.getAreaId(), (parent, view, position, id) -> onAreaItemClick(items, parent, view, position, id));
    }

    @Override
    public String getCurrentAreaId() {
        return presenter.getAreaId();
    }
}
