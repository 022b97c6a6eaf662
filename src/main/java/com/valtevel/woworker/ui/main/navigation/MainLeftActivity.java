/*
 * Runs the main screen: a left navigation drawer plus a content area into which company areas,
 * home, alerts and working hours are swapped as fragments. A SessionPresenter created in onCreate
 * drives the screen by calling back through the many view and listener methods here, and most user
 * actions are handed straight back to it. Several pieces of shared state are built by particular
 * callbacks and read by others: the drawer toggle by closeScreen, the side menu by
 * showSessionInfo, the area menu by createAreaMenu and the action view by getActionItemView. The
 * presenter therefore has to call them in that order. Other screens (login, profile, share,
 * external content, working hours) are started from here, and the share and OpenID login results
 * come back through launcher callbacks.
 */
package com.valtevel.woworker.ui.main.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Config;
import com.valtevel.woworker.beans.Decoration;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.ui.external_content.ExternalContentActivity;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.login.open_id.OpenIDLoginActivity;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.settings.security.change_password.ChangePasswordActivity;
import com.valtevel.woworker.ui.share.ShareActivity;
import com.valtevel.woworker.ui.working_hours.wh_introduction.WorkingHoursIntroductionActivity;
import com.valtevel.woworker.utils.AppLifecycleListener;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mainleft.MainLeftActivityView;
import app.mainleft.MainLeftView;
import app.mainleft.SessionPresenter;

import app.whatsup.ResultCallback;
import app.whatsup.WhatsupLauncher;

import app.splash.SplashImageLoader;
import app.area.GroupActivityCallback;
import app.model3.AppStatus;
import app.model3.MainNavigationTarget;
import app.model3.UserSession;
import app.navigation2.ActivityNavigator;
import app.navigation2.NavigationCallback;
import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.activities.ProgressCallback;
import app.ui.action.ActionItemView;
import app.wall2.WallTabsFragment;
import app.alerts2.DialogUtils;

import com.bumptech.glide.Glide;
import api.parser.Logger;
import helpers.SnackbarHelper;
import api.parser.Strings;
import api.parser.UrlUtils;

import chat.picker.ChatDraft;

import events.AreaEvent;
import navitems.EmptyAreaItem;
import home.HomeActivityView;
import authorization.AuthorizationResult;
import home.HomeMenuEvent;
import menu.MenuItemTag;

import strings.StringDecoder;

import databinding.ActivityMainLeftBinding;

import com.google.android.material.navigation.NavigationView;

import navigation.NavigationHost;
import menu.MenuClickListener;
import areamenu.AreaMenu;
import drawer.DrawerSlideListener;
import com.androidquery.AQuery;
import app.workinghours.WorkingHoursTabsFragment;
import workinghours.UserLoader;
import workinghours.WorkingHoursListener;
import lifecycle.LifecycleListener;
import lifecycle.LifecycleRegistry;
import menu.NavigationMenuBuilder;
import account.AccountRequest;
import com.google.android.gms.tasks.Task;
import session2.ErrorCodeListener;
import session2.LogoutType;
import events.ActionType;
import login.LoginListener;
import login.LoginRoute;
import loginresult.LoginResultListener;
import tabs.TabContent;

import java.util.ArrayList;

