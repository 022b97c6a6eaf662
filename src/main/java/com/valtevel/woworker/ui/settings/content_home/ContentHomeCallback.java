/*
 * Callbacks the repository uses to report a loaded group list, a progress message, a service error
 * and the end of a loading step.
 */
package com.valtevel.woworker.ui.settings.content_home;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.GroupContentList;

interface ContentHomeCallback {
    void onGroupsLoaded(GroupContentList list);
    void showMessage(String msg);
    void errorService(HappyException exception);
    void finishLoading();
}
