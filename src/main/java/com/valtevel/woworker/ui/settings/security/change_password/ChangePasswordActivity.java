/*
 * Collects an email, a code and a new password, and lets a PasswordPresenterImpl carry out the
 * change while this activity acts as its view. onCreate builds the layout and the presenter and
 * then calls init. The field values are exposed through getEmail, getCode and getNewPassword.
 * Results come back through the dialog, progress and errorService callbacks. Once setupButton has
 * wired the save button, every tap goes to presenter.submit, and the OK button of the success
 * dialog closes the screen.
 */
package com.valtevel.woworker.ui.settings.security.change_password;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;

import changepassword.PasswordPresenter;
import changepassword.PasswordPresenterImpl;
import changepassword.PasswordView;

import databinding.ChangePasswordBinding;

import app.alerts2.DialogUtils;

import api.parser.StringUtils;

import strings.StringDecoder;

public class ChangePasswordActivity extends BaseActivity implements PasswordView {
    private ChangePasswordBinding binding;
    private PasswordPresenter presenter;

    /**
     * The binding must be assigned before showIntroMessage runs, because that method reads its
     * toolbar. The presenter must also exist before init is called on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.presenter = new PasswordPresenterImpl(this);
        showIntroMessage();
        this.presenter.init();
    }

    /**
     * Any selected menu item, including the toolbar's up action, finishes the activity before the
     * base class sees the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses a decoded fallback only when getText returns null. A field with no typed input still
     * returns its own text, and the text is not trimmed. getCode and getNewPassword follow the
     * same rule.
     */
    @Override
    public String getEmail() {
        String email = StringDecoder.decode(-233733579279805L);
        if (this.binding.emailField.getText() != null) {
            email = this.binding.emailField.getText().toString();
        }
        return email;
    }

    public void showIntroMessage() {
        setupToolbar(this.binding.toolbar);
        setupToolbarWithTitle(StringUtils.translate(StringDecoder.decode(-233823773593021L)), AppUtils.primaryColor);
    }

    @Override
    public void showRemainingSeconds(int seconds) {
        // A count of zero or less leaves the message view untouched, so an earlier countdown stays
        // on screen. For seconds = 30 the text is the translated prefix followed directly by 30.
        if (seconds > 0) {
            this.binding.messageText.setText(StringUtils.translate(StringDecoder.decode(-233664859803069L)) + seconds);
            this.binding.messageText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupButton() {
        this.binding.saveButton.setColorButton(AppUtils.primaryColor);
        this.binding.saveButton.setOnButtonClickListener((view) -> onSubmitClicked(view));
        this.binding.saveButton.setText(StringUtils.translate(StringDecoder.decode(-233634795031997L)));
    }

    @Override
    public String getCode() {
        String code = StringDecoder.decode(-233742169214397L);
        if (this.binding.codeField.getText() != null) {
            code = this.binding.codeField.getText().toString();
        }
        return code;
    }

    @Override
    public void styleFields() {
        AppUtils.styleEditText(this.binding.emailField);
        AppUtils.styleEditText(this.binding.newPasswordField);
        AppUtils.styleEditText(this.binding.codeField);
    }

    /**
     * Puts the message into the base activity's progress dialog instead of a toast. finishLoading
     * dismisses that dialog.
     */
    @Override
    public void showToast(String message) {
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public String getNewPassword() {
        String newPassword = StringDecoder.decode(-233737874247101L);
        if (this.binding.newPasswordField.getText() != null) {
            newPassword = this.binding.newPasswordField.getText().toString();
        }
        return newPassword;
    }

    /**
     * Has the dialog-listener signature so it can serve as the OK handler. Both arguments are
     * ignored.
     */
    private void closeOnDismiss(DialogInterface dialogInterface, int which) {
        finish();
    }

    private void onSubmitClicked(View view) {
        this.presenter.submit();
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

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The title is decoded but not translated, while the message is translated. Pressing OK
     * finishes the activity through closeOnDismiss.
     */
    @Override
    public void showSuccessDialog() {
        DialogUtils.showSingleButtonDialog(this, StringDecoder.decode(-233746464181693L), StringUtils.translate(StringDecoder.decode(-233750759148989L)), getString(android.R.string.ok), (dialog, which) -> closeOnDismiss(dialog, which));
    }
}
