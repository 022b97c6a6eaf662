package com.valtevel.woworker.ui.events.event_list_selector;

import app.activities.BaseActivity;

/**
 * Picks an event type (mode 0) or a location (mode 1) for AddEventActivity. No selection
 * screen is built yet: it closes without a result, so the form keeps its current values.
 */
public class AddEventListSelectorActivity extends BaseActivity {
}
