package com.valtevel.woworker.ui.working_hours.wh_detail;

import android.content.Intent;
import android.os.Bundle;

import app.activities.BaseActivity;
import app.model3.MainNavigationTarget;
import app.workinghours.WorkingHoursTabsFragment;
import strings.StringDecoder;
import workinghours.WorkingHoursListener;

/**
 * Hosts the working hours tabs (WorkingHoursTabsFragment). Opened from WhatsupActivity and from
 * working hours deep links (IntentFactory); the pages report the working hours target they show
 * through setSelectedItem, and the screen returns the last one with RESULT_OK, as its starters
 * read it.
 */
public class WorkingHoursDetailTabsActivity extends BaseActivity implements WorkingHoursListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, WorkingHoursTabsFragment.newInstance(false, this))
                    .commit();
        }
    }

    /**
     * Called by WorkingHoursTabsFragment once its tabs exist. This screen has nothing to add.
     */
    public void onTabsCreated() {
    }

    @Override
    public void setSelectedItem(MainNavigationTarget item) {
        if (item != null) {
            Intent data = new Intent();
            data.putExtra(StringDecoder.decode(-535059894832573L), item);
            setResult(RESULT_OK, data);
        }
    }
}
