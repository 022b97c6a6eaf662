/*
 * A screen that shows the awards of one category, either split into tabs that each host an
 * AwardsFragment or as a single AwardsFragment, with a bottom button leading to the catalog or to
 * the assign screen. onCreate inflates the binding and starts AwardsPresenter with the launching
 * intent. The presenter then calls addTab for each page followed by setupTabs, or calls
 * showAwardList for a single list, and fills the bottom area through showCoinReward or
 * showAssignDialog. The tab listener and showTabFragment share selectedTab, which holds the
 * selected tab's category id rather than its index.
 */
package com.valtevel.woworker.ui.profile.awards.awards_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.activities.BaseActivity;

import awards.AwardsListView;
import awards.AwardsPresenter;
import awards.AwardsView;

import app.awards.AwardsFragment;

import com.google.android.material.tabs.TabLayout;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.ui.profile.awards.awards_assign.AwardsAssignActivity;
import com.valtevel.woworker.ui.profile.awards.catalog_tabs.TabsCatalogActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.AwardsDetailBinding;

import drawables.ContextDrawables;

import com.bumptech.glide.Glide;
import api.parser.Logger;
import api.parser.StringUtils;

public class AwardsDetailActivity extends BaseActivity implements
        AwardsListView {

    private AwardsDetailBinding binding;

    private AwardsView presenter;
    /**
     * Holds the category id read from the selected tab's tag, not the tab position, and stays 0
     * until a tab with a tag is selected.
     */
    private int selectedTab = 0;
    /**
     * The last fragment placed in either container; each new placement replaces it.
     */
    private AwardsFragment tabFragment;

    private void onCatalogClick(final View view) {
        final Intent intent = new Intent(this, TabsCatalogActivity.class);
        startActivity(intent);
    }

    private void showTabFragment() {
        // Skips the swap until a presenter exists and isActive reports true.
        if (presenter == null || !isActive()) {
            return;
        }

        // The page bundle comes from the presenter for the stored category id, and replace swaps
        // out whatever fragment R.id.tab held.
        tabFragment = AwardsFragment.newInstance(presenter.getPageBundle(selectedTab));
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.tab, tabFragment);

        // commit throws IllegalStateException once the activity state has been saved. The error is
        // logged instead, and the previous tab content stays on screen.
        try {
            transaction.commit();
        } catch (final IllegalStateException exception) {
            Logger.logError("ACT_AWARDS",
                    "transaction", exception);
        }
    }

    @Override
    public void showCoinReward(final String reward, final Coin coin) {
        // Reveals the bottom area and turns the button into a catalog shortcut labelled with the
        // coin's plural name.
        binding.bottomContainer.setVisibility(View.VISIBLE);
        binding.actionButton.setVisibility(View.VISIBLE);

        binding.actionButton.setColorButton(getResources().getColor(R.color.profile_awards_1));
        final String formatText =
                AppUtils.formatText(StringUtils.translate("EXCHANGE_COINS"), coin.getCoinNamePlural());

        binding.actionButton.setText(formatText);
        binding.actionButton.setOnButtonClickListener(this::onCatalogClick);

        binding.coinText.setText(reward);
        // Glide loads the coin icon asynchronously into the image view and ties the request to
        // this activity's lifecycle.
        Glide.with(this)
                .load(coin.getCoinIcon())
                .into(binding.coinIcon);
    }

    @Override
    public void addTab(final int position, final String categoryName, final int idCategory) {
        final TabLayout.Tab tab = binding.tabLayout.newTab();
        // The category id rides on the tag so the selection listener can store it in selectedTab.
        tab.setTag(idCategory);
        tab.setText(categoryName);

        // Adding with false leaves the tab unselected, so no selection event fires while the tabs
        // are being built.
        binding.tabLayout.addTab(tab, position, false);
    }

    @Override
    public void setupTabs() {
        binding.tabsContainer.setVisibility(View.VISIBLE);
        binding.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.profile_awards_1));
        // Unselected tabs use grey text and the selected tab uses the award colour.
        binding.tabLayout.setTabTextColors(Color.parseColor("#969696"),
                getResources().getColor(R.color.profile_awards_1));

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Tabs from addTab carry an autoboxed int. For a tag-less tab, selectedTab keeps
                // its previous id, but the fragment is still rebuilt.
                final Integer id = (Integer) tab.getTag();

                if (id != null) {
                    selectedTab = id;
                }

                showTabFragment();
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }
        });

        // The listener is registered before tab 0 is selected, so this select fires onTabSelected
        // and loads the first page. With no tabs, getTabAt returns null and nothing loads.
        final TabLayout.Tab tab = binding.tabLayout.getTabAt(0);

        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void setTitle(final String title) {
        setupToolbar(binding.toolbar);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            final Drawable drawable = ContextDrawables.getDrawable(
                    this,
                    R.drawable.ic_action_back);

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" +
                    title +
                    "</font>"));

            if (drawable != null) {
                drawable.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }

            // The mask drops alpha, so the bar colour is always opaque; 0x80123456 becomes
            // "#123456".
            final String colorHex = String.format("#%06x",
                    ContextCompat.getColor(this,
                            R.color.profile_awards_1) & 0xffffff);

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorHex)));
            setStatusBarColor(getResources().getColor(R.color.profile_awards_1));
        }
    }

    @Override
    public void showToast(final String message) {
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void showAwardList(final Bundle args) {
        // Used instead of the tab layout when there is only one list; args are handed straight to
        // the fragment.
        binding.singleTabContainer.setVisibility(View.VISIBLE);
        tabFragment = AwardsFragment.newInstance(args);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.single_tab, tabFragment);

        try {
            // Same guard as in showTabFragment: a commit after state saving is logged, not
            // rethrown.
            transaction.commit();
        } catch (IllegalStateException exception) {
            Logger.logError("ACT_AWARDS",
                    "transaction", exception);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the presenter is told afterwards, only if it
        // exists.
        super.onBackPressed();

        if (presenter != null) {
            presenter.assignToCurrentUser();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AwardsDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Created after the binding because the presenter's callbacks write to binding views, and
        // start begins the loading.
        presenter = new AwardsPresenter(this, getIntent());
        presenter.start();
    }

    @Override
    public void showAssignDialog(final Coin coin, final String userId, final String name, final String text) {
        binding.bottomContainer.setVisibility(View.VISIBLE);
        // Hides the info area and reuses the bottom button for assigning instead of the catalog.
        binding.infoContainer.setVisibility(View.GONE);

        // The intent is built once here, and each click starts the same intent with the coin, user
        // id and name extras.
        final Intent intent = new Intent(this, AwardsAssignActivity.class);
        intent.putExtra("awards_coins", coin);
        intent.putExtra("user_id", userId);
        intent.putExtra("name", name);

        binding.actionButton.setVisibility(View.VISIBLE);
        binding.actionButton.setText(text);
        binding.actionButton.setOnButtonClickListener(view -> onAssignClick(intent, view));
    }

    private void onAssignClick(final Intent intent, final View view) {
        startActivity(intent);
    }

    @Override
    public void errorService(final HappyException happyException) {
        handleException(happyException);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }
}
