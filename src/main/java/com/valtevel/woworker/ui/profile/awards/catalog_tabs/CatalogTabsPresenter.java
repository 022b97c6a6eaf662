/*
 * Builds the catalog tabs as soon as it is constructed. Tab 0 gets type 1001 and tab 1 gets type
 * 1002, each with a translated title, and then the view is told to set the tabs up.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs;

import api.parser.StringUtils;

import strings.StringDecoder;

public class CatalogTabsPresenter implements CatalogTabsPresenterContract {
    private final CatalogTabsView view;
    private final CatalogTabsDataSource dataSource;

    public CatalogTabsPresenter(CatalogTabsView view) {
        this.view = view;
        this.dataSource = new CatalogTabsDataSourceImpl(this.view.getContext());
        this.loadTabs();
    }

    private void loadTabs() {
        this.view.addTab(0, StringUtils.translate(StringDecoder.decode(-317571340897725L)), 1001);
        this.view.addTab(1, StringUtils.translate(StringDecoder.decode(-317605700636093L)), 1002);
        // Must follow both addTab calls, because setupTabs selects the tab at index 0.
        this.view.setupTabs();
    }
}
