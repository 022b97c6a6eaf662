/*
 * Sets out the calls the verification view and model make on their presenter: submitting a code,
 * reporting success or failure, controlling progress and reading the company.
 */
package com.valtevel.woworker.ui.login.create_account.verification;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.LoginConfig;
import app.model3.StatusInfo;

interface VerificationPresenter {
    void submitCode(String code);

    void onCodeVerified(String code, StatusInfo user);

    LoginConfig getCompany();

    void errorService(HappyException e);

    void finishLoading();

    void startLoading(String message, boolean blocking);
}
