/*
 * Splash screen that starts the session flow and then sends the user on to the main screen or to
 * login. onCreate inflates the layout, creates a SessionPresenter with this activity as its view,
 * calls onTimeout, and then runs checkPermissions. SessionView callbacks such as showLogin and
 * showLoading are answered here. showLogin opens the main screen when the stored session has an id
 * and LoginActivity otherwise. openMainScreen forwards the launching intent's action, data, type
 * and extras into a fresh task. Several callbacks are left empty.
 */
package com.valtevel.woworker.ui.splash;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.main.navigation.MainLeftActivity;
import com.valtevel.woworker.utils.AppUtils;

import databinding.SplashBinding;

import session.SessionPresenter;
import session.SessionPresenterView;
import session.SessionView;

import app.data.SecurePrefs;

import api.parser.StringUtils;

import app.model3.UserSession;

import app.activities.BaseActivity;

import events.ActionType;

import core.CoreInitializer;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import strings.StringDecoder;

public class SplashActivity extends BaseActivity implements SessionView {

    private SessionPresenterView presenter;

    private SplashBinding binding;



	private void checkPermissions() {
		// CoreInitializer runs only when this permission is already granted; otherwise nothing
		// further happens here.
		boolean checkPermission =
				ContextCompat.checkSelfPermission(getApplicationContext(), StringDecoder.decode(-331714668203453L)) == PackageManager.PERMISSION_GRANTED;

		if (checkPermission) {
			initCore();
		}

	}


    @Override
    public void showMainScreen() {
        // Only clears this app's notifications; it does not navigate.
        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(NotificationManager.class);
        if(mNotificationManager!=null) {
            mNotificationManager.cancelAll();
        }
    }

    @Override
    public boolean handleAction(ActionType type, Bundle bundle) {
        return false;
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public boolean canRetry() {
        // True when the launching intent carries extras or data.
        return getIntent().getExtras()!=null|| getIntent().getData()!=null;
    }

    @Override
    public void showLogin() {
        UserSession user = UserSession.getInstance(getContext());
        // A stored session id is enough to skip login and open the main screen in online mode.
        if (user != null && user.getSessionId() != null) {
            openMainScreen(user.getConfig().getMenuType(), false);

        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();

        }
    }

    @Override
    public void showErrorCode(int code) {
        // The error code is shown as the progress bar value.
        binding.progressBar.setProgress(code);
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void initLayout() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setStatusBarColor(AppUtils.statusBarColor);
    }


    @Override
    public void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.messageText.setVisibility(View.VISIBLE);
        binding.messageText.setText(StringUtils.translate(StringDecoder.decode(-331950891404733L)) + StringDecoder.decode(-331993841077693L));



    }



    public void openMainScreen(int typeMenu, boolean isOffline) {

        SecurePrefs.putBooleanPref(this, StringDecoder.decode(-332011020946877L), false);

        Bundle bundle = SplashActivity.this.getIntent().getExtras();

        // Only menu type 1 gets a target class. Any other type leaves this intent without a
        // component, so only the copied action and data decide what startActivity resolves.
        Intent mainIntent = new Intent();

        switch (typeMenu) {
            case 1:
                mainIntent = new Intent(SplashActivity.this.getApplicationContext(), MainLeftActivity.class);
                break;

            default:
                break;
        }

        mainIntent.setAction(getIntent().getAction());
        mainIntent.setData(getIntent().getData());
        // Intent.setData clears any type set earlier, so the original MIME type travels as an
        // extra instead.
        mainIntent.putExtra(StringDecoder.decode(-332079740423613L), this.getIntent().getType());

        mainIntent.putExtra(StringDecoder.decode(-332126985063869L), isOffline);
        // Starts a new task and clears the old one, so pressing back cannot return to the splash
        // screen.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (bundle != null) {
            // Copied last, so an original extra with the same key replaces the values put above.
            mainIntent.putExtras(bundle);
        }

        startActivity(mainIntent);
        // Zero animations make the switch to the main screen instant.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isResponseOk(int requestCode, String response) {
        // The check is delegated to BaseActivity's maintenance-mode handling.
        return handleMaintenanceMode(requestCode, response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding= SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new SessionPresenter(this);
        // Called before checkPermissions, so the presenter starts whether or not the permission
        // was granted.
        presenter.onTimeout();
        checkPermissions();



    }

    private void initCore() {
        new CoreInitializer(this.getApplicationContext());

    }



}
