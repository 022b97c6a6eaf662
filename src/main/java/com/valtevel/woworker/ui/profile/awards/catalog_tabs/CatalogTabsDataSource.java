package com.valtevel.woworker.ui.profile.awards.catalog_tabs;

/**
 * Data source of the catalog tabs screen, backed by the app's key-value store.
 */
interface CatalogTabsDataSource {
}
