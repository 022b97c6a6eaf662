/*
 * Main screen that hosts the content area, toolbar and drawer, acting as the view for a
 * MainPresenter. onCreate gives the presenter the intent's extras, data and action, sets up the
 * support action bar, a deep-link navigator and the drawer menu, then calls start; from there the
 * presenter calls back here to replace fragments, open login, share or wall screens, show dialogs
 * and toggle progress. The toolbar field is set only by getActionItemView, so onShareResult,
 * setupUser and onActivityResult depend on that method having run first. Several interface
 * callbacks are empty or return null or false.
 */
package com.valtevel.woworker.ui.main.messenger;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.main.MainNavigationView;
import app.main.MainPresenter;
import app.main.MainView;

import menu.MenuClickListener;
import navigation.NavigationHost;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.share.ShareActivity;
import com.valtevel.woworker.ui.wall.wall.WallActivity;
import com.valtevel.woworker.utils.AppLifecycleListener;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.whatsup.ResultCallback;
import app.whatsup.WhatsupLauncher;

import databinding.MainMessengerBinding;

import workinghours.WorkingHoursListener;

import api.parser.Logger;
import api.parser.Strings;

import app.alerts2.DialogUtils;

import app.activities.BaseActivity;
import app.activities.ProgressCallback;

import app.data.SecurePrefs;

import app.menu.ConversationMenu;

import app.model3.AppStatus;
import app.model3.MainNavigationTarget;
import app.model3.UserSession;

import app.navigation2.ActivityNavigator;
import app.navigation2.NavigationCallback;

import app.ui.action.ActionItemView;

import com.google.android.gms.common.GoogleApiAvailability;

import chat.picker.ChatDraft;

import events.AreaEvent;
import home.HomeActivityView;
import menu.MenuItemTag;

import strings.StringDecoder;

import account.AccountRequest;

import events.ActionType;

import login.LoginListener;
import login.LoginRoute;

import loginresult.LoginResultListener;

import authorization.AuthorizationResult;

import session2.LogoutType;

