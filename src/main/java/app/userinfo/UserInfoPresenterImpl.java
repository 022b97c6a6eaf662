/*
 * Presenter that turns screen requests into loader calls and routes loader results back to the
 * attached view. Each request reads the session singleton, does nothing when there is none, and
 * builds a URL from the session id plus device language and app version before passing itself as
 * the callback. Every result callback checks for an attached view first, so results arriving
 * before setView are dropped. Data saved through onSaveUserData is stored per user id and parsed
 * back by getCachedData, while submitted values travel in a Bundle so the completion callback can
 * tell updates from removals.
 */
package app.userinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import app.api.UserInfoListLoader;
import app.api.UserListLoader;
import app.api.UserSettingsLoader;
import app.api.UserInfoUpdater;

import app.data.ServiceResponse;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.model3.UserInfoList;
import app.model3.UserSession;

import strings.StringDecoder;

import java.util.ArrayList;

public class UserInfoPresenterImpl implements UserInfoPresenter, UserInfoListLoader.Callback,
        UserListLoader.UserListCallback, UserSettingsLoader.Callback, UserInfoUpdater.Callback {

    private static final String LOG_TAG = StringDecoder.decode(-310411630415293L);
    private final Context context;
    private final AppDatabase store;
    private UserInfoView view;

    public UserInfoPresenterImpl(Context context) {
        this.context = context;
        store = AppDatabase.getInstance(context);
    }

    /**
     * The raw response text is persisted under the user's key only when a session exists and a
     * view is attached.
     */
    @Override
    public void onSaveUserData(UserInfoList data, String rawContent) {
        if (view != null) {
            view.showSaveResult(data);
            UserSession user = getUserData();
            if (user != null) {
                store.saveValue(PreferenceKeys.userInfoKey(user.getId()), rawContent);
            }
            view.finishLoading();
        }
    }

    @Override
    public void onUsersLoaded(ArrayList<UserInfo> list) {
        if (view != null) {
            view.showUserInfoList(list);
            view.finishLoading();
        }
    }

    @Override
    public void onUserInfoListUpdated(ArrayList<UserInfo> list) {
        if (view != null) {
            view.showUserInfoList(list);
            view.finishLoading();
        }
    }

    @Override
    public void setView(UserInfoView view) {
        this.view = view;
    }

    /**
     * Without a session, no request is sent and no loading indicator appears; when the indicator
     * does start, it is not cancelable.
     */
    @Override
    public void requestUserInfoList(int page, int perPage, int outdated, String text, boolean showDisabled) {
        UserSession user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildUserInfoListUrl(user.getSessionId(), page, perPage, outdated, text, showDisabled, DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-310205471985085L)), false);
            }
            UserInfoListLoader.request(url, this);
        }
    }

    @Override
    public void requestUserInfoDetail(int id) {
        UserSession user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildUserInfoDetailUrl(user.getSessionId(), id, DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-310239831723453L)), false);
            }
            // Detail results arrive through onUsersLoaded rather than onUserInfoListUpdated.
            UserListLoader.loadUsers(url, this);

        }
    }

    /**
     * Falls back to an empty UserInfoList when there is no session or the stored text fails to
     * parse; the parse error is logged and not rethrown.
     */
    @Override
    public UserInfoList getCachedData() {
        UserInfoList cached = new UserInfoList();
        UserSession user = getUserData();
        if (user != null) {
            String rawContent = store.loadValue(PreferenceKeys.userInfoKey(user.getId()));
            try {
                cached = ProfileParser.parseUserInfoList(rawContent);
            } catch (HappyException ex) {
                Logger.logError(StringDecoder.decode(-310033673293245L), StringDecoder.decode(-310158227344829L), ex);
            }
        }
        return cached;
    }

    @Override
    public void submitUserInfo(UserInfo item, String value) {
        UserSession user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildUpdateUserInfoUrl(user.getSessionId(), item.getUserInfoId() + StringDecoder.decode(-310278486429117L), value,
                    DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            // The value and the entry travel with the request, so onRequestCompleted needs no
            // presenter state; the keys used here must match the ones read back there.
            Bundle params = new Bundle();
            params.putString(StringDecoder.decode(-310282781396413L), value);
            params.putSerializable(StringDecoder.decode(-310304256232893L), item);
            UserInfoUpdater.update(url, params, this);
        }
    }

    /**
     * Unlike the list and detail requests, this one starts no loading indicator.
     */
    @Override
    public void loadSettings() {
        UserSession user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildSettingsUrl(user.getSessionId(), DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            UserSettingsLoader.load(url, this);
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public void failureCall(HappyException ex) {
        if(view != null) {
            view.errorService(ex);
            view.finishLoading();
        }
    }

    /**
     * Responses that are not OK, or that arrive with no view attached, are ignored, and no
     * finishLoading call is made here.
     */
    @Override
    public void onRequestCompleted(ServiceResponse response, Bundle params) {
        if (view != null && response.isStatusOk()) {
            UserInfo userInfo = (UserInfo) params.getSerializable(StringDecoder.decode(-310304256232893L));
            // An empty submitted value means the entry was removed.
            if (TextUtils.isEmpty(params.getString(StringDecoder.decode(-310282781396413L)))) {
                view.showUserInfoDeleted(userInfo);
            } else {
                view.showUserInfoUpdated(userInfo);
            }
        }
    }
}
