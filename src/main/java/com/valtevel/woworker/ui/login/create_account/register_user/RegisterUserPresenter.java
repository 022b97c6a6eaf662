/*
 * Coordinates the registration form between RegisterUserActivity and RegisterUserModel.
 * readArguments stores the verified user, code and company from the extras; loadFormData uses the
 * user to brand and prefill the form; submit reads the fields back and validates them, then either
 * hands them to the model or shows one dialog that lists every problem. Model callbacks come back
 * here and go on to the view, ending with finishWithResult on success. Only readArguments fills
 * the state fields, so it must run before loadFormData and submit.
 */
package com.valtevel.woworker.ui.login.create_account.register_user;

import static strings.StringDecoder.decode;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.HashMap;

import api.parser.StringUtils;
import app.model3.LoginConfig;
import app.model3.StatusInfo;
import register.RegisterModelContract;
import register.RegisterPresenterContract;
import register.RegisterViewContract;

class RegisterUserPresenter implements RegisterPresenterContract {
    private final RegisterViewContract view;
    private final RegisterModelContract model;
    private StatusInfo user;
    private String code;
    private LoginConfig company;

    protected RegisterUserPresenter(RegisterViewContract view) {
        this.view = view;
        // Wiring the presenter into the model here means the model's callbacks always have a
        // target once a request is sent.
        this.model = new RegisterUserModel(view.getContext());
        this.model.setPresenter(this);
    }

    /**
     * Gathers every problem into one string, each message followed by a separator, so an empty
     * result means the form passed. The password policy is read from the user set in
     * readArguments.
     */
    private String validateFields(String name, String surname, String password, String retryPassword) {
        StringBuilder textError = new StringBuilder();

        if (TextUtils.isEmpty(name)) {
            textError.append(StringUtils.translate(decode(-494051547090365L)));
            textError.append(decode(-494158921272765L));
        }

        if (TextUtils.isEmpty(surname)) {
            textError.append(StringUtils.translate(decode(-494167511207357L)));
            textError.append(decode(-494292065258941L));
        }

        if (TextUtils.isEmpty(password)) {
            textError.append(StringUtils.translate(decode(-494300655193533L)));
            textError.append(decode(-494425209245117L));
        }

        if (TextUtils.isEmpty(retryPassword)) {
            textError.append(StringUtils.translate(decode(-494433799179709L)));
            textError.append(decode(-494549763296701L));
        }

        // The policy check runs whether or not the earlier checks failed.
        if (!AppUtils.isPasswordValid(this.user.getPasswordPolicy(), password)) {
            textError.append(decode(-494558353231293L));
            textError.append(StringUtils.translate(decode(-494571238133181L)));
            textError.append(decode(-494674317348285L));
        }

        // A mismatch is reported only when nothing else failed. For example, an empty name plus
        // different passwords yields only the name message; two filled, policy-valid passwords
        // "abc1" and "abc2" yield only the mismatch message.
        if (textError.length() == 0 && !password.equals(retryPassword)) {
            textError.append(StringUtils.translate(decode(-494682907282877L)));
            textError.append(decode(-494811756301757L));
        }

        return textError.toString();
    }

    @Override
    public void onRegistrationDone() {
        // Progress is dismissed before the activity finishes with its result.
        this.view.finishLoading();
        this.view.finishWithResult();
    }

    @Override
    public void submit() {
        HashMap<String, String> formData = this.view.getFormData();
        // These keys must match the ones RegisterUserActivity.getFormData writes.
        String name = formData.get(decode(-494966375124413L));
        String surname = formData.get(decode(-495005029830077L));
        String password = formData.get(decode(-495043684535741L));
        String confirmPassword = formData.get(decode(-495082339241405L));
        String fieldErrors = this.validateFields(name, surname, password, confirmPassword);

        if (TextUtils.isEmpty(fieldErrors)) {
            this.model.sendRegistration(this.company, this.code, name, surname, password);
        } else {
            // The dialog title is two translated parts joined by a fixed separator; the body is
            // the combined error text.
            this.view.showError(StringUtils.translate(decode(-493948467875261L)) + decode(-494012892384701L) + StringUtils.translate(decode(-494025777286589L)), fieldErrors);
        }

    }

    @Override
    public void loadFormData() {
        if (this.user != null) {
            this.view.showBranding(this.user.getLogoUrl(), this.user.getColor(), this.user.getName(), this.user.getSurname(), this.user.getCompanyCode());
            this.view.populateUser(this.user);
        }

    }

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            // These keys match the extras VerificationCodeActivity.navigateToRegister puts on the
            // intent.
            this.user = (StatusInfo)bundle.getSerializable(decode(-492732992130493L));
            this.code = bundle.getString(decode(-492823186443709L));
            this.company = (LoginConfig)bundle.getSerializable(decode(-492848956247485L));
        }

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
    public void startLoading(String message, boolean blocked) {
        // The blocked flag is not passed on.
        this.view.showLoading(message);
    }
}
