/*
 * Sets up the settings activity, recreates it as a configuration change would, and checks that a
 * fragment is again attached to the android.R.id.content container.
 */
package com.valtevel.woworker.ui.settings;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The settings screen is rebuilt after a language change and shows its settings again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void rebuildAfterLanguageChangeShowsTheSettings() {
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        // recreate destroys the activity and builds a new instance from its saved state.
        screen.recreate();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content));
    }
}
