/*
 * Contract between the area screen and its presenter: loading and toolbar refresh, state restore,
 * area get, set and switching, category lookups, the share draft, settings, user data and the
 * content-loaded callback with an AppStatus. AreaPresenter implements it.
 */
package app.wall2;

import android.os.Bundle;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.model3.AppStatus;
import app.model3.NotificationList;
import app.model3.UserSession;

import chat.picker.ChatDraft;

import java.util.ArrayList;

public interface AreaView {

    void updateToolbar();

    void load();

    Category getCurrentCategory();

    NotificationList getSettings();

    UserSession getUserData();

    void setArea(CompanyArea area);

    /** Opens the area chosen in the area list on its own page. */
    void changeArea(CompanyArea area);

    ChatDraft getShareContent();

    void restoreState(Bundle bundle);

    String getSelectedCategoryId();

    ArrayList<Category> getGroupedCategories();

    boolean isDefaultDocuments();

    void resetDefaultDocuments();

    Category findCategory(String id);

    void onContentLoaded(AppStatus status);

    CompanyArea getArea();
}
