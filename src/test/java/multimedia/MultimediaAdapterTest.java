/*
 * Checks that the load-more row of a MultimediaAdapter has no click listener at first, and that
 * rebinding the same holder after an updateItems call ending in true gives it one.
 */
package multimedia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gallery's load-more row. */
@RunWith(RobolectricTestRunner.class)
public class MultimediaAdapterTest {

    @Test
    public void loadMoreClicksAgainOnceARefreshReportsMorePages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultimediaAdapter adapter = new MultimediaAdapter(activity, new ArrayList<>(), new ArrayList<>(), 0, 1, v -> { });
        // The holder the test treats as the load-more row is created for view type 3.
        RecyclerView.ViewHolder loadMore = adapter.onCreateViewHolder(new FrameLayout(activity), 3);
        adapter.onBindViewHolder(loadMore, 0);
        // Bound with the constructor's state, the row takes no clicks.
        assertFalse(loadMore.itemView.hasOnClickListeners());
        adapter.updateItems(new ArrayList<>(), new ArrayList<>(), 0, 3, true);
        // Rebinding the same holder shows that binding reads the adapter's latest state each time
        // rather than keeping what it set at first.
        adapter.onBindViewHolder(loadMore, 0);
        assertTrue(loadMore.itemView.hasOnClickListeners());
    }
}
