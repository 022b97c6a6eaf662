/*
 * Runs the registration form screen: it inflates the view binding, gives the launch extras to a
 * RegisterUserPresenter, sends submit clicks to it, and then acts as that presenter's view by
 * reading the four form fields and showing branding, progress and error dialogs. Arguments have to
 * be read before loadFormData, because the form is only filled when a user came in the extras. On
 * success the screen finishes with RESULT_OK, which the verification screen waits for before it
 * closes as well.
 */
package com.valtevel.woworker.ui.login.create_account.register_user;

import static strings.StringDecoder.decode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import databinding.RegisterUserBinding;
import api.parser.StringUtils;
import com.androidquery.AQuery;
import app.model3.StatusInfo;
import register.RegisterPresenterContract;
import register.RegisterViewContract;

import java.util.HashMap;

public class RegisterUserActivity extends BaseActivity implements RegisterViewContract {
    private RegisterUserBinding binding;

    private RegisterPresenterContract presenter;

    public static final String TEXT_ONE = decode(-495120993947069L);
    public static final String TEXT_TWO = decode(-495159648652733L);
    public static final String TEXT_THREE = decode(-495198303358397L);
    public static final String TEXT_FOUR = decode(-495236958064061L);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding has to exist before setupToolbar and loadFormData run, since both reach into
        // it through showBranding and populateUser.
        this.binding = RegisterUserBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());

        setStatusBarColor(getResources().getColor(R.color.colorAccent));
        this.setupToolbar();

        // The presenter's constructor builds the model from getContext() and links the model back
        // to the presenter, so requests can be sent right after this line.
        this.presenter = new RegisterUserPresenter(this);

        // A null extras bundle is ignored by readArguments, which leaves the user null;
        // loadFormData then fills nothing.
        if (getIntent() != null) {
            this.presenter.readArguments(getIntent().getExtras());
        }

        // Must follow readArguments: branding and prefilling both read the user stored there.
        this.presenter.loadFormData();

        this.binding.b.setText(StringUtils.translate(decode(-494820346236349L)));
        this.binding.b.setOnClickListener(this::onSubmitClicked);
    }

    public void setupToolbar() {
        this.setSupportActionBar(this.binding.o);
        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(StringUtils.translate(decode(-494859000942013L)));
            // If the drawable cannot be loaded, the default up indicator stays, but up navigation
            // is still enabled below.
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
        // An item with this id closes the screen and is reported as handled; any other id goes to
        // the superclass.
        if (menuItem.getItemId() == 16908332) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    private void onSubmitClicked(View v) {
        this.presenter.submit();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. The result is
     * kept in the static AppUtils.primaryColor, the same field the verification screen writes,
     * before it tints the background.
     */
    private void applyButtonColor(String color) {
        com.valtevel.woworker.utils.AppUtils.primaryColor = Color.parseColor(color);
        this.binding.b.getBackground().setColorFilter(com.valtevel.woworker.utils.AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void finishWithResult() {
        // -1 is RESULT_OK, the only code VerificationCodeActivity.onRegisterResult acts on to
        // close itself too.
        this.setResult(-1);
        this.finish();
    }

    @Override
    public void showError(String title, String message) {
        // A dialog shown on a finishing or destroyed activity would fail, so in that case the
        // error is dropped.
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.dismissProgressDialog();
            DialogUtils.showMessageDialog(this, title, message);
        }
    }

    @Override
    public HashMap<String, String> getFormData() {
        // These keys are the same decoded constants RegisterUserPresenter.submit uses to read the
        // values back; changing one side alone makes submit read nulls.
        HashMap<String, String> getfd = new HashMap<>();
        getfd.put(decode(-494966375124413L), this.binding.e.getText().toString());
        getfd.put(decode(-495005029830077L), this.binding.g.getText().toString());
        getfd.put(decode(-495043684535741L), this.binding.f.getText().toString());
        getfd.put(decode(-495082339241405L), this.binding.d.getText().toString());
        return getfd;
    }

    @Override
    public void showLoading(String message) {
        this.setProgressMessage(message);
        this.showProgressDialog();
    }

    @Override
    public void populateUser(StatusInfo user) {
        this.binding.e.setText(user.getName());
        this.binding.g.setText(user.getSurname());
        // The label and the policy text are joined first and then translated as one string.
        this.binding.h.setText(StringUtils.translate(decode(-494897655647677L) + user.getPasswordPolicy()));
    }

    /**
     * Loads the logo through the AQuery target the session manager supplies, then tints with the
     * company color.
     */
    @Override
    public void showBranding(String logo, String color, String name, String surname, String company) {
        ((AQuery) this.sessionManager.getTarget(this.binding.n)).image(logo, true, true);
        this.applyButtonColor(color);
    }

    @Override
    public void errorService(HappyException he) {
        // Error display and handling are left to BaseActivity.handleException.
        this.handleException(he);
    }

    @Override
    public void finishLoading() {
        this.dismissProgressDialog();
    }

    @Override
    public Context getContext() {
        // The application context is returned, so the model and the AppDatabase instance built
        // from it do not hold on to this activity.
        return this.getApplicationContext();
    }
}
