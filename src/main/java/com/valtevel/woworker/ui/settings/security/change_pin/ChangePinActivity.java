/*
 * Changes a credential that the user types twice, together with a confirmation code, with a
 * PinPresenterImpl doing the work and this activity acting as its view. onCreate passes the launch
 * intent's extras to the presenter before init. This lets relaunch restart the screen with a
 * boolean flag that the new presenter can read. Taps on save and resend, and a confirmed retry
 * dialog, go to presenter.submit, resend and retry. Success, errors and loading end come back
 * through showSuccessDialog, errorService and finishLoading.
 */
package com.valtevel.woworker.ui.settings.security.change_pin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;

import changepin.PinPresenter;
import changepin.PinPresenterImpl;
import changepin.PinView;

import databinding.ChangePinBinding;

import app.alerts2.DialogUtils;

import api.parser.StringUtils;

import strings.StringDecoder;

public class ChangePinActivity extends BaseActivity implements PinView {
    private ChangePinBinding binding;
    private PinPresenter presenter;

    /**
     * Starts a fresh instance whose extras carry a boolean set to true, then finishes this one.
     * The new instance's onCreate hands that bundle to presenter.readExtras before init.
     */
    @Override
    public void relaunch() {
        Intent intent = new Intent(getActivity(), ChangePinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(-233097924119997L), true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void setupButton() {
        this.binding.saveButton.setText(StringUtils.translate(StringDecoder.decode(-232561053207997L)));
        this.binding.saveButton.setColorButton(AppUtils.primaryColor);
        this.binding.saveButton.setOnButtonClickListener((view) -> onSaveClicked(view));
    }

    @Override
    public void styleFields() {
        AppUtils.styleEditText(this.binding.newPasswordField);
        AppUtils.styleEditText(this.binding.newPasswordConfirmationField);
        AppUtils.styleEditText(this.binding.confirmationCodeField);
    }

    /**
     * The text, color and click handler are set again on every call whatever show is. Only the
     * visibility depends on show, and GONE also releases the space the link occupied.
     */
    @Override
    public void showResendButton(boolean show) {
        this.binding.resendText.setText(StringUtils.translate(StringDecoder.decode(-232591117979069L)));
        this.binding.resendText.setTextColor(AppUtils.primaryColor);
        this.binding.resendText.setOnClickListener((view) -> onResendClicked(view));
        if (show) {
            this.binding.resendText.setVisibility(View.VISIBLE);
        } else {
            this.binding.resendText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the typed code, or a decoded fallback only when getText returns null. getNewPassword
     * and getNewPasswordConfirmation work the same way, so the presenter compares untrimmed text.
     */
    @Override
    public String getConfirmationCode() {
        String confirmationCode = StringDecoder.decode(-232835931114941L);
        if (this.binding.confirmationCodeField.getText() != null) {
            confirmationCode = this.binding.confirmationCodeField.getText().toString();
        }
        return confirmationCode;
    }

    /**
     * Every menu item, the up arrow included, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getNewPassword() {
        String newPassword = StringDecoder.decode(-232827341180349L);
        if (this.binding.newPasswordField.getText() != null) {
            newPassword = this.binding.newPasswordField.getText().toString();
        }
        return newPassword;
    }

    @Override
    public String getNewPasswordConfirmation() {
        String newPasswordConfirmation = StringDecoder.decode(-232831636147645L);
        if (this.binding.newPasswordConfirmationField.getText() != null) {
            newPasswordConfirmation = this.binding.newPasswordConfirmationField.getText().toString();
        }
        return newPasswordConfirmation;
    }

    private void closeOnDialogDismiss(DialogInterface dialogInterface, int which) {
        finish();
    }

    private void onSaveClicked(View view) {
        this.presenter.submit();
    }

    private void onResendClicked(View view) {
        this.presenter.resend();
    }

    /**
     * Serves as the retry dialog's listener. Its arguments are unused, and it only asks the
     * presenter to retry.
     */
    private void onRetryDialogConfirmed(DialogInterface dialogInterface, int which) {
        this.presenter.retry();
    }

    @Override
    public void showDialog(String title, String message) {
        DialogUtils.showMessageDialog(this, title, message);
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    /**
     * getActivity and getContext both return this activity. relaunch uses getActivity as the
     * context for its intent.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Shows a decoded title, a translated message and two translated button labels. The listener
     * passed in routes to onRetryDialogConfirmed.
     */
    @Override
    public void showRetryDialog() {
        DialogUtils.showConfirmDialog(this, StringDecoder.decode(-232934715362749L), StringUtils.translate(StringDecoder.decode(-232939010330045L)), StringUtils.translate(StringDecoder.decode(-233029204643261L)), StringUtils.translate(StringDecoder.decode(-233067859348925L)), (dialogInterface, which) -> onRetryDialogConfirmed(dialogInterface, which));
    }

    public void showPinIntro() {
        setupToolbar(this.binding.toolbar);
        setupToolbarWithTitle(StringUtils.translate(StringDecoder.decode(-233145168760253L)), AppUtils.primaryColor);
    }

    /**
     * Shows the message in the progress dialog rather than as a toast. finishLoading removes it
     * again.
     */
    @Override
    public void showToast(String message) {
        setProgressMessage(message);
        showProgressDialog();
    }

    /**
     * Pressing OK finishes the activity through closeOnDialogDismiss, so a successful change
     * closes the screen.
     */
    @Override
    public void showSuccessDialog() {
        DialogUtils.showSingleButtonDialog(this, StringDecoder.decode(-232840226082237L), StringUtils.translate(StringDecoder.decode(-232844521049533L)), getString(android.R.string.ok), (dialog, which) -> closeOnDialogDismiss(dialog, which));
    }

    /**
     * Extras are handed over before showPinIntro and init, so the presenter knows about the
     * relaunch flag before it starts. When the intent has no extras, getExtras returns null and
     * that null is what readExtras receives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ChangePinBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.presenter = new PinPresenterImpl(this);
        if (getIntent() != null) this.presenter.readExtras(getIntent().getExtras());
        showPinIntro();
        this.presenter.init();
    }

    /**
     * Swaps the hint of the first input and the description text for other translated strings. The
     * other fields keep their labels.
     */
    @Override
    public void updateLabels() {
        this.binding.newPasswordField.setHint(StringUtils.translate(StringDecoder.decode(-232664132423101L)));
        this.binding.descriptionText.setText(StringUtils.translate(StringDecoder.decode(-232745736801725L)));
    }
}