public class MainLeftActivity extends BaseActivity
        implements MainLeftActivityView, NavigationView.OnNavigationItemSelectedListener,
        HomeActivityView, GroupActivityCallback,
        LoginResultListener, LoginListener,
        NavigationHost, ProgressCallback,
        LifecycleListener, NavigationCallback,
        WorkingHoursListener, ErrorCodeListener,
        ResultCallback {

    private static final String logTag = StringDecoder.decode(-504668706246077L);

    /**
     * Drives the drawer header, badges, settings and working-hours entry; built in onCreate from
     * the user data the presenter holds right after it restored the launch intent.
     */
    private MenuClickListener menuController;
    private ActivityMainLeftBinding binding;

    /**
     * Created in onCreate before anything reads it; nearly every callback below forwards to it, so
     * it must never be touched earlier.
     */
    private MainLeftView presenter;
    /**
     * Set only by a share result with code 1001, so getSelectedProfile returns null until such a
     * result arrives.
     */
    private ChatDraft selectedProfile;

    /**
     * Created lazily by getActionItemView; onCompanyAreaUpdated dereferences it directly, so that
     * getter must have run at least once before.
     */
    private ActionItemView actionBar;
    /**
     * Assigned only in closeScreen; styleDrawer dereferences it, so showSessionInfo and
     * showUserCard depend on closeScreen having been called first.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Built in onCreate with a true flag; it consumes launch extras in showBottomBar and finishes
     * deferred navigation when the record-count dialog is dismissed.
     */
    private ActivityNavigator deepLinkHandler;

    /**
     * Created in showSessionInfo; refreshMenu, showMenuFor, showUserProfile, showUserCard, setTab
     * and createAreaMenu all read it and rely on that call having come first.
     */
    private NavigationMenuBuilder sideMenu;
    /** Loads the avatar and the company logo into their views. */
    private final AQuery imageTargets = new AQuery(this);
    /**
     * Replaced by each createAreaMenu call and null before the first one, which setRefreshing,
     * refreshMenu, openNavigationItem and setTab all assume has happened.
     */
    private AreaMenu areaMenu;
    /**
     * Last fragment handed to showFragment; onBackPressed reads null as "nothing shown" and closes
     * the screen.
     */
    private Fragment currentFragment;
    /**
     * Set only through setLoginHelper; onGoogleAccount does nothing while it is null.
     */
    private LoginRoute loginHelper;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this screen adds no items of its own to the
        // options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no further action; every other id falls through to
        // the base handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The position indexes the same list the popup was built from, so a CompanyArea opens as an
     * area event with the current user data and an ExternalContent opens its own screen; entries
     * of any other type are ignored.
     */
    private void onAreaItemClick(ArrayList<Object> list, AdapterView<?> adapterView, View view, int i, long l) {
        Object object = list.get(i);
        if (object instanceof CompanyArea) {
            CompanyArea item = (CompanyArea) list.get(i);
            UserSession data = presenter.getUserData();

            this.openNavigationItem(new AreaEvent(item, data));
        } else if (object instanceof ExternalContent) {
            ExternalContent message = (ExternalContent) list.get(i);
            this.openExternalContent(message);
        }
    }

    // Opens the start area, or closes the screen when there is none
    private void openStartArea() {
        AreaEvent startArea = presenter.getSettings();
        if (startArea != null) {
            openNavigationItem(startArea);
        } else {
            finish();
        }
    }

    @Override
    public boolean handleAction(ActionType type, Bundle args) {
        // The base class handles the action first, and its boolean is passed to the presenter's
        // permission check, whose answer becomes the final result.
        return presenter.checkPermission(type, super.handleAction(type, args));
    }


    // Lifecycle callbacks

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated before setContentView because every later view lookup goes through this
        // binding.
        binding = ActivityMainLeftBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new SessionPresenter(this);

        if (this.getIntent() != null) {
            // Extras, data URI and action are forwarded as they are, each possibly null, so the
            // presenter sees the launch intent before anything reads session data.
            presenter.restoreArguments(getIntent().getExtras(), getIntent().getData(), getIntent().getAction());
        }

        setSupportActionBar(binding.appBar.toolbar);
        // The toolbar must be the support action bar before the drawer toggle in closeScreen is
        // tied to it.
        deepLinkHandler = new ActivityNavigator(this, this, true);

        // The menu controller takes the user data the presenter already has, so it must come after
        // restoreArguments.
        menuController = new MenuClickListener(this, presenter.getUserData(), this);

        // Triggered last, once the binding, navigator and menu controller exist, because its
        // callbacks into this screen use them.
        presenter.refresh();
    }

    /**
     * Both registrations are removed here: AppLifecycleListener from initLifecycle and
     * LifecycleRegistry from onStart.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLifecycleListener.unregister(this);
        LifecycleRegistry.removeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LifecycleRegistry.addListener(this);
        // Hides the presenter's menu at every start, before the client configuration is fetched
        // again.
        this.onPause3();
        presenter.refreshClientConfig();
    }

    @Override
    public void onLoadingStarted() {
        presenter.requestSync();
    }

    @Override
    public void onResume3() {
        presenter.onResume();
    }


    @Override
    public void onPause3() {
        presenter.hideMenu();
    }

    @Override
    public void setRefreshing(boolean show) {
        // Needs createAreaMenu to have run, because areaMenu is null until then.
        areaMenu.setRefreshing(show);
    }

    private void onAreaConfirmed(UserSession user, DialogInterface dialogInterface, int i) {
        presenter.updateUserData(user);
    }

    @Override
    public void onGoogleSignIn(Task<GoogleSignInAccount> task) {
        presenter.onGoogleSignIn(task);
    }

    private void onDismissDeepLinkDialog(DialogInterface dialogInterface, int i) {
        deepLinkHandler.navigateToPending();
    }

    @Override
    public void onLoadingFinished() {
        presenter.openHome();
    }

    @Override
    public void hideEmptyView() {
        // Starts the change-password screen and does nothing else; this screen stays open
        // underneath.
        Intent passwordScreen = new Intent(this, ChangePasswordActivity.class);
        this.startActivity(passwordScreen);
    }

    @Override
    public void showEmptyView() {
        menuController.showEmpty();
    }

    @Override
    public void updateAvatar(String avatar) {
        // The drawer header can be absent, in which case the avatar is skipped; otherwise the URL
        // is built from the avatar path plus a fixed decoded suffix and loaded into the header
        // icon.
        if (menuController.getHeaderView() != null) {
            ImageView imageView = menuController.getHeaderView().findViewById(R.id.icon);
            ((AQuery) this.imageTargets.id(imageView)).image(UrlUtils.buildUrl(avatar, StringDecoder.decode(-501855502667197L)), true, true);
        }
    }

    @Override
    public void setLoginHelper(LoginRoute helper) {
        loginHelper = helper;
    }

    @Override
    public void onErrorCode(int code) {
        // Only codes -1 and 7000 lead to the login flow; every other code is ignored here.
        switch (code) {
            case -1:
            case 7000:
                presenter.showLogin();
                break;
        }
    }

    @Override
    public void showWarning(String message) {
        DialogUtils.showMessageDialog(this, Strings.translate(StringDecoder.decode(-502851935079869L)), message);
    }

    @Override
    public void showNotice(String message) {
        // Runs only when the launch intent has extras: the share screen gets the message as its
        // action, one launch extra copied under a second key and every launch extra, and its
        // result goes to onShareResult.
        if (getIntent().getExtras() != null) {
            final Intent share = new Intent(this, ShareActivity.class);
            share.setAction(message);
            share.putExtra(StringDecoder.decode(-502263524560317L), getIntent().getExtras().getString(StringDecoder.decode(-332079740423613L)));
            share.putExtras(getIntent().getExtras());
            activityResultLauncher.launchWithCallback(share, this::onShareResult);
        }
    }

    @Override
    public void showDialog(String title, String message) {
        DialogUtils.showMessageDialog(this, title, message);
    }

    @Override
    public void showOverlay() {
        // The flag defaults to false and the logout type to NORMAL when its extra is missing; the
        // user is reloaded only when the flag is true.
        boolean onExit = getIntent().getBooleanExtra(StringDecoder.decode(-496349354593725L), false);
        LogoutType type = LogoutType.NORMAL;
        if (getIntent().hasExtra(StringDecoder.decode(-496400894201277L))) {
            type = (LogoutType) getIntent().getSerializableExtra(StringDecoder.decode(-496400894201277L));
        }
        if (onExit) {
            loadUser(presenter.getUserData(), type);
        }
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void refreshMenu() {

        // The drawer is cleared even when there is no user data, in which case it stays empty.
        binding.navigationView.clear();

        String userName = presenter.getUserName();
        UserSession data = presenter.getUserData();
        if (data != null) {
            sideMenu.buildMenu(data.getCompany().getAreas(), userName);
            AppStatus session = presenter.getPendingProfile();
            if (session != null) {
                // Restores the working-hours state saved on the pending status into the drawer.
                setSelectedItem(session.getWorkingHoursStatus());
            }
            // The tab is read before createAreaMenu replaces areaMenu, and restored on the new one
            // afterwards, so a rebuild keeps the user on the same tab.
            int selectedTab = areaMenu.getSelectedTab();
            createAreaMenu(false);
            areaMenu.restoreTab(selectedTab);
        }
    }

    @Override
    public void onNativeRedirect(String url, String token, String target) {
        presenter.openWebView(url, token, target);
    }

    @Override
    public void showMenuFor(UserSession data) {
        // buildMenu returns the area to open, or null; the area menu is rebuilt in either case,
        // but an area is opened only when one came back.
        CompanyArea updated = sideMenu.buildMenu(data.getCompany().getAreas(), presenter.getUserName());
        createAreaMenu(false);
        if (updated != null) {
            openNavigationItem(new AreaEvent(updated, data));
        }
    }

    @Override
    public void showAlert(String message) {
        // The first listener hides the empty view through the presenter and the second reloads the
        // data.
        DialogUtils.showTwoListenerDialog(this, Strings.translate(StringDecoder.decode(-501962876849597L)), message,
                Strings.translate(StringDecoder.decode(-502048776195517L)), Strings.translate(StringDecoder.decode(-502074545999293L)),
                (dialogInterface, i) -> onFirstDialogConfirmed(dialogInterface, i),
                (dialogInterface, i) -> onFirstDialogCancelled(dialogInterface, i)
        );
    }

    private void onFirstDialogConfirmed(DialogInterface dialogInterface, int i) {
        presenter.hideEmptyView();
    }

    private void onFirstDialogCancelled(DialogInterface dialogInterface, int i) {
        presenter.reloadData();
    }

    @Override
    public void showSessionInfo(UserSession data) {
        // Order matters: the item listener and the one-shot layout reset go in before the side
        // menu is built, and styleDrawer runs last because it reads drawerToggle, which
        // closeScreen must already have created.
        binding.navigationView.setNavigationItemSelectedListener(this);
        runAfterLayout();
        sideMenu = new NavigationMenuBuilder(binding.navigationView, data, menuController);
        styleDrawer(drawerToggle, data);
    }

    @Override
    public void closeScreen() {
        // The toggle links the drawer root to the toolbar, and its open and close overrides keep
        // the menu controller in step with the drawer.
        drawerToggle = new ActionBarDrawerToggle(
                this, binding.getRoot() , binding.appBar.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                menuController.onMenuOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                menuController.onMenuClosed();
            }
        };

        binding.getRoot().addDrawerListener(drawerToggle);
        // Syncs the toggle icon with whether the drawer is currently open or closed.
        drawerToggle.syncState();

        // Fires on every change of slide offset, so the keyboard is hidden as soon as the drawer
        // starts to move.
        binding.getRoot().addDrawerListener(new DrawerSlideListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                hideKeyboard2();
            }
        });
    }

    @Override
    public void showSwipeRefresh() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NotificationManager.class);
        // Removes every notification this app is showing.
        notificationManager.cancelAll();
    }

    @Override
    public void showBottomBar() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Deep-link handling starts only when the launch intent carries extras.
            deepLinkHandler.start(extras);
        }
    }

    @Override
    public void openNavigationItem(MenuItemTag item) {

        CompanyArea area = item.getArea();
        // Area id and message are first reset to a fixed decoded value, so an item without an area
        // (home, alerts, empty area) leaves that value in place.
        presenter.setAreaId(StringDecoder.decode(-501773898288573L));
        presenter.showMessage(StringDecoder.decode(-501778193255869L));

        // With an area, the drawer highlights it and its id replaces the reset value in both
        // presenter fields.
        if (area != null) {
            binding.navigationView.setArea(area);
            presenter.showMessage(area.getId());
            presenter.setAreaId(area.getId());
        }

        // The area menu marks the item before the item opens itself with this screen as host and
        // callback; the drawer is closed last.
        areaMenu.select(item);
        item.open(this, this);

        binding.getRoot().closeDrawer(GravityCompat.START);
    }

    @Override
    public void onCredentials(String username, String password) {
        AccountRequest account = new AccountRequest(username, password);
        presenter.openFilter(account);
    }

    @Override
    public void saveAccount(AccountRequest account, int item) {
        presenter.requestItemsRefresh(account, item);
    }

    @Override
    public void onShowMessage(String message) {
    }

    /**
     * A failed Google sign-in is told like any other page message.
     */
    @Override
    public void onCredentialError(String message) {
        onShowMessage(message);
    }

    @Override
    public void showRecordCount(String summary) {
        // The dialog's single button runs any navigation the deep-link handler is holding back.
        DialogUtils.showSingleButtonDialog(this, Strings.translate(StringDecoder.decode(-502770330701245L)), summary,
                StringDecoder.decode(-502839050177981L),
                (dialogInterface, i) -> onDismissDeepLinkDialog(dialogInterface, i));
    }

    @Override
    public void onNotificationAction(AccountRequest account, int event) {
        presenter.requestItemsPage(account, event);
    }

    @Override
    public void startScreen(Class<?> className, Bundle data) {
        Intent screen = new Intent(this, className);
        // A null bundle starts the screen with no extras.
        if (data != null) {
            screen.putExtras(data);
        }
        this.startActivity(screen);
    }

    @Override
    public void onHide() {
        // Clears the presenter's login flag before the menu controller is hidden.
        presenter.resetLoginFlag();
        menuController.hide();
    }

    @Override
    public ActionItemView getActionItemView() {
        // Created once and reused on later calls.
        if (actionBar == null) {
            actionBar = new ActionItemView(getContext());
        }
        return actionBar;
    }

    @Override
    public ActionItemView.ActionsListener getPopupListener() {
        // The toolbar's area popup opens showAreaChooser with the anchor view and the list it was
        // given.
        return (view, areas) -> showAreaChooser(view, areas);
    }

    @Override
    public View.OnClickListener getAreaClickListener(CompanyArea area) {
        // Always null, so no per-area click listener is supplied.
        return null;
    }

    @Override
    public String getCurrentAreaId() {
        return presenter.getAreaId();
    }

    @Override
    public void showFilters() {
        // Delegates to showSessionExpired from the base class.
        showSessionExpired();
    }

    @Override
    public LoginListener getNavigationHandler() {
        return this;
    }

    @Override
    public WorkingHoursListener getNavigationListener() {
        return this;
    }

    @Override
    public void applyDecoration(Decoration decoration) {
        SplashImageLoader.showSplash(binding.splashImage, decoration, this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false tells the NavigationView not to mark the tapped item as selected.
        return false;
    }

    @Override
    public void showUserCard(UserSession data) {
        // Unlike showSessionInfo, this keeps the existing side menu and gives it the new session
        // after clearing the drawer.
        setStatusBarColor(AppUtils.colorPrimary);

        styleDrawer(drawerToggle, data);

        binding.navigationView.clear();
        sideMenu.setSession(data);
    }

    @Override
    public void showCalendar() {
        binding.navigationView.clear();
    }

    @Override
    public void showSnackbar() {
        SnackbarHelper helper = new SnackbarHelper(this);
        helper.show();
    }

    @Override
    public void showBackButton() {
        setStatusBarColor(AppUtils.colorPrimary);
    }

    @Override
    public void hideBackButton() {
        // Starts the working-hours introduction with a boolean extra set to false.
        Intent workingHours = new Intent(this, WorkingHoursIntroductionActivity.class);
        workingHours.putExtra(StringDecoder.decode(-502087430901181L), false);
        this.startActivity(workingHours);
    }

    @Override
    public LoginResultListener getLogin() {
        return this;
    }

    @Override
    public void showRecordForUser(String channel, UserSession targetProfile) {
        // Only the confirm button has a listener; it replaces the presenter's user data with the
        // profile passed in.
        DialogUtils.showConfirmDialog(this, Strings.translate(StringDecoder.decode(-502607121943997L)),
                channel, Strings.translate(StringDecoder.decode(-502688726322621L)),
                Strings.translate(StringDecoder.decode(-502740265930173L)),
                (dialogInterface, i) -> onAreaConfirmed(targetProfile, dialogInterface, i));

    }

    @Override
    public void showHint(String target) {
        new LoginRoute(this, target, StringDecoder.decode(-503259956972989L));
    }

    @Override
    public void openEmptyArea() {
        // An empty-area item goes through the same path as any other, so area id and message keep
        // their reset values.
        openNavigationItem(new EmptyAreaItem());
    }

    @Override
    public ChatDraft getSelectedProfile() {
        return selectedProfile;
    }

    @Override
    public void onScreenEvent(ChatDraft profile) {
        Intent screen = new Intent(this, ProfileActivity.class);
        screen.putExtra(StringDecoder.decode(-502358013840829L), profile);
        this.startActivity(screen);
    }

    @Override
    public boolean isBiometricAvailable(AppStatus status) {
        // The launcher decides the result, and this screen is passed as its result callback.
        WhatsupLauncher helper = new WhatsupLauncher(getActivity());
        return helper.launch(status, this);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Code 149 with data shows a dialog only when the note is non-empty, then applies any
        // navigation target sent back.
        if (requestCode == 149 && data != null) {
            // show dialog title-text
            String note = data.getStringExtra(StringDecoder.decode(-534913865944509L));
            if (!TextUtils.isEmpty(note)) {
                showDialog(Strings.translate(StringDecoder.decode(-504544152194493L)), note);
            }

            // A missing target extra leaves the working-hours state untouched.
            MainNavigationTarget entry = (MainNavigationTarget) data.getSerializableExtra(StringDecoder.decode(-530249531461053L));
            if (entry != null) {
                bindWorkingHours(entry);
            }
        } else if (requestCode == 154) {
            // reload user data
            presenter.loadUserData(presenter.getUserData(), LogoutType.NORMAL);
        }
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        presenter.requestFullSync();
    }

    @Override
    public void onSessionReady(UserSession data, LogoutType type) {
        loadUser(data, type);
    }

    @Override
    public void loadUser(UserSession data, LogoutType type) {
        // onSessionReady and showOverlay both reach the presenter through here.
        presenter.loadUserData(data, type);
    }

    @Override
    public void setSelectedItem(MainNavigationTarget status) {
        UserSession s = presenter.getUserData();

        // The drawer's working-hours entry is updated only when there is a user, the company
        // config has working hours enabled and a status is given; getConfig is assumed non-null.
        if (s != null && s.getConfig().isWorkingHoursEnabled() && status != null) {
            menuController.updateWorkingHours(status);
        }
    }

    /**
     * The drawer's working-hours entry and the working-hours prompt open the working hours as a
     * page of this screen, told of the working-hours state through this screen.
     */
    @Override
    public void openWorkingHours() {
        showFragment(WorkingHoursTabsFragment.newInstance(false, this));
    }

    @Override
    public void hideFab() {
        // The app name is formatted into the translated message, and confirming asks the presenter
        // for a full sync.
        DialogUtils.showConfirmDialog(this, Strings.translate(StringDecoder.decode(-502418143382973L)),
                AppUtils.formatText(Strings.translate(StringDecoder.decode(-502452503121341L)),
                        getResources().getString(R.string.app_name)),
                Strings.translate(StringDecoder.decode(-502516927630781L)),
                Strings.translate(StringDecoder.decode(-502568467238333L)),
                (dialogInterface, i) -> onLogoutConfirmed(dialogInterface, i));
    }

    @Override
    public void onUserMismatch(String refreshMessage, String previousUserId) {
        presenter.findUserData(refreshMessage, previousUserId);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onEmailLogin(String name, String identifier, String email) {
        presenter.showAccountSwitch(name, identifier, email);
    }

    @Override
    public void showUserHeader(UserSession user) {
        // Loads with no working-hours status and arguments 1, 0 and null, unlike reloadUser, which
        // passes the pending status and 0.
        UserLoader loader = new UserLoader(this, user, null, this);
        loader.load(1, 0, null);
    }

    @Override
    public void showUserSettings(UserSession data) {
        menuController.showSettings(data);
    }

    private void runAfterLayout() {
        // The listener removes itself on its first global layout, so the drawer is reset only once
        // per call and not on every later layout pass.
        binding.navigationView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                binding.navigationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                binding.navigationView.reset();
            }
        });
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public void showUserProfile(UserSession data, String message, boolean notify, boolean showMenu) {
        // The message is passed to buildMenu in the place the user name takes elsewhere; the
        // one-shot drawer reset is queued whether or not notify is set.
        CompanyArea areaSelected = sideMenu.buildMenu(data.getCompany().getAreas(), message);
        runAfterLayout();

        // Only with notify is the area menu rebuilt, the returned area opened and the splash
        // decoration shown.
        if (notify) {
            createAreaMenu(showMenu);
            if (areaSelected != null) {
                openNavigationItem(new AreaEvent(areaSelected, data));
            }
            SplashImageLoader.showSplash(binding.splashImage, data.getConfig().getDecoration(), this);
        }
    }

    @Override
    public void bindWorkingHours(MainNavigationTarget status) {
        AppStatus session = presenter.getPendingProfile();
        // The status is kept on the pending profile when there is one, and the drawer is updated
        // in any case, subject to setSelectedItem's checks.
        if (session != null) {
            session.setWorkingHoursStatus(status);
        }
        this.setSelectedItem(status);
    }

    @Override
    public void openArea(CompanyArea area, boolean notify, boolean showMessage, int priority) {
        UserSession data = presenter.getUserData();
        // notify, showMessage and priority go into the area event unchanged.
        this.openNavigationItem(new AreaEvent(area, data, notify, showMessage, priority));
    }

    @Override
    public void openOpenIdLogin(AuthorizationResult result) {
        UserSession user = presenter.getUserData();
        // Without user data nothing is launched; otherwise the login screen gets the number 3, the
        // authorization result and the user id, and its answer goes to onLoginResult.
        if (user != null) {
            Intent login = new Intent(this, OpenIDLoginActivity.class);
            login.putExtra(StringDecoder.decode(-491749444619709L), 3);
            login.putExtra(StringDecoder.decode(-491770919456189L), result);
            login.putExtra(StringDecoder.decode(-491839638932925L), user.getId());
            activityResultLauncher.launchWithCallback(login, this::onLoginResult);
        }
    }

    private void onLoginResult(ActivityResult result) {

        // RESULT_OK is -1 in Android, so any other code, including RESULT_CANCELED (0), takes the
        // error branch.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // load result
            Intent intent = result.getData();
            // An OK result without data is dropped; otherwise the two returned strings become the
            // account for the detail request.
            if (intent != null) {
                AccountRequest account = new AccountRequest(
                        intent.getStringExtra(StringDecoder.decode(-492153171545533L)),
                        intent.getStringExtra(StringDecoder.decode(-492196121218493L))
                );
                presenter.requestDetail(account);
            }
        } else {
            // Result code n selects entry n-1, so code 1 gives the first message and code 5 the
            // last.
            String[] errors = new String[]{
                    StringDecoder.decode(-503887022198205L),
                    StringDecoder.decode(-503981511478717L),
                    StringDecoder.decode(-504063115857341L),
                    StringDecoder.decode(-504161900105149L),
                    StringDecoder.decode(-504243504483773L),
            };
            // Default message, kept when the code falls outside 1 to 5: code 0 gives index -1 and
            // code 6 gives index 5, and the out-of-range exception is swallowed.
            String message = StringDecoder.decode(-504325108862397L);
            try {
                message = errors[result.getResultCode() - 1];
            } catch (Exception error) {
            }
            Logger.logError(StringDecoder.decode(-504329403829693L),
                    String.format(StringDecoder.decode(-504359468600765L), message), null);
        }
    }

    @Override
    public void onGoogleAccount(String integrationCode, GoogleSignInAccount account) {
        // Without a stored login route the account is dropped; otherwise its ID token is sent with
        // the integration code.
        if (loginHelper != null) {
            loginHelper.loginWithToken(integrationCode, account.getIdToken());
        }
    }

    @Override
    public void setBadgeCount(boolean update, int value) {
        menuController.setBadge(update, value);
    }

    @Override
    public void onGoogleSignInResult(Task<GoogleSignInAccount> task) {
        presenter.onGoogleSignIn(task);
    }

    private void onShareResult(ActivityResult result) {
        // Only result code 1001 is handled; a missing intent, bundle or profile leaves
        // selectedProfile unchanged.
        if (result.getResultCode() == 1001) {
            Intent intent = result.getData();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    selectedProfile = (ChatDraft) bundle.getSerializable(StringDecoder.decode(-511952970780093L));
                    if (selectedProfile != null) {
                        // The presenter is told only when the returned bundle actually held a
                        // profile.
                        presenter.onActivityEvent(selectedProfile);
                    }
                }
            }
        }
    }

    @Override
    public void onShow() {
        presenter.showWorkingHoursIntro();
    }

    @Override
    public boolean canRegisterPushToken() {
        // Returns true only when Google Play services report SUCCESS.
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int result = apiAvailability.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            // A resolvable problem shows Google's own error dialog with request code 9000;
            // otherwise the problem is logged and the screen finishes, and false is returned in
            // both cases.
            if (apiAvailability.isUserResolvableError(result)) {
                Dialog dialog = apiAvailability
                        .getErrorDialog(this, result, 9000);
                if (dialog != null) {
                    dialog.show();
                }
            } else {
                Logger.info(StringDecoder.decode(-502920654556605L), StringDecoder.decode(-502976489131453L));
                finish();
            }
            return false;
        } else {
            return true;
        }
    }

    private void styleDrawer(ActionBarDrawerToggle drawerToggle, UserSession data) {
        // Needs drawerToggle from closeScreen; the toggle icon takes the toolbar icon color.
        drawerToggle.getDrawerArrowDrawable().setColor(AppUtils.colorToolbarIcon);
        // gradient drawable
        GradientDrawable gradientDrawable = createGradientBackground();

        binding.navigationView.setBackground(gradientDrawable);
        ImageView deco = binding.navigationView.findViewById(R.id.decoration_menu);
        Decoration decoration = data.getConfig().getDecoration();

        // The decoration image appears only when the config has a non-empty menu image; otherwise
        // it is cleared and set to GONE so an earlier image cannot remain.
        if (decoration != null && !TextUtils.isEmpty(decoration.getMenuApp())) {
            Glide.with(getApplicationContext())
                    .load(decoration.getMenuApp())
                    .into(deco);
            deco.setVisibility(View.VISIBLE);
        } else {
            deco.setImageDrawable(null);
            deco.setVisibility(View.GONE);
        }

        View logo = binding.navigationView.findViewById(R.id.companyLogo);
        ((AQuery) imageTargets.id(logo)).image(UrlUtils.buildUrl(data.getCompany().getLogoBn(),
                StringDecoder.decode(-501679409008061L)), true, true);
        LinearLayout layoutGroups = binding.navigationView.findViewById(R.id.layout_groups);
        LinearLayout appOptions = binding.navigationView.findViewById(R.id.layout_app_options);
        ScrollView scrollView = binding.navigationView.findViewById(R.id.scrollview);

        // Hands the group list, the app-options block and the scroll view to the drawer so it can
        // lay them out together.
        binding.navigationView.setupLayout(layoutGroups, appOptions, scrollView);
    }

    private GradientDrawable createGradientBackground() {
        // A top-to-bottom fade from the primary to the secondary app color, with square corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{AppUtils.colorPrimary, AppUtils.colorSecondary});
        gradientDrawable.setCornerRadius(0f);
        return gradientDrawable;
    }

    @Override
    public void refreshWorkingHours(MainNavigationTarget status) {
        UserSession s = presenter.getUserData();
        // Same three checks as setSelectedItem, but this opens the working hours through the menu
        // controller instead of just updating the entry.
        if (s != null && s.getConfig().isWorkingHoursEnabled() && status != null) {
            menuController.openWorkingHours(status, this);
        }
    }

    private void showAreaChooser(View view, ArrayList<Object> areas) {
        // The current area id is passed with the list, and a tap goes to onAreaItemClick with that
        // same list so the position lines up.
        DialogUtils.showPopupListDefault(this, view, areas, presenter.getAreaId(),
                (adapterView, view1, i, l) -> onAreaItemClick(areas, adapterView, view1, i, l));
    }

    public void openExternalContent(ExternalContent entry) {
        // The content is sent as a serializable extra in a bundle, and the drawer is closed once
        // the screen is started.
        Intent content = new Intent(getContext(), ExternalContentActivity.class);
        Bundle info = new Bundle();
        info.putSerializable(StringDecoder.decode(-497341492039101L), entry);
        content.putExtras(info);
        this.startActivity(content);
        binding.getRoot().closeDrawer(GravityCompat.START);
    }

    @Override
    public void reloadUser() {
        AppStatus status = presenter.getPendingProfile();
        UserSession data = presenter.getUserData();
        // Needs both the user data and a pending status; if either is missing nothing loads.
        if (data != null && status != null) {
            UserLoader loader = new UserLoader(this, data, status.getWorkingHoursStatus(), this);
            loader.load(0, 0, null);
        }
    }

    @Override
    public void showProgressDialog() {
        presenter.refreshUserSession();
    }

    @Override
    public void dismissProgressDialog() {
        presenter.resetUserLoaded();
    }

    @Override
    public void initLifecycle() {
        // showFragment reads this flag to choose between a normal commit and one that allows state
        // loss.
        isResumed = true;
        AppLifecycleListener.register(this, this);
    }

    @Override
    public void collapseMenu() {
        binding.navigationView.collapse();
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    /**
     * Opens the user's alerts.
     */
    @Override
    public void showNotifications() {
        openNavigationItem(new events.AlertsEvent(presenter.getUserData()));
    }

    @Override
    public void setTab(int position) {
        // Updates the side menu's badge for the tab before switching the area menu to it.
        sideMenu.updateBadge(position);
        areaMenu.setTab(position);
    }

    @Override
    public void onCompanyAreaUpdated(CompanyArea item) {
        // Requires actionBar from getActionItemView; the icon URL is the area icon path plus a
        // fixed decoded suffix, and the tint is transparent.
        actionBar.setTitle(item.getName());
        actionBar.setIcon(UrlUtils.buildUrl(item.getIcon(), StringDecoder.decode(-501881272470973L)));
        actionBar.setIconColor(Color.TRANSPARENT);
    }

    private void createAreaMenu(boolean notify) {
        ViewGroup parent = binding.appBar.content.getRoot();
        parent.getParent();
        UserSession data = presenter.getUserData();
        // Without user data the area menu gets a null config, while the home area always comes
        // from sideMenu, which must already exist.
        Config config = data != null ? data.getConfig() : null;
        areaMenu = new AreaMenu(this, parent, config, sideMenu.getHomeArea(), notify);
    }

    @Override
    public void updateStatus(AppStatus status) {
        presenter.setPendingProfile(status);
    }

    @Override
    public void showToast(String target) {
    }

    /**
     * Opens the company's home page.
     */
    @Override
    public void openHome() {
        // Builds a home event from the current user data and opens it like any other navigation
        // item.
        openNavigationItem(new HomeMenuEvent(presenter.getUserData()));
    }

    @Override
    public void openLoginScreen() {
        Intent login = new Intent(this, LoginActivity.class);
        // CLEAR_TOP and NEW_TASK start login above a cleared task, and finish removes this screen
        // as well.
        login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(login);
        finish();
    }

    @Override
    public ActionBar getMainActionBar() {
        return getSupportActionBar();
    }

    // back button
    @Override
    public void onBackPressed() {
        // A WallTabsFragment whose inner page is TabContent tries, in order, going back inside the
        // page, then showing its category tabs, then opening the start area; any other fragment is
        // cast to BaseFragment, which must hold for every fragment shown, and opens the start area
        // when its onBackPressed returns true.
        if (this.currentFragment != null) {
            if(currentFragment instanceof WallTabsFragment){
                if(((WallTabsFragment) currentFragment).currentFragment instanceof TabContent) {
                    if(((WallTabsFragment) currentFragment).currentFragment != null && ((TabContent) ((WallTabsFragment) currentFragment).currentFragment).canGoBack()) {
                        ((TabContent) ((WallTabsFragment) currentFragment).currentFragment).goBack();
                    } else if (((TabContent) ((WallTabsFragment) currentFragment).currentFragment).hasCategoryTabs()){
                        ((TabContent) ((WallTabsFragment) currentFragment).currentFragment).showCategoryTabs();
                    } else {
                        openStartArea();
                    }
                }else {
                    if(((BaseFragment) currentFragment).onBackPressed()) {
                        openStartArea();
                    }
                }
            }else {
                if (((BaseFragment) this.currentFragment).onBackPressed()) {
                    this.openStartArea();
                }
            }
        } else {
            // With no fragment shown, back closes the screen.
            finish();
        }
    }

    // show fragment on current view holder
    @Override
    public void showFragment(final Fragment target) {
        // A null target is ignored and currentFragment keeps its value.
        if (target != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.contentMain, target);
            // When the screen is not marked resumed, the commit allows state loss; a commit that
            // still throws IllegalStateException is logged, not rethrown.
            try {
                if (isResumed) {
                    Logger.debug(StringDecoder.decode(-503290021744061L), StringDecoder.decode(-503345856318909L));
                    fragmentTransaction.commit();
                } else {
                    Logger.debug(StringDecoder.decode(-503431755664829L), StringDecoder.decode(-503487590239677L));
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } catch (IllegalStateException ex) {
                Logger.logError(StringDecoder.decode(-503569194618301L), StringDecoder.decode(-503625029193149L), ex);
            }

            // Recorded even when the commit threw, so back handling follows this fragment.
            this.currentFragment = target;
        }
    }

    @Override
    public void openNotice(String message) {
        // Wraps the message in a UniversalLink of a fixed decoded type and lets it redirect from
        // this screen.
        String type = StringDecoder.decode(-502147560443325L);
        new UniversalLink(type, message).redirection(this);
    }

}
