/*
 * Connects VerificationCodeActivity to VerificationModel. The constructor links the model back to
 * this presenter, reads the email and optional company from the launch intent, and themes the view
 * at once, so the intent must not be null. submitCode rejects an empty code with a dialog and
 * otherwise asks the model to verify it. A verified result goes to the view as navigation to
 * registration, carrying the email read from the intent.
 */
package com.valtevel.woworker.ui.login.create_account.verification;

import static strings.StringDecoder.decode;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.StringUtils;
import app.model3.LoginConfig;
import app.model3.StatusInfo;

class VerificationPresenterImpl implements VerificationPresenter {
    private final VerificationView view;
    private final VerificationModel model;
    private String email;
    private LoginConfig company;

    protected VerificationPresenterImpl(VerificationView view, Intent params) {
        this.view = view;
        this.model = new VerificationModel(view.getContext());
        this.model.setPresenter(this);
        this.readIntent(params);
        this.view.applyCompanyTheme(this.company);
    }

    private String validateCode(String code) {
        StringBuilder textError = new StringBuilder();
        if (TextUtils.isEmpty(code)) {
            textError.append(StringUtils.translate(decode(-492428049452477L)));
        }

        return textError.toString();
    }

    private void readIntent(Intent intent) {
        this.email = intent.getStringExtra(decode(-492239070891453L));
        // The company is read only when the extra is present; otherwise it stays null and
        // applyCompanyTheme changes nothing.
        if (intent.hasExtra(decode(-492294905466301L))) {
            this.company = (LoginConfig)intent.getSerializableExtra(decode(-492294905466301L));
        }

    }

    @Override
    public void submitCode(String code) {
        String fieldErrors = this.validateCode(code);
        if (TextUtils.isEmpty(fieldErrors)) {
            // The stored email fills the model's code parameter and the typed code fills linkCode.
            this.model.requestVerification(this.company, this.email, code);
        } else {
            this.view.showDialog(StringUtils.translate(decode(-492324970237373L)) + decode(-492389394746813L) + StringUtils.translate(decode(-492402279648701L)), fieldErrors);
        }

    }

    @Override
    public void onCodeVerified(String code, StatusInfo user) {
        this.view.finishLoading();
        this.view.navigateToRegister(user, this.email);
    }

    @Override
    public LoginConfig getCompany() {
        return this.company;
    }

    @Override
    public void errorService(HappyException e) {
        this.view.errorService(e);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean blocking) {
        // The blocking flag is ignored; the view always shows its progress dialog.
        this.view.showToast(message);
    }
}
