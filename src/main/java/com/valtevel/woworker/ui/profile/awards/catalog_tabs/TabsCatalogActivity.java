/*
 * Shows a catalog screen with two tabs and a coin counter in the toolbar menu. During onCreate the
 * presenter's constructor calls addTab and setupTabs on this activity. setupTabs selects the first
 * tab, and its listener stores that tab's type and swaps in a new CatalogFragment built for it.
 * Each fragment receives this activity through attachTabs. The public setCoin stores a coin and a
 * count and invalidates the menu, so onPrepareOptionsMenu redraws the counter.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.AppUtils;

import databinding.TabsCatalogBinding;

import java.text.NumberFormat;
import java.util.Locale;

import api.parser.Logger;
import api.parser.StringUtils;
import com.bumptech.glide.Glide;

import app.alerts2.DialogUtils;

import app.activities.BaseActivity;

import app.catalog.CatalogFragment;

import strings.StringDecoder;

public class TabsCatalogActivity extends BaseActivity implements CatalogTabsView {

    private static final String LOG_TAG = StringDecoder.decode(-317485441551805L);

    private TabsCatalogBinding binding;
    /**
     * Holds the tag of the last selected tab, which is 1001 or 1002 as the presenter sets them.
     */
    private int selectedTabType;
    private CatalogFragment contentFragment;
    private CatalogTabsPresenterContract presenter;

    private Coin coin;
    /**
     * Stays at 0 until setCoin is called. When it is 0, the counter is tappable and opens the info
     * dialog.
     */
    private int coinCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = TabsCatalogBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // Must come after setContentView, because the presenter's constructor immediately adds
        // tabs to the bound TabLayout and selects one.
        this.presenter = new CatalogTabsPresenter(this);
        this.setupToolbar();

    }

    private void showContentFragment() {
        // A new fragment is built on every tab selection, for the type that was just stored.
        this.contentFragment = CatalogFragment.newInstance(this.selectedTabType);
        this.contentFragment.attachTabs(this);
        // When the activity is not active, the fragment is created and attached but never placed
        // on screen.
        if (this.isActive()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentWallNotif, this.contentFragment);

            try {
                // commit can throw IllegalStateException, for example once the activity state is
                // saved; it is logged here instead of crashing.
                transaction.commit();
            } catch (IllegalStateException exception) {
                Logger.logError(StringDecoder.decode(-317348002598333L), StringDecoder.decode(-317433901944253L), exception);
            }

        }

    }

    private void setupToolbar() {
        this.setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = this.getSupportActionBar();

        if (supportActionBar != null) {
            Drawable toolbarNavigationIcon = getResources().getDrawable(R.drawable.ic_action_back);

            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(Html.fromHtml(StringDecoder.decode(-317090304560573L) + StringUtils.translate(StringDecoder.decode(-317189088808381L)) + StringDecoder.decode(-317253513317821L)));
            // -1 is 0xFFFFFFFF, opaque white, used to tint the back icon.
            toolbarNavigationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            supportActionBar.setHomeAsUpIndicator(toolbarNavigationIcon);

            // Color without its alpha channel, formatted as a hex color string
            String toolbarColor = String.format(StringDecoder.decode(-317287873056189L), 0xFFFFFF & ContextCompat.getColor(this, R.color.profile_awards_1));

            // With a resource color of 0xFF123456, the mask passes 0x123456 to the format, so the
            // alpha byte never reaches parseColor.
            supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(toolbarColor)));
            this.setStatusBarColor(getResources().getColor(R.color.profile_awards_1));
        }

    }

    /**
     * Invalidating the menu makes the system call onPrepareOptionsMenu again with the new coin and
     * count.
     */
    public void setCoin(Coin coin, int userCoins) {
        this.coin = coin;
        this.coinCount = userCoins;
        this.invalidateOptionsMenu();
    }

    @Override
    public void addTab(int index, String title, int type) {
        TabLayout.Tab newTab = this.binding.tabs.tabLayout.newTab();
        // The tag holds the tab's type as a boxed int, and onTabSelected casts it back.
        newTab.setTag(type);
        newTab.setText(title);

        // Added unselected so that the first selection happens only after setupTabs has attached
        // its listener.
        this.binding.tabs.tabLayout.addTab(newTab, index, false);

    }

    @Override
    public void setupTabs() {

        this.binding.tabs.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.profile_awards_1));
        this.binding.tabs.tabLayout.setTabTextColors(Color.parseColor(StringDecoder.decode(-317313642859965L)), getResources().getColor(R.color.profile_awards_1));

        this.binding.tabs.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabsCatalogActivity.this.selectedTabType = (int) tab.getTag();
                TabsCatalogActivity.this.showContentFragment();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Because the listener is already attached, this selection runs onTabSelected and shows
        // the first fragment. Selecting before adding the listener would leave the content empty.
        this.binding.tabs.tabLayout.getTabAt(0).select();

    }

    @Override
    public void showToast(String message) {
        // Shows a progress dialog with the message; finishLoading dismisses it.
        this.setProgressMessage(message);
        this.showProgressDialog();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_coin, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Until setCoin supplies a non-null coin, the counter views stay as the menu layout
        // inflated them.
        boolean result = super.onPrepareOptionsMenu(menu);
        MenuItem apps_menu = menu.findItem(R.id.menu_coin);

        LinearLayout linear = (LinearLayout) apps_menu.getActionView().findViewById(R.id.layout_coin);
        ImageView imageCoin = (ImageView) apps_menu.getActionView().findViewById(R.id.coin_image);
        TextView textCoin = (TextView) apps_menu.getActionView().findViewById(R.id.coin_value);

        if (this.coin != null) {
            Glide.with(this.getApplicationContext()).load(this.coin.getCoinIcon()).into(imageCoin);
            textCoin.setText(String.valueOf(NumberFormat.getNumberInstance(Locale.getDefault()).format(this.coinCount)));

            // Only a zero count makes the counter tappable. Any other count clears the listener so
            // a tap set up for an earlier zero does not linger.
            if (this.coinCount == 0) {
                linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String startMsg = AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-318992975072701L)), TabsCatalogActivity.this.coin.getCoinNamePlural());

                        // Uses the coin's own info text when it is non-empty, otherwise the
                        // formatted start message.
                        String info = !TextUtils.isEmpty(TabsCatalogActivity.this.coin.getCoinInfoText()) ? TabsCatalogActivity.this.coin.getCoinInfoText() : startMsg;

                        DialogUtils.showInfoDialogDefault(
                                TabsCatalogActivity.this,
                                AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-319057399582141L)), TabsCatalogActivity.this.coin.getCoinNamePlural()),
                                info,
                                TabsCatalogActivity.this.coin.getCoinIcon(),
                                StringUtils.translate(StringDecoder.decode(-319130414026173L)),
                                TabsCatalogActivity.this.getResources().getColor(R.color
                                        .profile_awards_1),
                                null);
                    }
                });
            } else {
                linear.setOnClickListener(null);
            }
        }

        return result;
    }

    public void selectSecondTab() {
        // Index 1 is the type 1002 tab. Selecting it runs the same listener, which swaps the
        // fragment.
        this.binding.tabs.tabLayout.getTabAt(1).select();
    }

    @Override
    public void finishLoading() {
        this.dismissProgressDialog();
    }

}
