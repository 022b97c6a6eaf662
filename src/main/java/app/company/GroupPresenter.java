/*
 * Presents one CompanyArea on the group info screen and turns user actions on it into interactor
 * calls. The constructor restores the area from the arguments and loads the user relation for
 * individual areas. It then builds the tabs and draws everything through refreshAll, which derives
 * each flag and text and pushes it to GroupInfoView. Most setters send a single field through
 * interactor.updateGroup. setCompanyArea takes a new area, syncs the session and redraws. The
 * cached session, the tabs list and chatEnabled are shared across these steps.
 */
package app.company;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.area.GroupActivityCallback;
import strings.StringDecoder;
import menu.MoreMenu;
import app.model3.UserData;
import app.model3.UserSession;
import api.parser.StringUtils;

class GroupPresenter implements GroupView {
    private final GroupInfoView view;
    private final GroupInteractor interactor;
    /**
     * Read once in the constructor. setCompanyArea edits this same object and hands it back, while
     * two update methods read the session from the interactor again.
     */
    private final UserSession userData;
    private final ServerExperiments experiments;
    /**
     * Null until restoreState reads it from the arguments. Almost every method dereferences it, so
     * the arguments must carry it.
     */
    private CompanyArea companyArea;
    /**
     * Written by updateChatStatus and read by updateChatVisibility within one refresh pass.
     */
    private boolean chatEnabled = false;
    private final ArrayList<OptionItem> tabs = new ArrayList<>();
    /**
     * Set by setFavorite(true). Only the next setCompanyArea call acts on it and clears it.
     */
    private boolean reloadPending = false;
    private UserData userRelation;

    public GroupPresenter(GroupInfoView view, Bundle arguments) {
        this.view = view;
        // The interactor is created here and given this presenter as its callback before any data
        // is read from it.
        this.interactor = new CompanyDataPresenter(view.getContext());
        interactor.attachView(this);
        this.experiments = ServerExperiments.getInstace(view.getContext());
        this.userData = interactor.getUserData();
        // Must run before the next line, which dereferences companyArea.
        this.restoreState(arguments);
        if (this.companyArea.isIndividual()) {
            userRelation = interactor.getUserRelation(this.companyArea.getUserId());
        }
        // The tabs are built before refreshAll, because updateChatVisibility looks up the selected
        // tab in them.
        buildTabs();
        this.view.showTabs(tabs);
        refreshAll();
    }

