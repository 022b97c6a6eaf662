/*
 * Screen callbacks driven by a presenter: loading start and finish, list and detail display, save
 * and submit results, progress messages, the empty state, errors, and per-entry update or removal
 * notices. UserInfoPresenterImpl calls startLoading, finishLoading, showUserInfoList,
 * showSaveResult, errorService, showUserInfoUpdated and showUserInfoDeleted.
 */
package app.userinfo;

import com.valtevel.woworker.beans.BaseData;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.UserInfoList;

public interface UserInfoView {

    void showUserInfoChange(String name, UserInfo userInfo);

    void showUserInfoList(ArrayList<UserInfo> info);

    void initPresenter();

    void addActionButton();

    void showSaveResult(UserInfoList caller);

    void showUserInfoDetail(UserInfo userInfo);

    void finishLoading();

    void showDataUpdate(BaseData result, UserInfo userInfo);

    void showProgressMessage(int message);

    void startLoading(String msg, boolean isCancelable);

    void showSubmitResult(UserInfo userInfo, String updatedValue);

    void showEmptyState();

    void errorService(HappyException ex);

    void showUserInfoUpdated(UserInfo item);

    void showUserInfoDeleted(UserInfo item);
}
