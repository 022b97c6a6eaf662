/*
 * Declares what the verification presenter needs from its screen beyond LoadingView: navigation to
 * registration, error handling and company theming.
 */
package com.valtevel.woworker.ui.login.create_account.verification;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.LoginConfig;
import app.model3.StatusInfo;
import app.mvp.LoadingView;

interface VerificationView extends LoadingView {
    void navigateToRegister(StatusInfo user, String code);

    void errorService(HappyException e);

    void applyCompanyTheme(LoginConfig company);
}
