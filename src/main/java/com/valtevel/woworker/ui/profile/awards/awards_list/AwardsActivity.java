/*
 * The awards screen for a user, showing categories as a grid inside a collapsing header that can
 * be entered through a shared element transition. onCreate requests content transitions before
 * inflating, sets the title and creates the presenter either at once or after the enter
 * transition. The presenter then calls back to build the grid, add items, show the user header and
 * assign or catalog buttons, and open category details. createAwardGrid must run before
 * clearAwardGrid or addAwardItem, because it creates the GridLayout they look up by its fixed id
 * and sets the screenWidth and columnCount used to size each cell. A detail opened for result
 * reloads the list when it returns cancelled.
 */
package com.valtevel.woworker.ui.profile.awards.awards_list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import app.activities.BaseActivity;
import app.feed2.ViewContract;

import awardslist.AwardsListPresenter;
import awardslist.AwardsListView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.ui.profile.awards.awards_assign.AwardsAssignActivity;
import com.valtevel.woworker.ui.profile.awards.awards_detail.AwardsDetailActivity;
import com.valtevel.woworker.ui.profile.awards.catalog_tabs.TabsCatalogActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.AwardsBinding;

import strings.StringDecoder;

import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;
import api.parser.StringUtils;

import items.AwardItem;

import app.util.screen.DisplayUtils;

import widgets.AwardItemView;

public class AwardsActivity extends BaseActivity implements AwardsListView {

    private AwardsBinding binding;
    private AwardsListPresenter presenter;

    /**
     * Usable width in pixels, set by createAwardGrid.
     */
    private int screenWidth;
    /**
     * 2 or 3, set by createAwardGrid; addAwardItem divides by it, so the grid must be created
     * first.
     */
    private int columnCount;

    private int computeColumnCount(final int screenWidth) {
        // Returns 3 only when the width is above the pixel size of 350 dp, otherwise 2.
        if (getContext() != null && screenWidth > DeviceInfo.dpToPx(350)) {
            return 3;
        } else {
            return 2;
        }
    }

    private void onActivityResult(final ActivityResult activityResult) {
        // An activity that finishes without setting a result reports RESULT_CANCELED, so a plain
        // back from the detail screen lands here and reloads.
        if (activityResult.getResultCode() == RESULT_CANCELED) {
            presenter.reload();
        }
    }

