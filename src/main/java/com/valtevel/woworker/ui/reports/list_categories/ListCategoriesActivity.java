/*
 * Hosts the ticket-category grid and acts as the CategoriesView for CategoriesPresenterImpl.
 * onCreate inflates the layout, styles the collapsing header and sizes a two-column grid. It then
 * creates the presenter either at once or, when the activity is launched with a shared-element
 * extra, only after the enter transition ends. Data loads through presenter.refresh, called from
 * onResume or from the transition callback, and tiles come back through addCategoryView. Tapping a
 * tile opens TabsTicketsActivity for that type, and leaving through back or up first strips the
 * header styling via resetToolbar.
 */
package com.valtevel.woworker.ui.reports.list_categories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.ui.reports.list_tickets.TabsTicketsActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import databinding.ListCategoriesBinding;

import api.parser.DeviceInfo;
import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.feed2.ViewContract;
import app.util.screen.DisplayUtils;

public class ListCategoriesActivity extends BaseActivity implements CategoriesView {

    private ListCategoriesBinding binding;
    private CategoriesPresenter presenter;
    /**
     * Usable grid width in pixels, set once in onCreate; each tile gets itemWidth / columnCount.
     */
    private int itemWidth;
    private int columnCount;

    private void resetToolbar() {


        // reset actionbar
        ActionBar actionBar = getSupportActionBar();
        // Only runs when an action bar exists; without one, the toolbar and grid stay as they are.
        if (null != actionBar) {

            Drawable drawable = getResources().getDrawable(R.drawable.ic_action_back);
            drawable.setColorFilter(AppUtils.ACCENT_COLOR, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(drawable);

            binding.collapsingToolbar.setStatusBarScrimColor(0);
            binding.collapsingToolbar.setContentScrimColor(0);

            binding.toolbar.setVisibility(View.GONE);

            binding.categoriesGrid.setVisibility(View.GONE);

        }


    }


    @Override
    public void addCategoryView(LinearLayout categoryView) {

        // Example: with a 1080 px screen and 12 dp converting to 36 px, itemWidth is 1044 and each
        // of the 2 columns gets 522 px, while height follows the tile's content.
        categoryView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth / columnCount, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.categoriesGrid.addView(categoryView);
    }

    @Override
    public void showToast(String message) {
        // The message goes to a progress dialog, not a toast; finishLoading dismisses it.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void showCategories() {
        binding.emptyView.setVisibility(View.GONE);
        binding.categoriesGrid.setVisibility(View.VISIBLE);
    }


    @Override
    public void showEmptyState() {
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.categoriesGrid.setVisibility(View.GONE);
    }

    public void setupToolbar() {

        Drawable drawable = getResources().getDrawable(R.drawable.ic_action_back);
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {


            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);


            // The header background must be a GradientDrawable for this cast; its two colors run
            // from bottom-left to top-right.
            GradientDrawable gradientDrawable = (GradientDrawable) binding.headerBackground.getBackground();
            gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
            gradientDrawable.setColors(new int[]{getResources().getColor(R.color.profile_incidences_1),
                    getResources().getColor(R.color.profile_incidences_2)});


            binding.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
            binding.collapsingToolbar.setExpandedTitleColor(Color.WHITE);
            binding.collapsingToolbar.setStatusBarScrimColor(getResources().getColor(R.color.profile_incidences_1));
            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.profile_incidences_1));

            binding.collapsingToolbar.setTitle(StringUtils.translate(StringDecoder.decode(-369188257861053L)));

            resetStatusBarColor();

        }

    }




    @Override
    public void onBackPressed() {
        // Header styling is undone before the default back handling finishes the activity.
        resetToolbar();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content transitions must be requested before setContentView below, because Android
        // rejects requestFeature once content is set.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        binding = ListCategoriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The bound toolbar goes to the inherited one-argument setupToolbar; the no-argument
        // overload called below then styles it.
        setupToolbar(binding.toolbar);

        int padding = 12;
        itemWidth = DisplayUtils.getScreenWidth(this) - DeviceInfo.dpToPx(padding);
        columnCount = getColumnCount();

        binding.categoriesGrid.setColumnCount(columnCount);
        binding.categoriesGrid.setRowCount(2);

        setupToolbar();


        // With this extra the header becomes a shared element, and both presenter creation and the
        // first refresh wait for the enter transition to end.
        if (getIntent().hasExtra(StringDecoder.decode(-269197124242877L))) {
            binding.collapsingToolbar.setTransitionName(ViewContract.SHARED_HEADER);
            Transition enterTransition = getWindow().getSharedElementEnterTransition();

            enterTransition.addListener(new Transition.TransitionListener() {
                public void onTransitionStart(Transition transition) {

                }

                public void onTransitionEnd(Transition transition) {

                    // create the presenter once the shared element animation has finished
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Posting with a 1 ms delay on the main looper runs this after the
                            // transition callback has returned.
                            presenter = new CategoriesPresenterImpl(ListCategoriesActivity.this, getIntent());
                            presenter.refresh();
                        }
                    }, 1);

                    // The listener removes itself, so a later transition on this window can't
                    // create another presenter.
                    enterTransition.removeListener(this);
                }

                public void onTransitionResume(Transition transition) {

                }

                public void onTransitionPause(Transition transition) {

                }

                public void onTransitionCancel(Transition transition) {

                }
            });
            // On recreation the presenter is made at once, and onResume then refreshes it.
            if (savedInstanceState != null) {
                presenter = new CategoriesPresenterImpl(this, getIntent());
            }
        } else {
            // Without the extra the presenter is made here and first loads in onResume.
            presenter = new CategoriesPresenterImpl(this, getIntent());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        /*
        if el item pulsado coincide con nuestro botón home debemos devolver un true
         */
        if (item.getItemId() == android.R.id.home) {

            resetToolbar();
            // Up navigation finishes through the transition and returns true to consume the click.
            supportFinishAfterTransition();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // presenter is still null while a shared-element entry waits for its transition, so no
        // load happens here in that case.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void openTickets(TypeTicket typeTicket) {
        // Passes the chosen type and the header color to the tickets screen under two extras.
        Intent intent = new Intent(ListCategoriesActivity.this, TabsTicketsActivity.class);
        intent.putExtra(StringDecoder.decode(-369226912566717L), typeTicket);
        intent.putExtra(StringDecoder.decode(-369278452174269L), getResources().getColor(R.color.profile_incidences_1));
        startActivity(intent);
    }

    /**
     * Returns the number if column to use in the GridLayout
     *
     * @return the number of column
     */
    private int getColumnCount() {
        return 2;
    }


    @Override
    public GridLayout getCategoriesGrid() {
        return binding.categoriesGrid;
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
        // Returns the application context, so the model and its database are not tied to this
        // activity; tiles are built with getActivity instead.
        return getApplicationContext();
    }

}
