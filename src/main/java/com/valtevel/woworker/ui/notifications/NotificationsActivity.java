package com.valtevel.woworker.ui.notifications;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.activities.BaseActivity;
import app.alerts.AlertsFragment;

/**
 * Hosts the user's notifications as the alerts tab does (AlertsFragment, which hands its tabs to
 * the list, NotificationsFragment). Opened from WallTabsFragment.
 */
public class NotificationsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), AlertsFragment.newInstance())
                    .commit();
        }
    }
}
