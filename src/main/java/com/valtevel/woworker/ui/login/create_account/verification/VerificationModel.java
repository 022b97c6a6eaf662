/*
 * Makes the code verification call for VerificationPresenterImpl. requestVerification builds the
 * URL from the company client id (or a fixed default when there is no company), the two code
 * strings and device details, starts progress through the presenter and gives the URL to
 * ResultLoader with this object as callback. onResultLoaded and failureCall end progress and then
 * either report the verified user or send an exception back. setPresenter must be called before
 * any request, since every path calls the presenter.
 */
package com.valtevel.woworker.ui.login.create_account.verification;

import static strings.StringDecoder.decode;

import android.content.Context;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import app.api.ResultLoader;
import app.model3.LoginConfig;
import app.model3.StatusInfo;
import app.navigation.AppDatabase;

class VerificationModel implements ResultLoader.ResultLoaderCallback {
    private VerificationPresenter presenter;
    private final Context context;
    private final AppDatabase session;

    protected VerificationModel(Context context) {
        this.context = context;
        this.session = AppDatabase.getInstance(context);
    }

    public void requestVerification(LoginConfig company, String code, String linkCode) {
        // Default client id, used only when no company was passed in.
        String cmp = decode(-492531128667581L);

        if (company != null) {
            cmp = String.valueOf(company.getClientId());
        }

        String url = UrlBuilder.buildVerificationUrl(cmp, code, linkCode, DeviceInfo.getDeviceId(this.context), DeviceInfo.getAppVersion(this.context));
        this.presenter.startLoading(StringUtils.translate(decode(-492535423634877L)), false);
        ResultLoader.fetch(url, this);
    }

    @Override
    public void onResultLoaded(StatusInfo user, String code) {
        this.presenter.finishLoading();

        // Only a non-null user with status 1 counts as verified. A null user or any other status,
        // for example 0, is turned into a ConnectionServiceException and reported as an error.
        if (user != null && user.getStatus() == 1) {
            this.presenter.onCodeVerified(code, user);
        } else {
            ConnectionServiceException cse = new ConnectionServiceException();
            this.presenter.errorService(cse);
        }

    }

    @Override
    public void failureCall(HappyException he) {
        this.presenter.finishLoading();
        if (this.presenter != null) {
            this.presenter.errorService(he);
        }

    }

    public void setPresenter(VerificationPresenter presenter) {
        this.presenter = presenter;
    }
}
