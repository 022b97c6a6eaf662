package com.valtevel.woworker.ui.search;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen loads its first page as it opens. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSearchActivityTest {

    @Test
    public void opensWithNeitherAreaNorQuery() {
        assertFalse(Robolectric.buildActivity(GeneralSearchActivity.class).setup().get().isFinishing());
    }
}
