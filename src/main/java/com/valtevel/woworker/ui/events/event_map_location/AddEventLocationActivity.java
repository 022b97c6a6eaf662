package com.valtevel.woworker.ui.events.event_map_location;

import app.activities.BaseActivity;

/**
 * Location picker started from AttachPicker. Not built yet: it returns no location.
 */
public class AddEventLocationActivity extends BaseActivity {
}
