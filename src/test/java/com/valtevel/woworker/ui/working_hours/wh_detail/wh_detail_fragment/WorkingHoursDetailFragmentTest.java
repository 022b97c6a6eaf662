/*
 * Checks under Robolectric that a WorkingHoursDetailFragment made by newInstance still shows the
 * title it was given after its host activity is destroyed and rebuilt.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valtevel.woworker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A working hours page, as WorkingHoursTabsPresenter builds it. */
@RunWith(RobolectricTestRunner.class)
public class WorkingHoursDetailFragmentTest {

    @Test
    public void aRecreatedPageKeepsItsTitle() {
        // setup() drives the activity to resumed, so the fragment manager can commit straight
        // away.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment synchronously, so it exists before the recreate; the tag
        // "page" is the only handle to find it again afterwards.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WorkingHoursDetailFragment.newInstance("Daily", 1, false, null, null, null), "page")
                .commitNow();
        // recreate builds a new activity and restores the fragment into it, so the title checked
        // below must survive that restore, not just the first creation.
        controller.recreate();
        // controller.get() now returns the new activity; requireView throws if the restored
        // fragment has no view.
        TextView title = controller.get().getSupportFragmentManager().findFragmentByTag("page")
                .requireView().findViewById(R.id.title_text);
        assertEquals("Daily", title.getText().toString());
    }
}
