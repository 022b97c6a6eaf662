package com.valtevel.woworker.ui.settings;

import android.os.Bundle;

import app.activities.BaseActivity;
import app.settings.SettingsFragment;

/**
 * Hosts SettingsFragment. Opened from WallTabsFragment.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SettingsFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Called by SettingsFragment after the language changed: the screen is rebuilt so every text
     * is read again in the new language.
     */
    public void onLanguageChanged() {
        recreate();
    }
}
