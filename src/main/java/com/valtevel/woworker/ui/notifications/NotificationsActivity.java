package com.valtevel.woworker.ui.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import api.parser.Strings;
import app.activities.BaseActivity;
import app.alerts.AlertsFragment;
import app.alerts2.DialogUtils;
import app.whatsup.ResultCallback;
import strings.StringDecoder;

/**
 * Hosts the user's notifications as the alerts tab does (AlertsFragment, which hands its tabs to
 * the list, NotificationsFragment). Opened from WallTabsFragment. A notification's action returns
 * What's new's result here (ResultCallback), handled as MainMessengerActivity does.
 */
public class NotificationsActivity extends BaseActivity implements ResultCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, AlertsFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == 149 && data != null) {
            String error = data.getStringExtra(StringDecoder.decode(-534913865944509L));
            if (!TextUtils.isEmpty(error)) {
                DialogUtils.showMessageDialog(this, Strings.translate(StringDecoder.decode(-505622188985789L)), error);
            }
        }
    }
}
