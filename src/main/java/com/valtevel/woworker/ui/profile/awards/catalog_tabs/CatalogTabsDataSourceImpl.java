/*
 * Keeps the context it is given and the AppDatabase instance fetched for that context; nothing
 * else is defined here.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs;

import android.content.Context;

import app.navigation.AppDatabase;

class CatalogTabsDataSourceImpl implements CatalogTabsDataSource {

    private final Context context;
    private final AppDatabase preferences;

    public CatalogTabsDataSourceImpl(Context context) {
        this.context = context;
        this.preferences = AppDatabase.getInstance(this.context);
    }
}
