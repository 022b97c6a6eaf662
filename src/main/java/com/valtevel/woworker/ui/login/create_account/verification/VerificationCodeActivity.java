/*
 * Runs the screen where the user types the verification code for account creation. onCreate builds
 * the binding and toolbar, then creates VerificationPresenterImpl, whose constructor reads the
 * intent and calls applyCompanyTheme at once. Clicks pass the typed code to the presenter. On
 * success navigateToRegister opens RegisterUserActivity with the user, code and company, and when
 * that screen returns RESULT_OK this one finishes with RESULT_OK as well. The other methods show
 * the progress and message dialogs the presenter asks for.
 */
package com.valtevel.woworker.ui.login.create_account.verification;

import static strings.StringDecoder.decode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.ui.login.create_account.register_user.RegisterUserActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import databinding.VerificationCodeBinding;
import api.parser.StringUtils;
import com.androidquery.AQuery;
import app.model3.LoginConfig;
import app.model3.StatusInfo;

public class VerificationCodeActivity extends BaseActivity implements VerificationView {
    private VerificationCodeBinding binding;
    private VerificationPresenter presenter;
    private static final String TEXT = decode(-492879021018557L);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = VerificationCodeBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());

        setStatusBarColor(getResources().getColor(R.color.colorAccent));
        this.setupToolbar();

        // This has to come after setupToolbar: applyCompanyTheme replaces the up indicator and
        // status bar color, and running it earlier would let setupToolbar overwrite them with the
        // accent color.
        this.presenter = new VerificationPresenterImpl(this, getIntent());

        this.binding.d.setHint(StringUtils.translate(decode(-492569783373245L)));
        this.binding.b.setText(StringUtils.translate(decode(-492664272653757L)));
        this.binding.b.setOnClickListener(this::onVerifyClicked);
    }

    public void setupToolbar() {
        this.setSupportActionBar(this.binding.h);
        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(StringUtils.translate(decode(-492694337424829L)));
            Drawable drawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_action_back, null);

            if (drawable != null) {
                drawable.setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * A null company keeps the accent theme set in onCreate. Otherwise the company color, which
     * Color.parseColor must be able to parse, is stored in the static AppUtils.primaryColor and
     * used for the up arrow, status bar and background tint.
     */
    @Override
    public void applyCompanyTheme(LoginConfig company) {
        if (company != null) {
            com.valtevel.woworker.utils.AppUtils.primaryColor = Color.parseColor(company.getColor());

            Drawable up = ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_action_back, null);
            if (up != null && this.getSupportActionBar() != null) {
                up.setColorFilter(com.valtevel.woworker.utils.AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                this.getSupportActionBar().setHomeAsUpIndicator(up);
            }

            this.setStatusBarColor(com.valtevel.woworker.utils.AppUtils.primaryColor);

            // Without a logo URL the company's bundled logo resource is shown; otherwise the URL
            // is loaded.
            if (TextUtils.isEmpty(company.getLogo())) {
                ((AQuery)this.sessionManager.getTarget(this.binding.g)).image(company.getLogoResource());
            } else {
                ((AQuery)this.sessionManager.getTarget(this.binding.g)).image(company.getLogo(), true, true);
            }

            this.binding.g.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // The default text stays unless the company supplies a non-empty custom value.
            if (company.getCustomText() != null && !TextUtils.isEmpty(company.getCustomText().getRegisterSecond())) {
                this.binding.e.setText(company.getCustomText().getRegisterSecond());
            }

            this.binding.b.getBackground().setColorFilter(com.valtevel.woworker.utils.AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        }

    }

    @Override
    public void navigateToRegister(StatusInfo user, String code) {
        // These extra keys must stay equal to the ones RegisterUserPresenter.readArguments reads;
        // the company comes from the presenter, which read it from this screen's intent.
        Intent intent = new Intent(this.getApplicationContext(), RegisterUserActivity.class);
        intent.putExtra(decode(-492732992130493L), user);
        intent.putExtra(decode(-492823186443709L), code);
        intent.putExtra(decode(-492848956247485L), this.presenter.getCompany());
        // The result of the launch is delivered to onRegisterResult through BaseActivity's
        // launcher.
        this.activityResultLauncher.launchWithCallback(intent, this::onRegisterResult);
    }

    private void onRegisterResult(ActivityResult result) {
        // Only RESULT_OK (-1) closes this screen; any other result leaves it open for another
        // attempt.
        if (result.getResultCode() == -1) {
            this.setResult(-1);
            this.finish();
        }

    }

    private void onVerifyClicked(View v) {
        this.presenter.submitCode(this.binding.d.getText().toString());
    }

    @Override
    public void showDialog(String title, String message) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.dismissProgressDialog();
            DialogUtils.showMessageDialog(this, title, message);
        }
    }

    /**
     * The message is shown in the progress dialog, which finishLoading or showDialog dismiss
     * later.
     */
    @Override
    public void showToast(String message) {
        this.setProgressMessage(message);
        this.showProgressDialog();
    }

    @Override
    public void errorService(HappyException he) {
        this.handleException(he);
    }

    @Override
    public void finishLoading() {
        this.dismissProgressDialog();
    }

    @Override
    public Context getContext() {
        return this.getApplicationContext();
    }
}
