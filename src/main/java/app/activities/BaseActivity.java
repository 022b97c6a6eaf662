/*
 * Common base for the app's screens: it wraps each screen's content view in a shared layout with a
 * mode banner, and keeps the application's current-activity pointer on whichever screen is
 * resumed. onCreate prepares the progress dialog, database and session manager, clears
 * notifications and runs the version check once per process. onStart connects the
 * ConnectionManager when a token is stored and subscribes to NotificationCenter, and onStop undoes
 * both. onResume creates the in-app update manager and may paint the company background.
 * handleException turns service exceptions into dialogs, a session-expired prompt or a forced
 * update.
 */
package app.activities;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;
import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.ui.main.navigation.MainLeftActivity;
import com.valtevel.woworker.ui.maintenance.MaintenanceActivity;
import com.valtevel.woworker.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.woworker.ui.splash.SplashActivity;
import com.valtevel.woworker.ui.wall.meetting_room.dialo_invitation.MeetingRoomInvitationDialog;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;
import com.valtevel.woworker.utils.exceptions.VersionRequirementException;

import databinding.BaseBinding;

import workhours.WorkingHoursDialog;

import chat.ChatBannerView;

import api.parser.StringUtils;
import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;
import api.parser.DateUtils;

import app.alerts2.DialogUtils;

import app.model3.UserSession;

import notifications.NotificationCenter;
import notifications.NotificationListener;
import notifications.NotificationType;

import versioncheck.VersionChecker;

import session.SessionExpiredDialog;
import session2.LogoutListener;
import session2.LogoutType;

import connection.ConnectionManager;

import app.navigation.AppDatabase;
import storage.StorageKeys;

import managers.SessionManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import com.google.android.play.core.install.InstallStateUpdatedListener;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import strings.StringDecoder;

public class BaseActivity extends AppCompatActivity implements ConnectionManager.Listener, LogoutListener, NotificationListener {

    /**
     * Set true in onStart and onResume and false in onPause and onDestroy, so it is also true
     * between onStart and onResume.
     */
    protected boolean isResumed;

    /**
     * Application object taken in onCreate; used to record which screen is current.
     */
    protected AndroidApplication app;
    private BaseBinding binding;
    private AppDatabase appDatabase;
    public SessionManager sessionManager;
    /**
     * Created with the activity itself as both context and listener, before onCreate runs;
     * connected in onStart only when a token is stored, disconnected in onStop.
     */
    private final ConnectionManager eventBus = new ConnectionManager(this, this);
    public ProgressDialog progressDialog;
    /**
     * Held until showPendingMessage runs; null means nothing to show.
     */
    private String pendingMessage;
    /**
     * Created anew in every onResume; forceUpdate, onStop and the snackbar action expect onResume
     * to have created it.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Static, so the version check in checkForUpdates runs once per process rather than once per
     * screen.
     */
    private static boolean updateChecked;
    public WorkingHoursDialog updateHelper;
    /**
     * Created together with the activity; launchActivityForResult and launchForResult both
     * delegate to it.
     */
    public final ResultLauncher<Intent, ActivityResult> activityResultLauncher = ResultLauncher.createDefault(this);
    /**
     * Gates the company background image applied in onResume.
     */
    private boolean shouldShowBackground = true;
    /**
     * Registered only by the non-forced branch of startUpdateIntent and removed in onStop; shows
     * the restart snackbar once the install status reaches 11.
     */
    InstallStateUpdatedListener installStateListener = (installState) -> {
        if (installState.installStatus() == 11) {
            showUpdateSnackbar();
        }
    };


    @Override
    public void onAppPaused() {
    }

    /**
     * A color of 0 is replaced by the colorAccent resource, so fully transparent (0) cannot be set
     * here; resetStatusBarColor exists for that. The flag must be added for setStatusBarColor to
     * take effect.
     */
    public void setStatusBarColor(int color) {
        int rColor;

        if (color == 0) {
            rColor = getResources().getColor(R.color.colorAccent);
        } else {
            rColor = color;
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(rColor);

    }

    /**
     * Sets Color.TRANSPARENT directly because passing it (value 0) to setStatusBarColor would give
     * the accent color instead.
     */
    public void resetStatusBarColor() {

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.TRANSPARENT);

    }

