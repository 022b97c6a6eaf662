/*
 * Sends the registration request and passes its outcome to the presenter. sendRegistration builds
 * the URL from the company client id (or a fixed default when there is no company), the code, the
 * names, the encoded password and device details, then starts progress through the presenter and
 * gives the URL to UserLoader with this object as callback. UserLoader later calls onUserLoaded or
 * failureCall, and both first end the progress display. setPresenter must be called before any
 * request; RegisterUserPresenter does this in its constructor.
 */
package com.valtevel.woworker.ui.login.create_account.register_user;

import static strings.StringDecoder.decode;

import android.content.Context;

import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.data.ServiceResponse;
import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import app.api.UserLoader;
import app.model3.LoginConfig;
import register.RegisterModelContract;
import register.RegisterPresenterContract;
import app.navigation.AppDatabase;

class RegisterUserModel implements RegisterModelContract, UserLoader.UserLoaderCallback {
    private RegisterPresenterContract presenter;
    private final Context context;
    private final AppDatabase session;

    protected RegisterUserModel(Context context) {
        this.context = context;
        this.session = AppDatabase.getInstance(context);
    }

    @Override
    public void sendRegistration(LoginConfig company, String code, String name, String surname, String password) {
        // Default client id, used only when no company was passed in.
        String cmp = decode(-495275612769725L);

        if (company != null) {
            cmp = String.valueOf(company.getClientId());
        }

        // Only the AppUtils.encode output goes into the URL, never the password as typed.
        password = AppUtils.encode(password);
        String url = UrlBuilder.buildRegisterUrl(cmp, code, name, surname, password, DeviceInfo.getDeviceId(this.context), DeviceInfo.getAppVersion(this.context));
        // RegisterUserPresenter ignores the false flag and shows the same progress dialog either
        // way.
        this.presenter.startLoading(StringUtils.translate(decode(-495279907737021L)), false);
        UserLoader.fetch(url, this);
    }

    @Override
    public void onUserLoaded(ServiceResponse serviceResponse) {
        // Progress ends for every response, but only a status-ok response moves on to
        // onRegistrationDone; any other response leaves the form open without a message.
        this.presenter.finishLoading();

        if (serviceResponse.isStatusOk() && this.presenter != null) {
            this.presenter.onRegistrationDone();
        }

    }

    @Override
    public void failureCall(HappyException he) {
        // Failure path: progress ends first, then the exception goes through the presenter to the
        // activity's handleException.
        this.presenter.finishLoading();
        if (this.presenter != null) {
            this.presenter.errorService(he);
        }

    }

    @Override
    public void setPresenter(RegisterPresenterContract presenter) {
        this.presenter = presenter;
    }
}