    // Forces the flag when only one kind of personal group may be created
    private boolean resolvePersonalFlag(boolean favorite) {
        // With both creation options on, the caller's value passes through. Otherwise personal
        // creation on gives true and anything else gives false. For example, only private creation
        // enabled returns false.
        if (!userData.getConfig().isCreatePersonalGroupEnabled() || !userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {
            if (userData.getConfig().isCreatePersonalGroupEnabled()) {
                return true;
            } else {
                userData.getConfig().isCreatePrivatePersonalGroupEnabled();
                return false;
            }
        }

        return favorite;
    }

    /**
     * Metodo que seta los campos procedentes de un nuevo companyArea.
     */
    @Override
    public void setCompanyArea(CompanyArea areaSelected) {
        // A null area only redraws the screen from the area already held.
        if (areaSelected == null) {
            refreshAll();
        } else {
            companyArea = areaSelected;

            // Only non-personal areas are written back into the session and announced to the tabs
            // controller. Personal ones just replace the held area.
            if (!companyArea.isPersonal()) {
                //Despues de modificar un area, actualizamos el userData
                userData.updateArea(companyArea);
                view.getTabsController().onAreaChanged(companyArea);
                interactor.setUserData(userData);
            }

            refreshAll();

            GroupActivityCallback callback = (GroupActivityCallback) view.getActivity();
            if (callback != null) {
                callback.onCompanyAreaUpdated(companyArea);
            }

            // After a favorite was set, this tells the tabs controller the type 8 category's
            // position, computed as in getChatTabPosition.
            if (reloadPending) {
                view.getTabsController().onCategoryMoved(companyArea.findCategoryByType(8), companyArea.getCategoryPosition(8, userData.getSelectedMenuIndex() == 0));
            }
        }
        // Cleared on both branches, even when no area came.
        reloadPending = false;

    }

    @Override
    public void setFavorite(boolean favorite) {
        int favoriteInt = 0;
        // true sends 1 and marks reloadPending, while false sends 0. The other slots get null or
        // -1, as in every single-field setter here.
        if (favorite) {
            reloadPending = true;
            favoriteInt = 1;
        }

        interactor.updateGroup(companyArea.getId(), null, null, null, null, -1, favoriteInt, -1, -1);
    }

    @Override
    public void showShareMenu(View anchorView) {
        String type = "";
        String id = "";
        // Individual areas are shared by their user id with one menu type, and other areas by
        // their own id with another.
        if (companyArea.isIndividual()) {
            type = StringDecoder.decode(-244020025953725L);
            id = companyArea.getUserId();
        } else {
            type = StringDecoder.decode(-244054385692093L);
            id = companyArea.getId();
        }
        new MoreMenu(view.getActivity(), anchorView, type, companyArea.getName(), null, id, false);
    }

    @Override
    public void showMenuOptions(View view, String url, String name) {

        // Without a loaded relation no menu is shown.
        if (userRelation != null) {
            boolean isAdmin = false;
            boolean isFriend = false;
            boolean isPending = false;
            // Status 0 gives (false, true, true), 1 gives (true, false, true) and 2 gives (true,
            // true, false). Any other status leaves all three false. The flags fill the last three
            // arguments of showShareMenu in this order.
            if (userRelation.getStatus() == 0) {
                isAdmin = false;
                isFriend = true;
                isPending = true;
            } else if (userRelation.getStatus() == 1) {
                isAdmin = true;
                isFriend = false;
                isPending = true;
            } else if (userRelation.getStatus() == 2) {
                isAdmin = true;
                isFriend = true;
                isPending = false;
            }

            this.view.showShareMenu(view, url, name, isAdmin, isFriend, isPending);
        }
    }

    @Override
    public void setPrivateGroup(boolean favorite) {
        int value = 0;
        // A false result sends 1 and a true one sends 0. For example, with both options enabled
        // and favorite true, it sends 0.
        favorite = resolvePersonalFlag(favorite);

        if (!favorite)
            value = 1; //Si favorite es false el valor es 1

        interactor.updateGroup(companyArea.getId(), null, null, null, null, value, -1, -1, -1);
    }

    @Override
    public String getShareText() {
        return companyArea.isIndividual() ?
                AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-243809572556221L)), companyArea.getName()) :
                AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-243908356804029L)), companyArea.getName());
    }

    @Override
    public CompanyArea getCompanyArea() {
        return this.companyArea;
    }


    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            companyArea = (CompanyArea) savedInstanceState.getSerializable(StringDecoder.decode(-244647091178941L));
        }
    }

    @Override
    public String getGroupName() {
        return companyArea.getName();
    }

    @Override
    public void setNotificationsEnabled(boolean notification) {
        interactor.updateGroup(companyArea.getId(), null, null, null, null, -1, -1, notification ? 1 : 0, -1);
    }

    @Override
    public void uploadImage(Uri data, String imageName) {
        interactor.uploadImage(data, imageName);
    }

    @Override
    public void showCategories() {
        view.openCategories(companyArea);
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    @Override
    public void setTabIndex(int selectedTab) {
        interactor.updateGroup(companyArea.getId(), null, null, null, null, -1, -1, -1, selectedTab);
    }

    @Override
    public void startLoading(String message, boolean loadingService) {
        view.showToast(message);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public void reloadCategories() {
        view.getTabsController().onPositionSelected(getChatTabPosition());
    }

    @Override
    public void setName(String name) {
        interactor.updateGroup(companyArea.getId(), name, null, null, null, -1, -1, -1, -1);
    }

    @Override
    public void setUserRelation(UserData userData) {
        userRelation = userData;
    }

    public int getChatTabPosition() {
        // The second argument is true only while the session's selected menu index is 0.
        return companyArea.getCategoryPosition(8, userData.getSelectedMenuIndex() == 0);
    }

    @Override
    public void setDescription(String dscription) {
        interactor.updateGroup(companyArea.getId(), null, dscription, null, null, -1, -1, -1, -1);
    }

    @Override
    public boolean isPersonal() {
        return companyArea.isPersonal();
    }

    @Override
    public boolean canEditGroup() {
        // Editing needs a session with multiple areas and a non-individual area.
        return userData.hasMultipleAreas() && !companyArea.isIndividual();
    }

    @Override
    public void setHeaderUrl(String url) {
        interactor.updateGroup(companyArea.getId(), null, null, url, null, -1, -1, -1, -1);
    }

    @Override
    public void setIconUrl(String url) {
        interactor.updateGroup(companyArea.getId(), null, null, null, url, -1, -1, -1, -1);
    }

    @Override
    public void leaveGroup() {
        interactor.deleteGroup(companyArea.getId());
    }

    /**
     * updateChatStatus must stay before updateChatVisibility, which passes on the chatEnabled
     * value it sets.
     */
    private void refreshAll() {
        updateHeader();
        updateIcon();
        updateTitle();
        updateDescription();
        updateCreatePermissions();
        updateTypeLabel();
        updateInvite();
        updateAdminFlags();
        updateChatStatus();
        updateChatVisibility();
        updateHistory();
        updateSubtitle();
        updateMenu();
        updateProfileButton();
        updateInteractive();
    }

    private void updateProfileButton() {
        UserSession userSession = interactor.getUserData();
        boolean visible = false;
        if (userSession != null) {
            // Visible only when the freshly read session has interactive and profile enabled and
            // the area is individual. A null session hides it.
            visible = userSession.getConfig().isInteractiveEnabled() && userSession.getConfig().isProfileEnabled() && companyArea.isIndividual();
        }
        view.showProfileOption(visible, companyArea.getUserId(), companyArea.getName());
    }

    private void updateHistory() {
        view.showHistoryOption(companyArea.isAdmin(), companyArea.isHistoryChatEnabled());
    }

    private void updateMenu() {
        view.showMenu();
    }

    private void updateIcon() {
        view.showIcon(companyArea.getIcon());
    }

    private void updateSubtitle() {
        String subtitle = StringDecoder.decode(-242714355895741L);
        // Admins, non-personal areas and individual areas keep the default subtitle. Only
        // non-admins of personal, non-individual areas get the privacy label.
        if (companyArea.isAdmin() || !companyArea.isPersonal() || companyArea.isIndividual()) {

        } else {
            subtitle = getPrivacyLabel();
        }
        view.showSubtitle(subtitle);
    }

    private void updateInteractive() {
        UserSession userSession = interactor.getUserData();
        boolean visible = false;
        if (userSession != null) {
            visible = userSession.getConfig().isInteractiveEnabled();
        }
        view.showInteractive(visible);
    }

    private void updateChatStatus() {
        chatEnabled = false;
        // The type 8 category is only looked up after hasChat passed. Any failed check leaves
        // chatEnabled false, including a create restriction of -1.
        if (companyArea.isIndividual() || !companyArea.isInteractiveEnabled() || !companyArea.isAdmin() || !companyArea.hasChat() || companyArea.findCategoryByType(8).getCreateRestriction() == -1) {
        } else {
            chatEnabled = true;
        }
        view.showChatStatus(chatEnabled);
    }

    private void updateChatVisibility() {
        boolean visible = false;
        int selectedTab = 0;
        // Only admins of non-individual interactive areas, with chat on in the session config, can
        // see the chat tab at all.
        if (companyArea.isAdmin() && !companyArea.isIndividual() && companyArea.isInteractiveEnabled() && userData.getConfig().isChatEnabled()) {
            if (companyArea.hasChat()) {
                // Picks the tab whose id equals the chat category's create restriction. For
                // example, restriction 3 gives index 2 among tabs 1, 2, 3, but index 1 among a
                // personal area's tabs 1, 3.
                selectedTab = findTabIndex(companyArea.findCategoryByType(8).getCreateRestriction());
                visible = true;
            } else if (!companyArea.isPersonal()) {
                visible = false;
                selectedTab = 0;
            } else {
                visible = true;
                selectedTab = 0;
            }
        }
        view.showChatTab(visible, companyArea.hasChat(), selectedTab, chatEnabled);
    }

    private int findTabIndex(int value) {
        // Returns 0, the first tab, when no id matches. The ids from buildTabs are distinct, so at
        // most one matches.
        int selectedTab = 0;

        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == value) {
                selectedTab = i;
            }
        }

        return selectedTab;
    }

    private void updateAdminFlags() {
        boolean isAdmin = companyArea.isAdmin() && companyArea.isPersonal() && !companyArea.isIndividual();
        view.showAdminTools(isAdmin);
        view.showAdminOptions(isAdmin);
    }

    private void updateInvite() {
        String shareName = StringDecoder.decode(-242718650863037L);
        String shareMessage = StringDecoder.decode(-242722945830333L);
        boolean visible = false;
        // Only personal areas show invites, with separate translated texts for individual and
        // other areas. Otherwise the default texts go out with the option hidden.
        if (companyArea.isPersonal()) {
            visible = true;
            if (companyArea.isIndividual()) {
                shareMessage = StringUtils.translate(StringDecoder.decode(-242727240797629L));
                shareName = StringUtils.translate(StringDecoder.decode(-242804550208957L));
            } else {
                shareMessage = StringUtils.translate(StringDecoder.decode(-242937694195133L));
                shareName = StringUtils.translate(StringDecoder.decode(-243019298573757L));
            }
        }

        view.showInviteOptions(visible, shareName, shareMessage);
    }

    private void updateDescription() {
        boolean isEditable = false;
        String description = StringDecoder.decode(-243319946284477L);
        boolean isIndividual = companyArea.isIndividual();
        // Individual areas always show the default text, not editable.
        if (!isIndividual) {
            description = companyArea.getDescription();

            // Admins of personal areas can edit it, and see a translated placeholder while it is
            // empty.
            if (companyArea.isAdmin() && companyArea.isPersonal()) {
                isEditable = true;
                if (TextUtils.isEmpty(companyArea.getDescription())) {
                    description = StringUtils.translate(StringDecoder.decode(-243324241251773L));
                }
            }
        }
        view.showDescription(description, isEditable);
    }

    private void updateTitle() {
        boolean isEditable = companyArea.isAdmin() && companyArea.isPersonal() && !companyArea.isIndividual();
        view.showTitle(companyArea.getName(), isEditable);
    }

    private void updateHeader() {
        String url = companyArea.getHeaderUrl();
        // The area's own header wins. Otherwise the company's home header is used for non-personal
        // areas and its groups header for personal ones.
        if (!TextUtils.isEmpty(companyArea.getHeaderUrl())) {
            url = companyArea.getHeaderUrl();
        } else if (!companyArea.isPersonal()) {
            url = userData.getCompany().getHeaderHome();
        } else {
            url = userData.getCompany().getHeaderGroups();
        }

        view.showHeader(url);
    }

    private void updateTypeLabel() {
        String typeName = StringDecoder.decode(-243148147592637L);
        // Stays default for individual areas, non-admins and sessions allowed both creation kinds.
        // Otherwise it is chosen by isPrivate.
        if (companyArea.isIndividual() || !companyArea.isAdmin() || (userData.getConfig().isCreatePersonalGroupEnabled() && userData.getConfig().isCreatePrivatePersonalGroupEnabled())) {

        } else {
            if (companyArea.isPrivate()) {
                typeName = StringUtils.translate(StringDecoder.decode(-243152442559933L));
            } else {
                typeName = StringUtils.translate(StringDecoder.decode(-243238341905853L));
            }
        }
        view.showTypeLabel(typeName);
    }

    private void updateCreatePermissions() {
        boolean createPublic = false;
        boolean createPrivate = false;
        // Both stay false unless an admin of a personal, non-individual area may create both
        // kinds. Then the first is true, and the second is true only for a non-private area.
        if (companyArea.isIndividual() || !companyArea.isAdmin() || !companyArea.isPersonal() || !userData.getConfig().isCreatePersonalGroupEnabled() || !userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {

        } else {
            createPublic = true;
            createPrivate = !companyArea.isPrivate();
        }
        view.showCreateOptions(createPublic, createPrivate);
    }

    private void buildTabs() {

        // Ids 1 and 3 are always added, and id 2 only for non-personal areas, so a personal area
        // gets ids 1, 3 at positions 0, 1.
        tabs.add(new OptionItem(1, StringUtils.translate(StringDecoder.decode(-243431615434173L))));

        if (!companyArea.isPersonal()) {
            tabs.add(new OptionItem(2, StringUtils.translate(StringDecoder.decode(-243461680205245L))));
        }

        tabs.add(new OptionItem(3, StringUtils.translate(StringDecoder.decode(-243508924845501L))));
    }

    private String getPrivacyLabel() {
        String label;
        if (!companyArea.isPrivate()) {
            label = StringUtils.translate(StringDecoder.decode(-243573349354941L));
        } else {
            label = StringUtils.translate(StringDecoder.decode(-243689313471933L));
        }

        return label;
    }
}
