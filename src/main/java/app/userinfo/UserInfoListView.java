/*
 * Screen contract for a list of user info entries. The host shows counts, titles and positions,
 * toggles loading and empty states, and receives a UserInfoExpandableAdapter. It also presents
 * option pickers, cards, summaries, names and service errors, on top of what LoadingView provides.
 */
package app.userinfo;

import com.valtevel.woworker.beans.BaseData;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

public interface UserInfoListView extends LoadingView {

    void showCount(int experienceSize);

    void refreshList();

    void setLoadingVisible(boolean show);

    void setEmptyVisible(boolean show);

    void clearList();

    void setAdapter(UserInfoExpandableAdapter adapter);
    void showPosition(int position);

    void showTitle(String title);

    void showOptions(String[] labels, ArrayList<BaseData> fields, UserInfo selected);

    void showUserInfoCard(UserInfo userInfo);

    void showNames(ArrayList<String> name);

    void showUserInfoSummary(UserInfo userInfo);

    void errorService(HappyException ex);

    void showUserInfoPosition(UserInfo userInfo, int groupId, int childId, int accion);
}