public class MainMessengerActivity extends BaseActivity
        implements MainNavigationView, HomeActivityView, NavigationHost, ProgressCallback, NavigationCallback, ResultCallback {
    private static final String TAG = StringDecoder.decode(-505656548724157L);
    /**
     * Created in onCreate; most callbacks delegate straight to it.
     */
    private MainView presenter;
    private MainMessengerBinding binding9;
    private ActionItemView toolbar;
    /**
     * Started by showHomeScreen with the intent extras.
     */
    private ActivityNavigator deepLinkHandler;
    private MenuClickListener navigationDrawer;

    /**
     * Reads a ChatDraft under one key and passes it to WallActivity under another; if the key is
     * absent, getSerializable gives null and WallActivity still starts.
     */
    private void openWallFromBundle(Bundle extra) {

        ChatDraft post = (ChatDraft) extra.getSerializable(StringDecoder.decode(-511952970780093L));
        Intent intent = new Intent(this, WallActivity.class);
        intent.putExtra(StringDecoder.decode(-512223553719741L), post);
        startActivity(intent);
    }
    /**
     * The title is refreshed for every share result; only code 1001 sets the preference flag and,
     * when data with extras came back, opens the wall.
     */
    private void onShareResult(androidx.activity.result.ActivityResult result) {
        toolbar.setTitle(AppUtils.getSession().getName());
        if (result.getResultCode() == 1001) {
            // 1001 to return to wall from share activity
            SecurePrefs.putBooleanPref(this, StringDecoder.decode(-332011020946877L),
                    true);
            Intent data = result.getData();
            if (data != null) {
                Bundle extras;
                if ((extras = data.getExtras()) != null) {
                    openWallFromBundle(extras);
                }
            }
        }
    }
    private void configureActionBar() {
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        // Skipped when the activity has no support action bar.
        if (ab != null) {
            ab.setElevation(0.0F);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayUseLogoEnabled(false);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding9 = MainMessengerBinding.inflate(getLayoutInflater());

        setContentView(binding9.getRoot());
        presenter = new MainPresenter(this);
        if (getIntent() != null) {
            // The presenter sees the intent before the toolbar, navigator and drawer exist and
            // before start.
            presenter.onIntentReceived(getIntent().getExtras(), getIntent().getData(), getIntent().getAction());
        }
        setSupportActionBar(binding9.toolbarContainer);
        configureActionBar();
        deepLinkHandler = new ActivityNavigator(this, this, false);
        // Built after the presenter so its user data can be passed in.
        navigationDrawer = new MenuClickListener(this, presenter.getUserData(), this);
        // Called last, since presenter callbacks such as showHomeScreen and showDrawer use the
        // navigator and drawer set up above.
        presenter.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes after the base handling, so back always ends this screen.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        UserSession user = presenter.getUserData();
        // The logout item is added only when user data is present; returning true still shows an
        // empty menu.
        if (user != null) {
            new ConversationMenu(user, null, true, menu).addLogoutItem();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 5 toggles the drawer through the presenter; any other id goes to the base class.
        if (5 == item.getItemId()) {
            openMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void openLoginScreen() {
        Intent intent;
        intent = new Intent(this, LoginActivity.class);
        // With CLEAR_TOP and NEW_TASK, plus finish, this screen does not stay below the login
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void setupUser(UserSession session) {
        // The title comes from AppUtils.getSession, not from the session passed in.
        openNavigationItem(new AreaEvent(AppUtils.getSession(), session));
        toolbar.setTitle(AppUtils.getSession().getName());
    }

    @Override
    public void onNotificationsLoaded() {
        // Nothing to do
    }

    @Override
    public void setLoginHelper(LoginRoute event) {
        // Unused
    }
    @Override
    public void onShow() {
        presenter.onNoLogin();
    }
    @Override
    public void openMenu() {
        presenter.toggleDrawer();
    }

    @Override
    public void saveAccount(AccountRequest item, int position) {
        presenter.updateAccount(item, position);
    }
    @Override
    public void onNotificationAction(AccountRequest item, int position) {
        // Nothing to do
    }

    @Override
    public void onUserMismatch(String user, String peer) {
        // Nothing to do
    }
    @Override
    public void onShowMessage(String newText) {
        // Nothing to do

    }
    @Override
    public void showDrawer() {
        navigationDrawer.show();
    }
    /**
     * The dialog and button index are ignored; confirming is the path that reaches
     * presenter.logout.
     */
    private void onLogoutConfirmed(DialogInterface dialogInterface, int i) {
        presenter.logout();
    }
    @Override
    public void showLogoutDialog() {
        // Four translated strings give the title, a message formatted with the app name, and the
        // two button labels.
        DialogUtils.showConfirmDialog(this, Strings.translate(StringDecoder.decode(-504973648924093L)),
                AppUtils.formatText(Strings.translate(StringDecoder.decode(-505008008662461L)),
                        getResources().getString(R.string.app_name)),
                Strings.translate(StringDecoder.decode(-505072433171901L)), Strings.translate(StringDecoder.decode(-505123972779453L)), this::onLogoutConfirmed);
    }

    @Override
    public LoginListener getNavigationHandler() {
        return null;
    }

    @Override
    public String getCurrentAreaId() {
        return presenter.getAreaId();
    }

    @Override
    public boolean isNetworkAvailable() {
        return false;
    }
    @Override
    public void updateStatus(AppStatus status) {
        presenter.setAppStatus(status);
    }

    @Override
    public void loadUser(UserSession session, LogoutType logoutType) {
        // Unused
    }

    @Override
    public void openMediaPicker() {
        setStatusBarColor(AppUtils.statusBarColor);
    }

    @Override
    public void bindWorkingHours(MainNavigationTarget filter) {
        // Unused
    }
    @Override
    public void initLifecycle() {
        AppLifecycleListener.register(this, this);
        // isResumed is what showFragment checks, so fragments are dropped until this runs.
        isResumed = true;
    }
    @Override
    public LoginResultListener getLogin() {
        return null;
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public ActionItemView getActionItemView() {
        // Created once on first call and reused afterwards.
        if (toolbar == null) {
            toolbar = new ActionItemView(getContext());

        }
        return toolbar;
    }

    @Override
    public Activity getContext() {
        return this;
    }
    @Override
    public boolean handleAction(ActionType action, Bundle b) {
        // The base class handles the action first, and the presenter gets its result and decides
        // the return value.
        boolean isPrepared = super.handleAction(action, b);
        return presenter.handleAction(action, isPrepared);
    }

    @Override
    public void showContent() {
        ((NotificationManager) getApplicationContext().getSystemService(NotificationManager.class)).cancelAll();
    }

    @Override
    public boolean shouldFetchPushToken() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // Any status other than 0 (success) returns false; a resolvable error does nothing else,
        // while any other error logs and finishes the screen.
        if (status != 0) {
            if (googleApiAvailability.isUserResolvableError(status)) {
            } else {
                Logger.debug(StringDecoder.decode(-505162627485117L), StringDecoder.decode(-505218462059965L));
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    public void showToast(String message) {
        // Shows the text as the progress dialog's message rather than as a toast; finishLoading
        // dismisses it.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void showHomeScreen() {
        Bundle extras = getIntent().getExtras();
        // Without extras the navigator is not started.
        if (extras != null) {
            deepLinkHandler.start(extras);
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        toolbar.setTitle(AppUtils.getSession().getName());
        // The title is refreshed for every result; only request 149 with a non-null, non-empty
        // error string shows the dialog.
        if (requestCode == 149) {
            if (data != null) {
                String error = data.getStringExtra(StringDecoder.decode(-534913865944509L));
                if (!TextUtils.isEmpty(error)) {
                    DialogUtils.showMessageDialog(this, Strings.translate(StringDecoder.decode(-505622188985789L)), error);
                }
            }
        }
    }




    @Override
    public ActionItemView.ActionsListener getPopupListener() {
        return null;
    }

    @Override
    public void openSharedContent(String postAction) {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is launched.
        if (extras != null) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.setAction(postAction);
            Bundle b = getIntent().getExtras();
            intent.putExtra(StringDecoder.decode(-502263524560317L), b.getString(StringDecoder.decode(-505510519836093L)));
            Bundle ext = getIntent().getExtras();
            // putExtras runs after the single putExtra, so an original extra with that same key
            // would replace the copied value.
            intent.putExtras(ext);
            // The result comes back to onShareResult.
            activityResultLauncher.launchWithCallback(intent, this::onShareResult);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onScrollEnd() {
        // Nothing to do
    }
    @Override
    public void showFragment(Fragment fragment) {
        // A null fragment, or one arriving before initLifecycle sets isResumed, is dropped;
        // replace keeps one fragment in contentMain.
        if (fragment != null && isResumed) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentMain, fragment);

            transaction.commit();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public WorkingHoursListener getNavigationListener() {
        return null;
    }

    @Override
    public void refreshWorkingHours(MainNavigationTarget location) {
        // Unused
    }

    @Override
    public void onResume2() {
        // Unused
    }

    @Override
    public void onHide() {
        // Unused
    }

    @Override
    public android.view.View.OnClickListener getAreaClickListener(CompanyArea companyArea) {
        return null;
    }

    @Override
    public void onAuthRequest(AuthorizationResult params) {
        // Unused
    }

    @Override
    public void onNativeRedirect(String action, String screen, String params) {
        // Unused
    }

    @Override
    public void openNavigationItem(MenuItemTag item) {
        CompanyArea area = item.getArea();
        // The screen is set before the area id; items without an area leave the area id untouched.
        presenter.setScreen(StringDecoder.decode(-504913519381949L));
        if (area != null) {
            presenter.setAreaId(area.getId());
        }
        // This activity is passed both as context and as navigation host.
        item.open(this, this);
    }
    @Override
    public void setupAppStatus(AppStatus message) {
        // This activity receives the launcher's result as its ResultCallback.
        new WhatsupLauncher(this).launch(message, this);
    }

    @Override
    public void startScreen(Class<?> screen, Bundle bundle) {
    }
    @Override
    public void openNotice(String link) {
        // A notice link is paired with a fixed base, while openUrl passes a null base.
        String base_url = StringDecoder.decode(-505347311078845L);
        new UniversalLink(base_url, link).redirection(this);
    }
    @Override
    public void reloadUser() {
        presenter.reloadData();
    }

    @Override
    public void onListUpdated() {
        // Unused
    }

    @Override
    public ChatDraft getSelectedProfile() {
        return null;
    }

    @Override
    public androidx.appcompat.app.ActionBar getMainActionBar() {
        return getSupportActionBar();
    }

    /**
     * Opens the link the screen was started with in the app that handles it.
     */
    @Override
    public void openUrl(String url) {
        new UniversalLink(null, url).redirection(this);
    }

    /**
     * The user is loaded: the options menu is built again so that it offers the logout.
     */
    @Override
    public void setupMenu() {
        invalidateOptionsMenu();
    }

    /**
     * The device looks compromised: the user is offered to sign out.
     */
    @Override
    public void showSecurityWarning() {
        showLogoutDialog();
    }

    @Override
    public void showLoading() {
        // Shares the progress dialog with showToast.
        showProgressDialog();
    }

    /**
     * The session was cleared: the user signs in again.
     */
    @Override
    public void onSessionExpired() {
        openLoginScreen();
    }
}
