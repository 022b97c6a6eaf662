/*
 * Operations the presenter needs from its data source: load groups, request a group toggle, and
 * register the callback that receives the results.
 */
package com.valtevel.woworker.ui.settings.content_home;

import com.valtevel.woworker.beans.GroupContentHome;

import app.model3.GroupContentList;

interface ContentHomeDataSource {
    GroupContentList loadGroups();
    void updateGroup(GroupContentHome group, boolean enabled);
    void setListener(ContentHomeCallback listener);
}
