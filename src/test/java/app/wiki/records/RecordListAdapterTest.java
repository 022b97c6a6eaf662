/*
 * Starts the adapter with 40 records, adds 20 more to the list and calls replaceRecords with page
 * 2. The test expects a single insertion of 20 rows starting at position 40, right after the first
 * 40.
 */
package app.wiki.records;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Record;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A wiki's records, paged 20 at a time above the footer row. */
@RunWith(RobolectricTestRunner.class)
public class RecordListAdapterTest {

    @Test
    public void aLaterPageIsReportedAsInsertedAfterTheEarlierOnes() {
        ArrayList<Record> records = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            records.add(new Record("{}"));
        }
        RecordListAdapter adapter = new RecordListAdapter(null, records, new RecordListAdapter.OnRecordActionListener() {
            @Override
            public void onRecordClick(View view, Record item) {
            }

            @Override
            public void onRetryClick(View view) {
            }
        });
        // Holds the start and count of the last insertion reported to the observer.
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        for (int i = 0; i < 20; i++) {
            records.add(new Record("{}"));
        }
        // Page 2 at 20 records per page; the expected start of 40 is the record count before the
        // new ones were added.
        adapter.replaceRecords(records, 2);
        assertEquals(40, inserted[0]);
        assertEquals(20, inserted[1]);
    }
}
