/*
 * Presenter contract: attach a UserInfoView, request the entry list, an entry's detail or the
 * settings, submit a value for an entry, and read cached data and the current session.
 */
package app.userinfo;

import com.valtevel.woworker.beans.UserInfo;

import app.model3.UserInfoList;
import app.model3.UserSession;

public interface UserInfoPresenter {

    void setView(UserInfoView view);

    void requestUserInfoList(int skillCount, int perPage, int action, String uSearch, boolean showPublic);

    void requestUserInfoDetail(int id);

    UserInfoList getCachedData();

    void loadSettings();

    void submitUserInfo(UserInfo item, String key);

    UserSession getUserData();
}