    private void collapseToolbar() {
        // Acts only when there is no presenter yet or it reports no selection, and only if an
        // action bar exists. It hides the toolbar and button and clears the scrims before the
        // exit transition.
        if (presenter == null || presenter.hasNoSelection()) {
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_action_back,
                    null);

            if (drawable != null) {
                // Tinted with the primary colour, unlike the white arrow that setTitle installs.
                drawable.setColorFilter(AppUtils.colorPrimary, PorterDuff.Mode.SRC_ATOP);
            }

            final ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(drawable);
                binding.collapsingToolbar.setStatusBarScrimColor(Color.TRANSPARENT);
                binding.collapsingToolbar.setContentScrimColor(Color.TRANSPARENT);
                binding.toolbar.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showAwardDetail(final String categoryName, final int catId, final String catTypeName, final String catTypeId, final boolean forResult) {
        // The category id, name, type name and type id travel as extras under decoded keys.
        final Intent intent = new Intent(this, AwardsDetailActivity.class);
        intent.putExtra(StringDecoder.decode(-316050922474941L), catId);
        intent.putExtra(StringDecoder.decode(-316098167115197L), categoryName);
        intent.putExtra(StringDecoder.decode(-316119641951677L), catTypeName);
        intent.putExtra(StringDecoder.decode(-316166886591933L), catTypeId);

        // For a result, this screen stays and onActivityResult handles the return. Otherwise, this
        // screen finishes right after starting the detail, so back from the detail does not come
        // back here.
        if (forResult) {
            launchActivityForResult(intent, this::onActivityResult);
        } else {
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void clearAwardGrid() {
        // Requires the grid from createAwardGrid. Without it, findViewById returns null.
        final GridLayout layout = binding.getRoot().findViewById(16468461);
        layout.removeAllViews();
    }

    @Override
    public void createAwardGrid() {
        GridLayout layout = binding.getRoot().findViewById(16468461);

        // Builds the grid only when none exists yet, so repeated calls keep the current grid and
        // its children.
        if (getContext() != null && layout == null) {
            binding.gridContainer.removeAllViews();
            // 0xc is 12 dp subtracted from the screen width; a 1080 px screen with 12 dp equal to
            // 36 px leaves 1044 px.
            screenWidth = DisplayUtils.getScreenWidth(this) - DeviceInfo.dpToPx(0xc);
            columnCount = computeColumnCount(screenWidth);

            layout = new GridLayout(this);
            layout.setColumnCount(columnCount);
            layout.setRowCount(2);
            // Fixed id used to find the grid again in the layout
            layout.setId(16468461);

            binding.gridContainer.addView(layout);
        }
    }

    @Override
    public void addAwardItem(final AwardItem item, final int id) {
        final GridLayout layout = binding.getRoot().findViewById(16468461);
        // Reuses a view with this id inside the grid if one exists; otherwise a new one is made
        // with the application context.
        AwardItemView view = layout.findViewById(id);

        if (view == null) {
            view = new AwardItemView(getContext());
        }

        view.bind(item);

        // Integer division gives each cell an equal width: 1044 px over 3 columns is 348 px, and
        // any remainder is dropped.
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth / columnCount,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(params);
        layout.addView(view);
    }

    @Override
    public void setTitle(final String title) {
        final Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_action_back,
                null);

        if (drawable != null) {
            drawable.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        }

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // The app bar background must be a GradientDrawable for this cast. It is repainted as
            // a bottom-left to top-right blend of the two award colours.
            final GradientDrawable background = (GradientDrawable) binding.appBar.getBackground();
            background.setOrientation(GradientDrawable.Orientation.BL_TR);
            background.setColors(new int[]{
                    getResources().getColor(R.color.profile_awards_1),
                    getResources().getColor(R.color.profile_awards_2)});

            resetStatusBarColor();
        }

        binding.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        binding.collapsingToolbar.setExpandedTitleColor(Color.WHITE);
        // Both scrims use the first award colour, so the collapsed bar shows a solid colour;
        // collapseToolbar later clears them to transparent.
        binding.collapsingToolbar.setStatusBarScrimColor(getResources().getColor(
                R.color.profile_awards_1));
        binding.collapsingToolbar.setContentScrimColor(getResources().getColor(
                R.color.profile_awards_1));

        binding.collapsingToolbar.setTitle(title);
    }

    @Override
    public void showLoadingMessage(final String message) {
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void showUserHeader(final String avatar, final String firstName, final String text, final boolean canShowCatalog) {
        // The header appears only when both the avatar and the first name are non-empty; otherwise
        // it keeps its layout visibility.
        if (!TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(firstName)) {
            binding.userHeader.setVisibility(View.VISIBLE);
            binding.userName.setText(firstName);

            Glide.with(this)
                    .load(avatar)
                    .into(binding.userImage);
        }

        if (canShowCatalog) {
            binding.actionButton.setVisibility(View.VISIBLE);

            final Intent intent = new Intent(this, TabsCatalogActivity.class);
            binding.actionButton.setText(text);
            binding.actionButton.setOnButtonClickListener(view -> startCatalogActivity(intent, view));
        }
    }

    @Override
    public void showAssignDialog(final Coin coin,
                                 final String userId,
                                 final String name,
                                 final String text) {
        // The assign button appears only when the coin has both an icon and a plural name.
        if (!TextUtils.isEmpty(coin.getCoinIcon()) && !TextUtils.isEmpty(coin.getCoinNamePlural())) {
            binding.actionButton.setVisibility(View.VISIBLE);

            final Intent intent = new Intent(this, AwardsAssignActivity.class);
            intent.putExtra(StringDecoder.decode(-315939253325245L), coin);
            intent.putExtra(StringDecoder.decode(-315995087900093L), userId);
            intent.putExtra(StringDecoder.decode(-316029447638461L), name);

            binding.actionButton.setText(text);
            binding.actionButton.setOnButtonClickListener(view -> startAssignActivity(intent, view));
        }
    }

    private void startAssignActivity(final Intent intent, final View view) {
        startActivity(intent);
    }

    private void startCatalogActivity(final Intent intent, final View view) {
        startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(android.view.Window.FEATURE_CONTENT_TRANSITIONS);

        binding = AwardsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar);
        // Runs after setupToolbar so getSupportActionBar returns the bar backed by this toolbar.
        setTitle(StringUtils.translate(StringDecoder.decode(-315810404306365L)));

        // With this extra, the presenter is created only once the enter transition ends, posted 1
        // ms later on the main looper, or at once when recreated from saved state. The listener
        // removes itself, so this happens only once.
        if (getIntent().hasExtra(StringDecoder.decode(-270038937832893L))) {
            // Matching ViewContract.SHARED_HEADER lets the opening screen's shared header animate
            // into this toolbar.
            binding.collapsingToolbar.setTransitionName(ViewContract.SHARED_HEADER);
            // The presenter is created once the shared element transition has ended
            final Transition sharedTransition = getWindow().getSharedElementEnterTransition();
            sharedTransition.addListener(new Transition.TransitionListener() {
                private void createPresenter() {
                    // The null check keeps a single presenter even when the saved-state branch has
                    // already created one.
                    if (presenter == null) {
                        presenter = new AwardsListPresenterImpl(
                                AwardsActivity.this,
                                getIntent());
                    }
                }

                @Override
                public void onTransitionStart(final Transition transition) {
                }

                @Override
                public void onTransitionEnd(final Transition transition) {

                    final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                    // The 1 ms delay moves creation to a later turn of the main loop, after the
                    // transition callback has returned.
                    handler.postDelayed(this::createPresenter, 1);
                    sharedTransition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(final Transition transition) {
                }

                @Override
                public void onTransitionPause(final Transition transition) {
                }

                @Override
                public void onTransitionResume(final Transition transition) {
                }
            });
            if (savedInstanceState != null) {
                presenter = new AwardsListPresenterImpl(this, getIntent());
            }
        } else {
            presenter = new AwardsListPresenterImpl(this, getIntent());
        }

        binding.actionButton.setColorButton(getResources().getColor(R.color.profile_awards_1));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar collapses before supportFinishAfterTransition runs the return transition
            // and then finishes; returning true consumes the event.
            collapseToolbar();
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The toolbar collapses first; the default back handling then finishes after the transition.
        collapseToolbar();
        super.onBackPressed();
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void hideRefreshing() {
        // Collapses the app bar without animation and turns off nested scrolling on the scroll
        // view, so scrolling no longer re-expands the header.
        binding.appBar.setExpanded(false, false);
        ViewCompat.setNestedScrollingEnabled(binding.scrollView, false);
    }

    @Override
    public void errorService(final HappyException happyException) {
        handleException(happyException);
    }
}
