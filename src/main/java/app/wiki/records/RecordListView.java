/*
 * Screen operations the presenter drives, on top of those inherited from LoadingView.
 */
package app.wiki.records;

import com.valtevel.woworker.beans.Record;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface RecordListView extends LoadingView {
    void openRecordDetail(Record item);

    void setupList();

    void setAdapter(RecordListAdapter adapter);

    void errorService(HappyException caught);
}
