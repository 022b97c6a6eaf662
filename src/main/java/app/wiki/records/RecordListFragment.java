/*
 * Hosts the record list screen and serves as the view for RecordListPresenterImpl. onCreateView
 * inflates the layout, creates the presenter and passes it the fragment arguments. Each onResume
 * then asks the presenter to load page 0. The presenter calls back to set up the list once, attach
 * the adapter, open a record's detail screen, show messages or errors, and end loading.
 * Pull-to-refresh and downward scrolling are forwarded to the presenter, which decides when to
 * fetch another page.
 */
package app.wiki.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Record;
import com.valtevel.woworker.ui.wall.wiki.record.RecordDetailActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.activities.BaseFragment;

import strings.StringDecoder;

import databinding.RecordListBinding;

public class RecordListFragment extends BaseFragment implements RecordListView {
    public static final String TAG = StringDecoder.decode(-427715777203645L);
    public static final String KEY_ARGUMENTS = StringDecoder.decode(-427754431909309L);
    private RecordListBinding binding;
    private RecordListPresenter presenter;

    /**
     * Area and category go in as serializable arguments under the keys that restoreArguments
     * reads.
     */
    public static RecordListFragment newInstance(Category category, CompanyArea area) {
        RecordListFragment fragment = new RecordListFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringDecoder.decode(-427522503675325L), area);
        args.putSerializable(StringDecoder.decode(-427067237141949L), category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores an int under the key that restoreArguments falls back to when it finds no area.
     */
    public static RecordListFragment newInstanceWithPage(Category category, CompanyArea area, int page) {
        RecordListFragment fragment = new RecordListFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringDecoder.decode(-427582633217469L), area);
        args.putSerializable(StringDecoder.decode(-427067237141949L), category);
        args.putInt(StringDecoder.decode(-427105891847613L), page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openRecordDetail(Record item) {
        // The tapped record travels to the detail activity as a serializable extra.
        Intent intent = new Intent(getActivity(), RecordDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decode(-427685712432573L), item);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showDialog(String title, String message) {
        // A result arriving after the fragment is detached has no activity to show it on.
        if (isAdded()) {
            DialogUtils.showMessageDialog((BaseActivity) getActivity(), title, message);
        }
    }

    @Override
    public void showToast(String message) {
        // The message appears through the base fragment's progress display, and finishLoading
        // closes it again.
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void setupList() {
        // loadRecords calls this on every resume, and the layout manager acts as an already-set-up
        // flag so the listeners are not added twice.
        if (binding.recyclerView.getLayoutManager() != null) {
            return;
        }
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(llm);
        binding.swipeRefresh.setColorSchemeColors(AppUtils.primaryColor);
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Only report downward scrolling for pagination
                        if (dy > 0) {
                            // These counts come from the adapter and include the footer, so
                            // totalItemCount is the number of records plus one.
                            int visibleItemCount = llm.getChildCount();
                            int totalItemCount = llm.getItemCount();
                            int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
                            presenter.onScrolled(visibleItemCount, totalItemCount, firstVisibleItemPosition);
                        }
                    }
                });
    }

    @Override
    public void errorService(HappyException e) {
        // The activity is null once the fragment is detached, and then there is nothing to report
        // to.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecordListBinding.inflate(inflater, container, false);
        // The presenter must get the arguments before any load, because loadRecords does nothing
        // without a category.
        presenter = new RecordListPresenterImpl(this);
        presenter.restoreArguments(getArguments());
        binding.loadingView.show();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 0 each time the fragment returns to the foreground.
        presenter.loadRecords();
    }

    private void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void finishLoading() {
        dismissProgress();
        // Also stops the pull-to-refresh spinner.
        binding.swipeRefresh.setRefreshing(false);
    }


    @Override
    public void setAdapter(RecordListAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }
}
