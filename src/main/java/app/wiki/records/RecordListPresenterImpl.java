/*
 * Holds the record list and paging state between the fragment and RecordRepository. A load first
 * returns the cached page right away. Network results then arrive through onRecordsLoaded, which
 * replaces the list for page 0 and appends for later pages before pushing it to the adapter.
 * Paging uses a page size of 20 and a loading flag that the adapter also reads for its footer.
 * finishLoading from the repository clears that flag.
 */
package app.wiki.records;

import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Record;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.util.ArrayList;

import app.model3.RecordSection;

public class RecordListPresenterImpl implements RecordListPresenter {

    private final RecordDataSource repository;
    private final RecordListView view;
    private Category category;
    /**
     * Shared with the adapter once it exists; replaceRecords hands the current list over again.
     */
    private ArrayList<Record> records = new ArrayList<>();
    private RecordSection lastPage;
    /**
     * Zero-based index of the last page requested.
     */
    private int page = 0;
    private boolean loading = false;
    private RecordListAdapter adapter;
    private String categoryId;

    public RecordListPresenterImpl(RecordListView view) {
        this.view = view;
        // Registering itself lets the repository deliver results, errors and completion here.
        this.repository = new RecordRepository(view.getContext());
        this.repository.setPresenter(this);
    }

    private void onRecordSelected(Object viewItem) {
        if (viewItem instanceof Record) {
            Record item = (Record) viewItem;
            view.openRecordDetail(item);
        }
    }

    @Override
    public void loadRecords() {
        // Without a category from restoreArguments, nothing loads.
        if (category != null) {
            view.setupList();
            page = 0;
            // Returns the cached section at once; any network reply arrives through
            // onRecordsLoaded.
            lastPage = repository.fetchRecords(category.getId(), categoryId, 0, 20);
            records = lastPage.getRecords();
            showRecords();
        }
    }

    private void showRecords() {
        // An empty list leaves the adapter unset, so neither rows nor the footer show.
        if (!records.isEmpty()) {
            if (adapter == null) {
                adapter = new RecordListAdapter(view.getActivity(), records, new RecordListAdapter.OnRecordActionListener() {
                    @Override
                    public void onRecordClick(View view, Record item) {
                        onRecordSelected(item);
                    }

                    @Override
                    public void onRetryClick(View view) {
                        loadNextPage();
                    }
                });
                view.setAdapter(adapter);
            } else {
                adapter.replaceRecords(records, page);
            }
        }
    }

    @Override
    public void restoreArguments(Bundle args) {
        if (args != null) {
            this.category = (Category) args.getSerializable(StringDecoder.decode(-427067237141949L));
            CompanyArea area = (CompanyArea) args.getSerializable(StringDecoder.decode(-427522503675325L));
            // The given area's id, else the int argument; getInt returns 0 when the key is absent.
            this.categoryId = area != null ? area.getId() : String.valueOf(args.getInt(StringDecoder.decode(-427105891847613L)));
        }
    }

    @Override
    public void onRecordsLoaded(RecordSection lastPage, int requestedPage) {
        // Page 0 replaces the list while other pages append; page 1, for example, adds records 20
        // to 39 after the first 20.
        if (requestedPage == 0) {
            records.clear();
        }
        records.addAll(lastPage.getRecords());
        showRecords();
    }

    @Override
    public void onScrolled(int visibleItemCount, int totalItemCount, int firstVisibleItemPosition) {
        // The end of the list is reached when the visible count plus the first visible position
        // covers the total. For example, 5 visible from position 16 of 21 items (20 records plus
        // the footer) gives 21 >= 21.
        if (!(loading) && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)) {
            // Only a full last page suggests more records: page 0 with 20 records loads page 1,
            // while with 15 it stops.
            if (((page + 1) * 20) <= (records.size())) {
                loadNextPage();
                setLoading(true);
            }
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
        // Clearing the flag also stops the footer animation.
        setLoading(false);
    }

    @Override
    public void showMessage(String message) {
        view.showToast(message);
    }

    @Override
    public void refresh() {
        page = 0;
        // The list updates when a reply reaches onRecordsLoaded with page 0.
        repository.fetchRecords(category.getId(), categoryId, 0, 20);
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    private void loadNextPage() {
        setLoading(true);
        // The page advances before the request, so the repository and later the adapter see the
        // new index.
        ++page;
        repository.fetchRecords(category.getId(), categoryId, page, 20);
    }

    private void setLoading(boolean isLoading) {
        this.loading = isLoading;
        if (adapter != null) {
            // The adapter rebinds the footer with this flag and page.
            adapter.setLoadingState(isLoading, this.page);
        }
    }
}
