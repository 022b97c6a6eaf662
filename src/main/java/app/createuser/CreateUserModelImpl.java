/*
 * Invite model that builds a create-users URL from the stored UserSession and the form data, sends
 * it through CreateUserService, and relays the asynchronous result to the listener.
 * getRemainingSlots reads a login config stored in AppDatabase under a per-user key and parses it.
 * setListener must run before submitInvites, which uses the listener without a null check, while
 * the result callbacks skip it when it is null.
 */
package app.createuser;

import android.content.Context;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.model3.LoginConfig;
import app.model3.UserSession;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

public class CreateUserModelImpl implements CreateUserModel, CreateUserService.CreateUserCallback {

    private final Context context;
    private CreateUserResultListener listener;
    private final AppDatabase helper;

    public CreateUserModelImpl(Context context) {
        this.context = context;
        helper = AppDatabase.getInstance(context);
    }


    @Override
    public void submitInvites(int selectedReadableId, CreateUserFormData formData) {
        // The loading message is shown before the session check, so it appears even when no
        // request ends up being sent.
        listener.showMessage(StringUtils.translate("LOADING"));
        UserSession session = getUserData();
        // Without a session no request is made, and neither onSuccess nor onError will follow.
        if (session != null) {
            CreateUserService.createUser(
                UrlBuilder.createUsersUrl(session.getSessionId(),
                    formData.getValue(),
                    selectedReadableId,
                    formData.getSelectedUsers(),
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getDeviceType(context)), this);

        }
    }

    @Override
    public int getRemainingSlots() {
        UserSession session = getUserData();
        if (session != null) {
            // The config is stored under a key derived from the session's id; a parse failure is
            // logged and falls through to returning 0.
            String loginConfig = helper.loadValue(PreferenceKeys.loginConfigKey(session.getId()));
            LoginConfig loginConfigBean = null;
            try {
                loginConfigBean = ProfileParser.parseLoginConfig(loginConfig);
            } catch (HappyException e) {
                Logger.logError("INVITE_USER", "json parse", e);
            }
            if (loginConfigBean != null) {
                return loginConfigBean.getTypeLogin();
            }
        }
        return 0;
    }

    @Override
    public void onError(HappyException e) {
        if (listener != null) {
            // finishLoading runs before the result so the view stops loading before it shows
            // success or error.
            listener.finishLoading();
            listener.onError(e);
        }
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.finishLoading();
            listener.onSuccess();
        }
    }

    @Override
    public void setListener(CreateUserResultListener listener) {
        this.listener = listener;
    }

    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public void failureCall(HappyException e) {
        Logger.logError("FAIL", e.getMessage(), e);
    }
}
