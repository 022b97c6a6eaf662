/*
 * Declares what the group screen asks of its presenter: setters that send one group field at a
 * time, menu, share and category actions, and reads of the current area. It also holds callbacks
 * such as setCompanyArea, setUserRelation, startLoading, finishLoading and errorService. The
 * interactor receives an implementation through attachView. GroupPresenter implements it around
 * the CompanyArea it keeps.
 */
package app.company;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.UserData;

public interface GroupView {
    void setFavorite(boolean favorite);

    void showShareMenu(View view);

    void showMenuOptions(View view, String title, String message);

    void setPrivateGroup(boolean favorite);

    String getShareText();

    void startLoading(String message, boolean loadingService);

    void finishLoading();

    String getGroupName();

    void uploadImage(Uri uri, String fileName);

    void errorService(HappyException error);

    CompanyArea getCompanyArea();

    void leaveGroup();

    void setName(String name);

    void setDescription(String description);

    void showCategories();

    void setTabIndex(int selectedTab);

    void setCompanyArea(CompanyArea data);

    void setIconUrl(String iconUrl);

    void setHeaderUrl(String headerUrl);

    void setUserRelation(UserData userData);

    void setNotificationsEnabled(boolean enabled);

    void reloadCategories();

    boolean isPersonal();

    boolean canEditGroup();

    Activity getActivity();
}
