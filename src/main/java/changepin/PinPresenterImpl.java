/*
 * Drives the PIN change through two requests built from one payload helper. init asks for a
 * confirmation code through set_code unless the extras say one was already sent. send handles that
 * reply itself and, on success, sets codeSent and shows the resend button. submit checks that both
 * PIN fields match, then sends the code and PIN through ConfirmRequest with this presenter as
 * callback. readExtras must run before init, since init reads codeSent.
 */
package changepin;

import android.content.Context;
import android.net.Uri;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import app.api.ConfirmRequest;
import app.api2.PersonalApi;
import app.model3.UserSession;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import android.os.Bundle;

import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import strings.StringDecoder;

/**
 * Changes the PIN that protects personal documents: a confirmation code is sent to the user
 * (/api/personal/set_code), then the new PIN goes with that code to /api/personal/change_pin
 * through ConfirmRequest.
 * A PIN that does not match its confirmation is not sent; a failed change offers to start over.
 */
public class PinPresenterImpl implements PinPresenter, ConfirmRequest.ConfirmCallback {

    private final PinView view;
    /**
     * True once a code request has succeeded, or when the screen was relaunched with the flag set.
     * It stops init from asking for another code.
     */
    private boolean codeSent;

    public PinPresenterImpl(PinView view) {
        this.view = view;
    }

    /**
     * Null extras or a missing key both read as false, so init will request a code.
     */
    @Override
    public void readExtras(Bundle extras) {
        // Same key as ChangePinActivity.relaunch.
        codeSent = extras != null && extras.getBoolean(StringDecoder.decode(-233097924119997L), false);
    }

    @Override
    public void init() {
        view.styleFields();
        view.updateLabels();
        view.setupButton();
        // The resend button is shown only when a code already exists. Otherwise it appears once
        // set_code succeeds.
        view.showResendButton(codeSent);
        if (!codeSent) {
            resend();
        }
    }

    @Override
    public void submit() {
        String pin = view.getNewPassword();
        // The check runs before anything is sent, and a mismatch only warns and leaves the form as
        // it is. It relies on getNewPassword returning a non-null string.
        if (!pin.equals(view.getNewPasswordConfirmation())) {
            view.showDialog(StringUtils.translate("WARNING"), StringUtils.translate("ERROR"));
            return;
        }
        Uri.Builder payload = basePayload("/api/personal/change_pin")
                .appendQueryParameter("code", view.getConfirmationCode())
                .appendQueryParameter("pin", pin);
        view.showToast(StringUtils.translate("LOADING"));
        // The reply comes back through onConfirmed or failureCall of this presenter.
        ConfirmRequest.confirm(payload.build().toString(), null, this);
    }

    /** The PIN was changed. */
    @Override
    public void onConfirmed(Bundle extras) {
        view.finishLoading();
        view.showSuccessDialog();
    }

    /** The PIN change failed: the user is offered to start over. */
    @Override
    public void failureCall(HappyException e) {
        view.finishLoading();
        // A failed code request only shows the error, but a failed change offers to start over.
        // Starting over is done by retry, which relaunches the screen.
        view.showRetryDialog();
    }

    @Override
    public void resend() {
        view.showToast(StringUtils.translate("LOADING"));
        Uri.Builder payload = basePayload("/api/personal/set_code");
        // set_code goes straight through Retrofit, not ConfirmRequest, so its reply is handled by
        // send and can set codeSent.
        send(api().setCode(ApiClient.buildRequestBody(payload.build().toString())));
    }

    @Override
    public void retry() {
        view.relaunch();
    }

    private PersonalApi api() {
        // A service proxy is created on each call instead of being kept in a field.
        return ApiClient.getRetrofit().create(PersonalApi.class);
    }

    private Uri.Builder basePayload(String path) {
        Context context = view.getContext();
        UserSession session = UserSession.getInstance(context);
        Uri.Builder builder = new Uri.Builder().path(path);
        // session_id is added only when a session exists. device_id and app_version are always
        // added.
        if (session != null) {
            builder.appendQueryParameter("session_id", session.getSessionId());
        }
        return builder.appendQueryParameter("device_id", DeviceInfo.getDeviceId(context))
                .appendQueryParameter("app_version", DeviceInfo.getAppVersion(context));
    }

    /**
     * Sends the code request; success shows the resend button.
     */
    private void send(Call<String> call) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The progress message closes before the reply is checked, so it ends on every
                // outcome, including a non-200 code or a parse error.
                view.finishLoading();
                try {
                    if (response.code() != 200) {
                        throw new BadRequestException();
                    }
                    // A HappyException from the status check or from parsing skips setting
                    // codeSent and shows the error instead.
                    ProfileParser.parseBaseResponse(response.body());
                    codeSent = true;
                    view.showResendButton(true);
                } catch (HappyException e) {
                    view.errorService(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                view.finishLoading();
                view.errorService(new ConnectionServiceException());
            }
        });
    }
}
