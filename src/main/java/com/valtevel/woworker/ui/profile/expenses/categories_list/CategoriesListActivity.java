/*
 * Lists the user's settlements and opens one on a tap. The view methods let a presenter clear the
 * list, append one settlement at a time, show an empty or retry page and set the subtitle. Two
 * parallel lists back the rows: names feeds the adapter and settlements holds the object at the
 * same index. A settlement changed in its detail screen makes the list load again.
 */
package com.valtevel.woworker.ui.profile.expenses.categories_list;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.beans.BaseData;
import com.valtevel.woworker.beans.Settlement;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.ui.profile.expenses.settlement.detail.SettlementDetailActivity;
import com.valtevel.woworker.ui.profile.expenses.settlements_list.SettlementItem;
import com.valtevel.woworker.ui.profile.expenses.settlements_list.SettlementsPresenter;
import com.valtevel.woworker.ui.wall.process.TextRowAdapter;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.model.BaseDataSource;
import app.mvp.expenses.SettlementsView;
import app.pair.Pair;
import databinding.ActivityCategoriesListBinding;
import strings.StringDecoder;

/**
 * The expenses entry of the profile options: the user's settlements under the total of the
 * user's expenses. A tap opens the settlement, and a settlement changed there (result 157)
 * reloads the list.
 */
public class CategoriesListActivity extends BaseActivity implements SettlementsView {

    private ActivityCategoriesListBinding binding;
    private SettlementsPresenter presenter;
    /**
     * Must change together with names: row n shows names.get(n) and a tap on it opens
     * settlements.get(n).
     */
    private final ArrayList<Settlement> settlements = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();
    private TextRowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCategoriesListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The click callback resolves the tapped position through settlements, not through the
        // adapter.
        adapter = new TextRowAdapter(names, position -> openSettlement(settlements.get(position)));
        binding.recyclerView.setAdapter(adapter);

        presenter = new SettlementsPresenter(this);
        presenter.loadSettlements();
    }

    /**
     * The settlement id goes under the key SettlementDetailPresenter reads.
     */
    private void openSettlement(Settlement settlement) {
        Intent intent = new Intent(this, SettlementDetailActivity.class);
        intent.putExtra(StringDecoder.decode(-259700951551421L), settlement.getId());
        // The detail's result comes back to onSettlementResult.
        launchActivityForResult(intent, this::onSettlementResult);
    }

    private void onSettlementResult(ActivityResult result) {
        // Any other code, such as leaving the detail with back, keeps the list as it is.
        if (result.getResultCode() == 157) {
            presenter.loadSettlements();
        }
    }

    @Override
    public void refreshList() {
        // Both lists are emptied before the notify so the row count and the index mapping agree.
        settlements.clear();
        names.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSettlements(SettlementItem item) {
        settlements.add(item.getSettlement());
        names.add(item.getSettlement().getName());
        // With two rows already shown, a third settlement goes to index 2 and only that row is
        // inserted.
        adapter.notifyItemInserted(names.size() - 1);
    }

    /**
     * The list could not load: a tap on the empty page tries again.
     */
    @Override
    public void showRetry() {
        showEmptyState();
        // showEmptyState adds an empty view when none was found, so a view is there to receive the
        // click.
        findEmptyView(binding.contentLayout).setOnClickListener(v -> presenter.loadSettlements());
    }

    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * The items of the data source, as key and value rows.
     */
    @Override
    public void showExpenseDetail(BaseDataSource mItemSelectedDataSource) {
        ArrayList<Pair> rows = new ArrayList<>();
        // Each item becomes a pair of its value and the item itself; the selection callback does
        // nothing, so the dialog only displays the rows.
        for (BaseData data : mItemSelectedDataSource.createItems()) {
            rows.add(new Pair(data.getValue(), data));
        }
        DialogUtils.showOptionList(this, mItemSelectedDataSource.getName(), "", null, null,
                AppUtils.primaryColor, rows, picked -> { });
    }

    @Override
    public void showHeaderTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(title);
        }
    }

    @Override
    public void showEmptyState() {
        EmptyView emptyView = findEmptyView(binding.contentLayout);
        // Looking the view up first keeps repeated calls from adding a second empty view.
        if (emptyView == null) {
            emptyView = new EmptyView(this);
            // -1 is MATCH_PARENT, so the empty view fills the content layout both ways.
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            binding.contentLayout.addView(emptyView);
        }
    }

    @Override
    public void hideEmptyState() {
        removeEmptyView(binding.contentLayout);
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    /**
     * Shows the message in the progress dialog; finishLoading dismisses it.
     */
    @Override
    public void showToast(String text) {
        setProgressMessage(text);
        showProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // Opened from the profile with a shared element: the way back animates to it.
        if (getIntent().getBooleanExtra(StringDecoder.decode(-270172081819069L), false)) {
            supportFinishAfterTransition();
        } else {
            super.onBackPressed();
        }
    }
}
