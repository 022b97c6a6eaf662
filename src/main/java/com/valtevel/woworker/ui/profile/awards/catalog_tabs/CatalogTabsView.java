/*
 * Tab screen contract: add typed, titled tabs, then set them up.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs;

import app.mvp.LoadingView;

interface CatalogTabsView extends LoadingView {
    void addTab(int index, String title, int type);

    void setupTabs();

}
