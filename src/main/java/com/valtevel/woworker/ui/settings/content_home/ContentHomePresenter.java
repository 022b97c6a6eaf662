/*
 * Presenter that connects the content group screen to its repository. It builds the repository
 * from the view's context and registers itself as the repository's callback. It shows any cached
 * groups at once, then relays later loads, messages, errors and loading completion back to the
 * view. Toggles go straight to the repository, and the shown list is not changed locally.
 */
package com.valtevel.woworker.ui.settings.content_home;

import com.valtevel.woworker.beans.GroupContentHome;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.GroupContentList;

import java.util.ArrayList;

public class ContentHomePresenter implements ContentHomeCallback {

    private final ContentHomeView view;
    private final ContentHomeDataSource repository;

    private GroupContentList groupContentList;

    public ContentHomePresenter(ContentHomeView view) {
        this.view = view;
        this.repository = new ContentHomeRepository(view.getContext());
        // Registered before loadGroups, so the message that loadGroups may send while starting the
        // fetch reaches the view.
        repository.setListener(this);

        // Returns the cached list, or an empty one, at once; fresh data arrives later through
        // onGroupsLoaded, which redraws the groups.
        groupContentList = repository.loadGroups();
        showGroups(groupContentList.getGroupContents());
    }

    private void showGroups(ArrayList<GroupContentHome> groups) {
        // Clearing first lets this run again from onGroupsLoaded without duplicating views.
        view.clearGroups();

        for(GroupContentHome group : groups) {
            view.addGroup(group);
        }
    }

    @Override
    public void onGroupsLoaded(GroupContentList list) {
        groupContentList = list;
        showGroups(list.getGroupContents());
    }

    @Override
    public void showMessage(String msg) {
        view.showToast(msg);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    public void toggleGroup(GroupContentHome group, boolean enabled) {
        repository.updateGroup(group, enabled);
    }
}
