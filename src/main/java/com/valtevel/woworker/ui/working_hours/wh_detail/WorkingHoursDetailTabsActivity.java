package com.valtevel.woworker.ui.working_hours.wh_detail;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.activities.BaseActivity;
import app.workinghours.WorkingHoursTabsFragment;

/**
 * Hosts the working hours tabs (WorkingHoursTabsFragment). Opened from WhatsupActivity.
 */
public class WorkingHoursDetailTabsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), WorkingHoursTabsFragment.newInstance(false, null))
                    .commit();
        }
    }

    /**
     * Called by WorkingHoursTabsFragment once its tabs exist. This screen has nothing to add.
     */
    public void onTabsCreated() {
    }
}
