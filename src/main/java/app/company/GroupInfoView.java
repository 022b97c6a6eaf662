/*
 * Defines the screen side of the group info page, a LoadingView whose show methods receive values
 * the presenter has already decided: visibility flags, editability, selected tabs and texts. The
 * screen only renders them. The presenter calls them in one refresh pass whenever it holds a new
 * area. It also reads the tabs controller back to report area changes and category moves.
 */
package app.company;

import android.view.View;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.feed.CategoryListener;
import app.mvp.LoadingView;

public interface GroupInfoView extends LoadingView {

    void showChatTab(boolean visible, boolean hasChat, int selectedTab, boolean enabled);

    void showChatStatus(boolean isActive);

    void showInteractive(boolean isActive);

    void showHistoryOption(boolean visible, boolean enabled);

    void showProfileOption(boolean visible, String profileId, String name);

    void showAdminOptions(boolean visible);

    void showInviteOptions(boolean visible, String inviteText, String shareText);

    void showTitle(String title, boolean isEditable);

    void showDescription(String description, boolean isEditable);

    void showSubtitle(String subtitle);

    void showTypeLabel(String label);

    void showHeader(String header);

    void showIcon(String icon);

    void showMenu();

    void openCategories(CompanyArea companyArea);

    void errorService(HappyException error);

    void showShareMenu(View view, String diveshareUrl, String groupTitle, boolean isAdmin, boolean isPersonal, boolean isMember);

    void showCreateOptions(boolean isIndividual, boolean isPrivate);

    void showTabs(ArrayList<OptionItem> tabs);

    void showAdminTools(boolean ischat);

    /**
     * The presenter fetches this controller on each use instead of storing it.
     */
    CategoryListener getTabsController();
}
