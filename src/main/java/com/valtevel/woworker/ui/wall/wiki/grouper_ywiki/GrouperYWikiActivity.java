/*
 * Lists wiki categories. A CategoryPresenter is created with this activity as its CategoryView and
 * started at once. It then drives the screen through callbacks that prepare the list, supply an
 * adapter, report progress and errors, and hand back a bundle when a category is chosen.
 * returnResult forwards that bundle unchanged as the extras of WikiActivity, so the keys it holds
 * are exactly what WikiActivity reads.
 */
package com.valtevel.woworker.ui.wall.wiki.grouper_ywiki;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.activities.BaseActivity;
import categorylist.CategoryAdapter;
import app.categories.CategoryPresenter;
import app.categories.CategoryView;
import app.categories.DataCallback;

import com.valtevel.woworker.R;
import com.valtevel.woworker.ui.wall.wiki.WikiActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.ActivityGrouperWikiBinding;

public class GrouperYWikiActivity extends BaseActivity implements CategoryView {

    private ActivityGrouperWikiBinding binding;
    /**
     * Typed as the DataCallback interface but created as a CategoryPresenter in onCreate.
     */
    private DataCallback presenter;

    /**
     * Sets a fixed toolbar title and a back arrow tinted with the app icon color.
     */
    private void setupToolbar () {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(strings.StringDecoder.decode(-427320640212413L));
            Drawable arrow = getResources().getDrawable(R.drawable.ic_action_back);
            arrow.setColorFilter(AppUtils.iconColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(arrow);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showToast(String error) {
        // Errors appear as the message of the progress dialog, not as a toast; finishLoading
        // dismisses that dialog.
        setProgressMessage(error);
        showProgressDialog();
    }

    @Override
    public void showLoading() {
        // Disables pull-to-refresh and gives the RecyclerView a vertical linear layout manager;
        // without one, the adapter set in showCategories lays out no rows.
        binding.content.swipeRefresh.setEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.content.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGrouperWikiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The binding is inflated before the presenter starts, because its callbacks touch binding
        // views.
        presenter = new CategoryPresenter(this);
        presenter.onLoadStarted();

        setupToolbar();
    }

    @Override
    public void returnResult(Bundle data) {
        Intent i = new Intent(this, WikiActivity.class);
        i.putExtras(data);
        startActivity(i);
    }

    @Override
    public void showCategories(CategoryAdapter adapter) {
        binding.content.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        binding.content.loadingView.hide();
    }

    @Override
    public void errorService(HappyException error) {
        handleException(error);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // This returns the application context while getActivity returns this screen, so callers
        // that need an activity-bound context must use getActivity.
        return getApplicationContext();
    }
}