    /**
     * Returns true only when a chat banner is shown; a meeting invitation opens its screen but
     * still returns false. A chat message is skipped when params is null, a banner is already
     * displayed, the message is missing, or its sender id equals the current user's id. The banner
     * touches views, so it is posted to the UI thread.
     */
    @Override
    public boolean onNotificationAction(NotificationType type, Bundle params) {

        boolean isReceived = false;

        if (type == NotificationType.CHAT_MESSAGE) {

            if (params != null) {
                if (!ChatBannerView.isDisplayed()) {

                    MsgChat msg = (MsgChat) params.getSerializable(StringDecoder.decode(-537482256387517L));

                    UserSession userSession = getCurrentUser();

                    if (msg != null && !msg.getUser().getId().equals(userSession.getId())) {

                        runOnUiThread(() -> showChatFromBundle(msg));
                        isReceived = true;
                    }
                }
            }
        } else if (type == NotificationType.MEETING_INVITATION) {
            if (params != null) {
                Intent intent = new Intent(this, MeetingRoomInvitationDialog.class);
                intent.putExtras(params);
                startActivity(intent);
            }
        }

        return isReceived;
    }

    /**
     * Dispatches on the exception's subclass; null and unlisted subclasses are ignored. Dialogs
     * are shown only while the screen is not finishing or destroyed, so they are never attached to
     * a window that is going away; the progress dialog is dismissed first so it does not sit over
     * the message.
     */
    public void handleException(HappyException happyException) {

        if (happyException != null) {
            if (happyException instanceof VersionRequirementException) {
                forceUpdate(true);

            } else if (happyException instanceof ServiceBadResponseException) {


                if (!isFinishing() && !isDestroyed()) {

                    dismissProgressDialog();

                    // Code 0 shows the message alone; any other code, e.g. 404, is appended to the
                    // message between two fixed fragments.
                    if (happyException.getCode() == 0) {

                        // mostrar mensaje capturado
                        DialogUtils.showMessageDialog(this, StringUtils.translate(StringDecoder.decode(-536945385475517L)),
                                happyException.getMessage());
                    } else {
                        // si el error es un codigo nos muestran otro texto
                        DialogUtils.showMessageDialog(this, StringUtils.translate(StringDecoder.decode(-536971155279293L)),
                                happyException.getMessage() + StringDecoder.decode(-536996925083069L) + happyException.getCode() + StringDecoder.decode(-537035579788733L));
                    }
                }

            } else if (happyException instanceof AuthorizationException) {
                showSessionExpired();
            } else if (happyException instanceof ConnectionServiceException) {

                if (!isFinishing() && !isDestroyed()) {
                    dismissProgressDialog();
                    DialogUtils.showMessageDialog(this, StringUtils.translate(StringDecoder.decode(-537044169723325L)),
                            happyException.getMessage());
                }

            }
        }
    }

