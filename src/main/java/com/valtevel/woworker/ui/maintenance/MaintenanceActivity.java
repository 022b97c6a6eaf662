/*
 * Full-screen maintenance notice: onCreate adds a MaintenanceFragment with the message from the
 * intent extras, or a constant default when there are none. Back press starts an intent built from
 * a constant action and category in a new task instead of calling super, so back does not close
 * this screen. A static flag with getter and setter records maintenance state; the activity itself
 * never reads or sets it.
 */
package com.valtevel.woworker.ui.maintenance;

import android.content.Intent;
import android.os.Bundle;

import app.activities.BaseActivity;

import strings.StringDecoder;

import fragments.MaintenanceFragment;

public class MaintenanceActivity extends BaseActivity {

    /**
     * Static, so it is shared across the process and starts as false each time the process starts.
     */
    private static boolean inMaintenance = false;

    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(StringDecoder.decode(-394468435365309L));
        startMain.addCategory(StringDecoder.decode(-394584399482301L));
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        String messageFromResponse = StringDecoder.decode(-394429780659645L);
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // When extras exist but lack this key, getString returns null, which replaces the
                // default.
                messageFromResponse = extras.getString(StringDecoder.decode(-536460054171069L));
            }
        }

        MaintenanceFragment maintenanceFragment = MaintenanceFragment.newInstance(messageFromResponse);

        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, maintenanceFragment)
                .commit();

    }

    public static boolean getInMaintenance() {
        return inMaintenance;
    }

    public static void setInMaintenance(boolean inMaintenance) {
        MaintenanceActivity.inMaintenance = inMaintenance;
    }
}
