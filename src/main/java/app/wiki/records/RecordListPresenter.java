/*
 * Presenter calls for the record list: the fragment drives loading, refreshing and scrolling, and
 * the data source reports results, errors and completion back.
 */
package app.wiki.records;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.RecordSection;

public interface RecordListPresenter {
    void loadRecords();

    void restoreArguments(Bundle bundle);

    void refresh();

    void onRecordsLoaded(RecordSection page, int page1);

    void errorService(HappyException caught);

    void onScrolled(int visibleItemCount, int totalItemCount, int firstVisibleItemPosition);

    void showMessage(String message);

    void finishLoading();
}
