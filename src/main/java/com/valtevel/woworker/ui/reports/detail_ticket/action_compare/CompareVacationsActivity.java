/*
 * Hosts the comparison screen and acts as the CompareView for a ComparePresenterImpl built from
 * the launching Intent. Two spinners, each with previous and next arrow buttons, pick the compared
 * values; after each spinner's first, setup-time selection, every change asks the presenter to
 * reload. The presenter drives the screen back through the view methods: toolbar setup, the
 * options header, content or loading visibility, the progress dialog and error handling. A menu
 * item opens a colour legend from presenter data and is visible only once the presenter holds a
 * report. The back key is offered to the options header before the activity finishes.
 */
package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseActivity;

import categories.CategorySelectListener;
import categories.CoinHeaderView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.ActivityCompareBinding;

import strings.StringDecoder;

import java.util.ArrayList;

import app.alerts2.DialogUtils;

public class CompareVacationsActivity extends BaseActivity implements CompareView, CategorySelectListener {

    private ComparePresenter presenter;
    /**
     * Theme colour for the toolbar, status bar, options header and legend. It starts at the
     * default and changes only through setColor, so setColor must run before setupToolbar or
     * showOptions for them to use it.
     */
    private int color = AppUtils.DEFAULT_COLOR;

    private ActivityCompareBinding binding;
    /**
     * Created in showOptions and null until then, which onBackPressed and getOptionsAdapter
     * callers must allow for.
     */
    private CoinHeaderView optionsAdapter;

    /**
     * Each flag turns true on its spinner's first selection event; until then the arrows do
     * nothing and selections trigger no reload.
     */
    private boolean firstSpinnerReady = false;
    private boolean secondSpinnerReady = false;

    private void selectPreviousFirst(View view) {
        int current = binding.spFirst.getSelectedItemPosition();
        // Stops at the first entry: a tap at position 0 is ignored.
        if (firstSpinnerReady && current > 0) {
            binding.spFirst.setSelection(current - 1);
        }
    }

    private void selectNextFirst(View view) {
        int current = binding.spFirst.getSelectedItemPosition();
        // Stops at the last entry: with 5 entries, a tap at position 4 is ignored.
        if (firstSpinnerReady && current < binding.spFirst.getCount() - 1) {
            binding.spFirst.setSelection(current + 1);
        }
    }

    private void selectPreviousSecond(View view) {
        int current = binding.spSecond.getSelectedItemPosition();
        if (secondSpinnerReady && current > 0) {
            binding.spSecond.setSelection(current - 1);
        }
    }

    private void selectNextSecond(View view) {
        int current = binding.spSecond.getSelectedItemPosition();
        if (secondSpinnerReady && current < binding.spSecond.getCount() - 1) {
            binding.spSecond.setSelection(current + 1);
        }
    }

    @Override
    public void showMessage(String message) {
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void showContent() {
        binding.pbProgress.setVisibility(View.GONE);
        binding.rvContentCompare.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        binding.pbProgress.setVisibility(View.VISIBLE);
        binding.rvContentCompare.setVisibility(View.GONE);
    }

    @Override
    public void setupToolbar(String title, int kind) {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is placed between two decoded strings and parsed as HTML before being set.
            actionBar.setTitle(Html.fromHtml(StringDecoder.decode(-374849024757181L) + title + StringDecoder.decode(-374947809004989L)));

            Drawable mDrawable;
            // Kind 1 shows a back arrow and any other kind shows a close icon; both are tinted
            // white.
            if (kind == 1) {
                mDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            } else {
                mDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.wow_icon_close_white, null);
            }
            if (mDrawable != null) {
                mDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(mDrawable);
            }

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Masking drops the alpha byte, so only the RGB part is formatted; for 0xFF3366CC the
            // value passed is 0x3366CC. The status bar receives the unmasked colour.
            String hex = String.format(StringDecoder.decode(-374982168743357L), color & 0x00FFFFFF);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(hex)));

            setStatusBarColor(color);
        }
    }

    @Override
    public void onBackPressed() {
        boolean finish = true;
        // The options header can keep the activity open by returning false.
        if (null != optionsAdapter) {
            finish = optionsAdapter.handleBackPressed();
        }

        if (finish) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before the presenter is created, so any view method called from the
        // presenter's constructor finds the layout ready.
        binding = ActivityCompareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.rvContentCompare.setLayoutManager(layoutManager);

        // The presenter is built before the listeners below, which call presenter.reload.
        presenter = new ComparePresenterImpl(this, getIntent());

        // The arrow icons are tinted with the default colour, not with the color field.
        binding.ivPreviousFirst.setColorFilter(AppUtils.DEFAULT_COLOR);
        binding.ivPreviousFirst.setOnClickListener(this::selectPreviousFirst);
        binding.spFirst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first selection event comes from the initial setup and does not reload
                if (firstSpinnerReady) {
                    presenter.reload();
                }
                firstSpinnerReady = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.ivNextFirst.setColorFilter(AppUtils.DEFAULT_COLOR);
        binding.ivNextFirst.setOnClickListener(this::selectNextFirst);

        binding.ivPreviousSecond.setColorFilter(AppUtils.DEFAULT_COLOR);
        binding.ivPreviousSecond.setOnClickListener(this::selectPreviousSecond);
        binding.spSecond.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Arrow taps call setSelection, which also lands here, so once the spinner is
                // ready each arrow move causes one reload.
                if (secondSpinnerReady) {
                    presenter.reload();
                }
                secondSpinnerReady = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.ivNextSecond.setColorFilter(AppUtils.DEFAULT_COLOR);
        binding.ivNextSecond.setOnClickListener(this::selectNextSecond);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The legend opens without consuming the event; the superclass still receives every item.
        if (item.getItemId() == R.id.menu_type) {
            DialogUtils.showColorLegendDialog(this,
                    presenter.getLegendTitle(), presenter.getLegendItems(), color
            );
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        final MenuItem menuType = menu.findItem(R.id.menu_type);

        // The legend icon stays hidden until the presenter holds a report; refreshOptionsMenu
        // invalidates the menu so this check runs again.
        if (null != presenter && null != presenter.getReport()) {
            menuType.setVisible(true);
            menuType.getIcon().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
        } else {
            menuType.setVisible(false);
        }

        return result;
    }

    @Override
    public void showOptions(ArrayList<Object> options) {
        // Requires a non-empty list, because the first option becomes the initial selection; the
        // header is added to the name placeholder.
        optionsAdapter = new CoinHeaderView(getContext(), options, this, color);
        optionsAdapter.setInitialOption(options.get(0));
        binding.vNamePlaceHolder.addView(optionsAdapter);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public Spinner getFirstSpinner() {
        return binding.spFirst;
    }

    @Override
    public CoinHeaderView getOptionsAdapter() {
        return optionsAdapter;
    }

    @Override
    public void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public void onCategorySelected(Object o) {
        // Each selected option is cast to CompanyArea, and its id tells the presenter which
        // company to load.
        CompanyArea company = (CompanyArea) o;
        presenter.loadCompany(company.getId());
    }

    @Override
    public void showFilters() {
        binding.vFilterPlaceHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public LinearLayout getHeaderContainer() {
        return binding.llHeaderContainer;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.rvContentCompare;
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public Spinner getSecondSpinner() {
        return binding.spSecond;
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
        // Returns the application context rather than this activity; showOptions builds the
        // options header with it, while getActivity supplies the activity itself.
        return getApplicationContext();
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

}