    /**
     * Needs binding, so it only works after setContentView, and expects a non-null user.
     * appendExpiration runs first because it replaces its input rather than extending it; moving
     * it later would wipe the mode and quarantine text. setSelected(true) lets the TextView's
     * marquee scroll; with empty text the banner is hidden.
     */
    public void updateModeBanner() {

        String modeText = StringDecoder.decode(-536279665544637L);

        UserSession u = getCurrentUser();

        modeText = appendExpiration(modeText, u);
        modeText = appendModeMessage(modeText, u);
        modeText = appendQuarantine(modeText, u);

        if (!TextUtils.isEmpty(modeText)) {
            binding.modeText.setText(modeText);
            binding.modeText.setSelected(true);
            binding.modeBanner.setVisibility(View.VISIBLE);
        } else {
            binding.modeBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the quarantine message only when the quarantined flag is 1 and the message is
     * non-empty: empty input starts from a fixed prefix, otherwise a fixed separator is added
     * before the message.
     */
    private String appendQuarantine(String modeText, UserSession user) {

        String result = modeText;

        if (user.getCompany().getQuarantined() == 1 && !TextUtils.isEmpty(user.getCompany().getQuarantineMsg())) {

            if (TextUtils.isEmpty(modeText)) {
                result = StringDecoder.decode(-536283960511933L);
            } else {
                result += StringDecoder.decode(-536288255479229L);
            }

            result += user.getCompany().getQuarantineMsg();

        }


        return result;
    }

    /**
     * Acts only for mode 1; mode 2 is maintenance, handled by handleMaintenanceMode. Uses the same
     * prefix-or-separator pattern, but appends modeMsg even when it is empty.
     */
    private String appendModeMessage(String modeText, UserSession user) {

        String result = modeText;

        if (user.getCompany().getMode() == 1) {
            if (TextUtils.isEmpty(modeText)) {
                result = StringDecoder.decode(-536305435348413L);
            } else {
                result += StringDecoder.decode(-536309730315709L);
            }

            result += user.getCompany().getModeMsg();

        }

        return result;
    }

    /**
     * When the company has an expiration date, reformats it between two fixed patterns and fills
     * it into a translated template; the result replaces the incoming text entirely.
     */
    private String appendExpiration(String modeText, UserSession u) {

        String result = modeText;
        String expirationDate = u.getCompany().getExpirationDate();

        if (!TextUtils.isEmpty(expirationDate)) {

            String finalDate = DateUtils.reformatDate(expirationDate, StringDecoder.decode(-536326910184893L), StringDecoder.decode(-536374154825149L));


            String expirationText = StringUtils.translate(StringDecoder.decode(-536421399465405L));

            result = AppUtils.formatText(expirationText, finalDate);
        }

        return result;
    }

    /**
     * Mode 2 sets the static maintenance flag, opens MaintenanceActivity with the message and
     * returns true. Any other mode while the flag is still set clears it and restarts
     * MainLeftActivity with NEW_TASK and CLEAR_TASK, which empties the back stack, then finishes
     * this screen; e.g. mode 2 on one screen and mode 0 on a later one returns false and triggers
     * that restart. The two blocks cannot both run in one call.
     */
    public boolean handleMaintenanceMode(int mode, String modeMessage) {

        boolean inMaintenance = false;

        if (mode == 2) {

            MaintenanceActivity.setInMaintenance(true);

            inMaintenance = true;

            Intent maintenanceIntent = new Intent(this, MaintenanceActivity.class);

            Bundle params = new Bundle();
            params.putString(StringDecoder.decode(-536460054171069L), modeMessage);

            maintenanceIntent.putExtras(params);

            startActivity(maintenanceIntent);

        }

        if (MaintenanceActivity.getInMaintenance() && mode != 2) {
            MaintenanceActivity.setInMaintenance(false);
            Intent intent = new Intent(this, MainLeftActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }

        return inMaintenance;
    }


    @Override
    public void onSessionReady(UserSession session, LogoutType caller) {

    }

    public void showSessionExpired() {
        SessionExpiredDialog dial = new SessionExpiredDialog(this);
        dial.showDialog();
    }

    /**
     * Sets the static updateMode to 1, then asks asynchronously for update info and starts the
     * immediate flow from startUpdateIntent when it arrives.
     */
    public void forceUpdate(boolean forced) {


        AndroidApplication.updateMode = 1;

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener((info) -> startUpdateIntent(forced, info));


    }

    public void removeEmptyView(ViewGroup parent) {
        EmptyView current = findEmptyView(parent);

        if (current != null) {
            parent.removeView(current);
        }
    }

    /**
     * Looks only at direct children and returns the first EmptyView found, or null;
     * removeEmptyView therefore removes at most that one.
     */
    public EmptyView findEmptyView(ViewGroup parent) {

        EmptyView emptyView = null;

        for (int i = 0; i < parent.getChildCount(); i++) {

            if (parent.getChildAt(i) instanceof EmptyView) {
                emptyView = (EmptyView) parent.getChildAt(i);
                break;
            }
        }

        return emptyView;
    }

    /**
     * Makes the given toolbar the action bar and sets it up like setupToolbar(String), keeping the
     * toolbar's current title.
     */
    public void setupToolbar(androidx.appcompat.widget.Toolbar toolbar) {
        setSupportActionBar(toolbar);
        CharSequence title = toolbar != null ? toolbar.getTitle() : null;
        setupToolbar(title != null ? title.toString() : null);
    }

    /**
     * Does nothing when there is no action bar. SRC_ATOP keeps the arrow's shape and replaces its
     * color with AppUtils.iconColor.
     */
    public void setupToolbar(String title) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(title);
            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (upArrow != null) {
                upArrow.setColorFilter(AppUtils.iconColor, PorterDuff.Mode.SRC_ATOP);
                ab.setHomeAsUpIndicator(upArrow);
            }
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the current activity is recorded first, and the progress dialog must
        // exist before any show or dismiss call.
        super.onCreate(savedInstanceState);

        app = ((AndroidApplication) getApplicationContext());
        app.setCurrentActivity(this);
        progressDialog = new ProgressDialog(this);
        DeviceInfo.setupProgressDialog(this, progressDialog);
        appDatabase = AppDatabase.getInstance(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());
        NotificationManager nm = (NotificationManager) getSystemService(NotificationManager.class);
        // Every screen creation clears all of the app's notifications from the tray.
        nm.cancelAll();
        setStatusBarColor(AppUtils.statusBarColor);
        checkForUpdates();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before the window goes away prevents it from leaking.
        clearCurrentActivity();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        isResumed = false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Makes the toolbar's up arrow behave exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        clearCurrentActivity();
        super.onPause();
        isResumed = false;
    }

    /**
     * The equality check keeps one screen from wiping another's registration, e.g. when A opens B,
     * B's onResume registers B before A is destroyed, so A's onDestroy leaves B in place.
     */
    private void clearCurrentActivity() {
        if (this.equals(app.getCurrentActivity())) {
            app.setCurrentActivity(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        app.setCurrentActivity(this);
        isResumed = true;

        // A fresh update check on every resume lets a download that finished while the screen was
        // away still raise the restart snackbar.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener((info) -> onAppUpdateState(info));

        // Skipped for screens whose package name contains a fixed fragment, or when
        // shouldShowBackground is false.
        if (!getClass().getPackage().getName().contains(StringDecoder.decode(-536709162274237L)) && shouldShowBackground) {

            View o = findViewById(android.R.id.content).getRootView();
            Drawable backgroundColor = o.getBackground();

            if (backgroundColor instanceof ColorDrawable) {

                int color = ((ColorDrawable) backgroundColor).getColor();
                int defaultBackground = getResources().getColor(R.color.layout_background);

                final UserSession user = getCurrentUser();

                // Only replaces a background that is still the plain layout_background color, and
                // only when the company has decoration. Glide uses the application context, so the
                // load is not tied to this screen's lifecycle.
                if (color == defaultBackground && user.getCompany().getDecoration() != null) {
                    Glide.with(getApplicationContext())
                            .load(user.getCompany().getDecoration().getBackgroundApp())
                            .centerCrop()
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                                    // DST_OVER draws the image over the layout_background color,
                                    // so transparent parts of the image show the default color.
                                    resource.setColorFilter(getResources().getColor(
                                            R.color.layout_background),
                                            PorterDuff.Mode.DST_OVER);

                                    o.setBackground(resource);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                }
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        isResumed = true;

        // Screens with no stored token never open the connection.
        if (!TextUtils.isEmpty(appDatabase.loadValue(StorageKeys.tokenKey()))) {
            eventBus.connect();
        }

        NotificationCenter.register(this);
    }

    @Override
    public void onStop() {

        // Reverses onStart, and also removes the install listener that startUpdateIntent may have
        // registered.
        super.onStop();
        eventBus.disconnect();
        NotificationCenter.unregister(this);
        appUpdateManager.unregisterListener(installStateListener);
    }

    @Override
    public void onLogoutComplete() {

    }

    /**
     * colorCode is tried first as a color resource id: masking with 0xffffff keeps only the RGB
     * bits (e.g. 0x80336699 gives 0x336699), so the action bar gets an opaque color while the
     * status bar keeps the resource's alpha. If the id is not a resource, NotFoundException makes
     * the raw value the color for both.
     */
    public void setupToolbarWithTitle(String title, int colorCode) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {

            // The title is wrapped in fixed HTML fragments and parsed, so markup in the title is
            // interpreted.
            CharSequence ss = Html.fromHtml(StringDecoder.decode(-536494413909437L) + title + StringDecoder.decode(-536593198157245L));
            ab.setTitle(ss);

            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (upArrow != null) {
                upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                ab.setHomeAsUpIndicator(upArrow);
            }

            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);

            try {

                String hexColor = String.format(StringDecoder.decode(-536627557895613L), (ContextCompat.getColor(this, colorCode) & 0xffffff));

                ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(hexColor)));

                setStatusBarColor(getResources().getColor(colorCode));

            } catch (Resources.NotFoundException e) {

                ab.setBackgroundDrawable(new ColorDrawable(colorCode));

                setStatusBarColor(colorCode);
            }

        }
    }

    @Override
    public void setContentView(View view) {

        // binding is created only here; the mode banner, chat banner and update snackbar all
        // depend on this having run.
        binding = BaseBinding.inflate(getLayoutInflater());
        binding.content.addView(view);

        UserSession userSession = getCurrentUser();

        // Splash screens and sessions without a user skip the banner and the maintenance check;
        // the check may start another screen and finish this one before its content is attached.
        if (shouldShowMode(userSession)) {
            updateModeBanner();
            handleMaintenanceMode(userSession.getCompany().getMode(), userSession.getCompany().getModeMsg());
        }



        super.setContentView(binding.getRoot());
    }

    private boolean shouldShowMode(UserSession userSession) {
        return userSession != null && !(this instanceof SplashActivity);
    }

    public void dismissProgressDialog() {
        // Also skipped once the screen is finishing or destroyed, where the window is already
        // going away.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Shows a message dialog with an OK button while the screen is alive (app.mvp.LoadingView).
     */
    public void showDialog(String title, String message) {
        if (isActive()) {
            DialogUtils.showMessageDialog(this, title, message);
        }
    }

    /**
     * @return this screen, for the views and presenters that ask their screen for it.
     */
    public android.app.Activity getActivity() {
        return this;
    }

    /**
     * @return this screen as a context; screens may return the application context instead.
     */
    public android.content.Context getContext() {
        return this;
    }

    /**
     * Hides the keyboard using the focused view's window token, then sets the window's soft input
     * mode so the keyboard stays hidden when the window regains focus.
     */
    public void hideKeyboard2() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(InputMethodManager.class);

            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Only changes the text; the dialog exists from onCreate on.
     */
    public void setProgressMessage(String text) {
        progressDialog.setMessage(text);
    }

    /** Keeps a short message to be shown by showPendingMessage. */
    public void setPendingMessage(String message) {
        pendingMessage = message;
    }

    /** Shows the kept message as a toast while the screen is alive, then forgets it. */
    public void showPendingMessage() {
        if (pendingMessage != null && isActive()) {
            android.widget.Toast.makeText(this, pendingMessage, android.widget.Toast.LENGTH_SHORT).show();
        }
        // Cleared even when nothing was shown, so a message set while the screen is finishing is
        // dropped.
        pendingMessage = null;
    }

    public void showProgressDialog() {

        // Made non-cancelable so the user cannot dismiss it with back.
        if (!progressDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            progressDialog.setCancelable(false);

            // The show is posted to run after the current message, so it needs a thread with a
            // Looper, and a dismiss in the same pass still sees the dialog as not showing.
            new Handler().postDelayed(this::showProgressNow, 0);
        }
    }

    @Override
    public void showErrorDialog(String invitationId) {
        // Builds a confirm dialog from four translated texts; its callback opens AddTicketActivity
        // carrying the invitation id.
        if (!isFinishing() && !isDestroyed()) {
            DialogUtils.showConfirmDialog(this, StringUtils.translate(StringDecoder.decode(-537069939527101L)),
                    StringUtils.translate(StringDecoder.decode(-537142953971133L)),
                    StringUtils.translate(StringDecoder.decode(-537207378480573L))
                    , StringUtils.translate(StringDecoder.decode(-537301867761085L)),
                    (di, i) -> onInvitationAccepted(invitationId, di, i));
        }
    }

    private void showChatFromBundle(MsgChat msg) {

        showChatBanner(msg);

    }

    private void showChatBanner(MsgChat msg) {

        ChatBannerView bannerView = new ChatBannerView(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // The banner is added to the parent of modeBanner, so that parent must be a
        // RelativeLayout; ALIGN_PARENT_TOP and elevation 5 keep it above the content.
        bannerView.getView().setElevation(5);

        int theme = getActivityThemeResId();

        // The 5dp side and 35dp top margins apply only when the content holds content_main_left or
        // the manifest theme is ImageViewerTheme or AppTheme_NoActionBar.
        if (binding.content.findViewById(R.id.content_main_left) != null
                || theme == R.style.ImageViewerTheme
                || theme == R.style.AppTheme_NoActionBar) {
            params.setMargins(
                    DeviceInfo.dpToPx(5), DeviceInfo.dpToPx(35),
                    DeviceInfo.dpToPx(5), 0);
        }

        bannerView.getView().setLayoutParams(params);

        ((RelativeLayout) binding.modeBanner.getParent()).addView(bannerView.getView());

        // bind runs after the view is attached to the layout.
        bannerView.bind(msg);

    }

    /**
     * Reads this screen's theme from the manifest; returns 0 when none is declared or the lookup
     * fails, which matches none of the themes checked above.
     */
    private int getActivityThemeResId() {

        int theme = 0;

        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), 0);
            theme = info.theme;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return theme;
    }

    public void launchActivityForResult(Intent intent, ResultLauncher.ResultCallback<ActivityResult> callback) {
        activityResultLauncher.launchWithCallback(intent, callback);
    }
    public void launchForResult(Intent intent, ResultLauncher.ResultCallback<ActivityResult> callback, ActivityOptionsCompat options) {
        activityResultLauncher.launchWithOptions(intent, callback, options);
    }
    public UserSession getCurrentUser(){
        // Uses the application context, so the session is not tied to this screen.
        return UserSession.getInstance(getApplicationContext());
    }

    /**
     * Handles an action sent to the screen; true when handled. Screens that act on actions
     * override this; the base handles none.
     */
    public boolean handleAction(events.ActionType action, Bundle data) {
        return false;
    }

    private void onInvitationAccepted(String invitationId, DialogInterface dialogInterface, int i) {
        openAddTicket(invitationId);
    }

    private void openAddTicket(String invitationId) {
        // The first extra is a fixed prefix joined to the invitation id; the second is the number
        // 6.
        Intent newTicketIntent = new Intent(this, AddTicketActivity.class);

        newTicketIntent.putExtra(StringDecoder.decode(-210106964184509L), StringDecoder.decode(-537387767107005L) + invitationId);
        newTicketIntent.putExtra(StringDecoder.decode(-210124144053693L), 6);

        startActivity(newTicketIntent);
    }

    private synchronized void checkForUpdates() {
        // The flag is set before the check, so a failed check is not retried in the same process.
        if (updateChecked) {
            return;
        }

        updateChecked = true;

        UserSession user = getCurrentUser();
        // The checker receives this screen and the current user.
        new VersionChecker(this, user).check();
    }

    private void onAppUpdateState(AppUpdateInfo info) {
        // Same status value 11 that installStateListener waits for.
        if (info.installStatus() == 11) {
            showUpdateSnackbar();
        }
    }

    private void startUpdateIntent(boolean forced, AppUpdateInfo info) {

        boolean updateFlow = false;

        // Proceeds only when availability is 2 and update type 1 is allowed; otherwise nothing
        // happens.
        if ((info.updateAvailability() == 2 && info.isUpdateTypeAllowed(1
        ))) {
            updateFlow = true;
        }

        if (updateFlow) {
            try {
                int updateType;
                // Forced updates use type 1 with no listener; the other path uses type 0 and
                // registers installStateListener so the restart snackbar appears once the download
                // completes.
                if (forced) {
                    updateType = 1;
                } else {
                    updateType = 0;
                    appUpdateManager.registerListener(installStateListener);
                }

                appUpdateManager.startUpdateFlowForResult(info, updateType, this, 84454);
            } catch (IntentSender.SendIntentException e) {
                // A failed flow start is only printed, so no update flow runs.
                e.printStackTrace();
            }
        }
    }

    private void showUpdateSnackbar() {

        // Skipped before setContentView, when binding is still null. LENGTH_INDEFINITE keeps the
        // bar up until its action is tapped or it is dismissed.
        if (binding != null) {
            Snackbar snackbar = Snackbar.make(binding.content, StringDecoder.decode(-536756406914493L), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(StringDecoder.decode(-536911025737149L), (view) -> onSnackbarAction(view));
            snackbar.setActionTextColor(AppUtils.iconColor);
            snackbar.show();
        }
    }

    private void onSnackbarAction(View view) {
        // Play Core's completeUpdate installs the downloaded update and restarts the app.
        appUpdateManager.completeUpdate();
    }

    /**
     * Target of the delayed post in showProgressDialog.
     */
    private void showProgressNow() {
        progressDialog.show();
    }
}
