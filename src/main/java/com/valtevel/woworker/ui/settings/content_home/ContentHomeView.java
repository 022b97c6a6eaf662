/*
 * Contract the presenter uses to drive the screen: rebuild the group views one group at a time and
 * report service errors, on top of the shared loading behaviour.
 */
package com.valtevel.woworker.ui.settings.content_home;

import com.valtevel.woworker.beans.GroupContentHome;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

interface ContentHomeView extends LoadingView {
    void addGroup(GroupContentHome groupContentHome);
    void clearGroups();
    void errorService(HappyException exception);
}
