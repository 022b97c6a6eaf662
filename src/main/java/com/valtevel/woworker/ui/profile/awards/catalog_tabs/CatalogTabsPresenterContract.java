package com.valtevel.woworker.ui.profile.awards.catalog_tabs;

/**
 * Presenter of the catalog tabs screen; it builds the tabs when it is created, so the screen only
 * keeps a reference to it.
 */
interface CatalogTabsPresenterContract {
}
