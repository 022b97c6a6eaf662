/*
 * Sends the password change form and blocks resending for 30 seconds after a failure. submit reads
 * the form, builds the request as a path with query parameters, and hands it to ItemAcknowledger
 * with this presenter as callback. onAcknowledged or failureCall then closes the progress message.
 * Only failureCall sets retryAllowedAt, and submit checks it first.
 */
package changepassword;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import app.api.ItemAcknowledger;
import app.model3.UserSession;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Changes the user's password: the form gives the e-mail, the code received and the new password,
 * which go to /api/change_password. The form is not sent again while a wait is pending after a
 * failure.
 */
public class PasswordPresenterImpl implements PasswordPresenter, ItemAcknowledger.AcknowledgeCallback {

    /** Seconds the user waits after a failed try before sending again. */
    private static final int RETRY_SECONDS = 30;

    private final PasswordView view;
    /**
     * Epoch milliseconds before which submit refuses to send. It starts at 0, so the first submit
     * always goes through.
     */
    private long retryAllowedAt;

    public PasswordPresenterImpl(PasswordView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.styleFields();
        view.setupButton();
    }

    @Override
    public void submit() {
        // Rounds the remaining time up to whole seconds. With 1500 ms left, (1500+999)/1000 = 2.
        // Once the time has passed, the result is 0 or less and the form is sent.
        int remaining = (int) ((retryAllowedAt - System.currentTimeMillis() + 999) / 1000);
        if (remaining > 0) {
            view.showRemainingSeconds(remaining);
            return;
        }
        String email = view.getEmail();
        String code = view.getCode();
        String password = view.getNewPassword();
        Context context = view.getContext();
        UserSession session = UserSession.getInstance(context);
        Uri.Builder payload = new Uri.Builder().path("/api/change_password");
        // session_id is added only when a session exists. The other fields go into every request.
        if (session != null) {
            payload.appendQueryParameter("session_id", session.getSessionId());
        }
        payload.appendQueryParameter("email", email)
                .appendQueryParameter("code", code)
                .appendQueryParameter("password", password)
                .appendQueryParameter("device_id", DeviceInfo.getDeviceId(context))
                .appendQueryParameter("app_version", DeviceInfo.getAppVersion(context));
        view.showToast(StringUtils.translate("LOADING"));
        ItemAcknowledger.acknowledgeItem(payload.build().toString(), new Bundle(), this);
    }

    @Override
    public void onAcknowledged(Bundle extras) {
        view.finishLoading();
        view.showSuccessDialog();
    }

    @Override
    public void failureCall(HappyException e) {
        // The wait counts from when the failure arrives, not from when the request was sent. The
        // 1000L keeps the product in long arithmetic.
        retryAllowedAt = System.currentTimeMillis() + RETRY_SECONDS * 1000L;
        view.finishLoading();
        view.errorService(e);
    }
}
