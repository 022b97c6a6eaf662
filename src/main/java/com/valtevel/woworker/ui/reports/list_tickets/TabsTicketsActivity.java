/*
 * Shows the tickets of one ticket type as tabs over a single list fragment, acting as the
 * TicketsView for the TicketListPresenter made in onCreate. Through that interface a presenter
 * fills tabs (clearTabs, addTab, setupTabs), styles the screen (setAccentColor, setToolbarTitle)
 * and fits tab widths (adjustTabLayout). Each tab selection records the tab's category id and
 * swaps in a fresh TicketListFragment built from it, the type, filterAnswers and accentColor. The
 * fragment is handed this activity, and the public setters for filter answers, filter visibility
 * and title feed its state back, changing the toolbar and what back does.
 */
package com.valtevel.woworker.ui.reports.list_tickets;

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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import databinding.TabsTicketsBinding;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.Logger;
import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.util.screen.DisplayUtils;

import tickets.TicketListFragment;

public class TabsTicketsActivity extends BaseActivity implements TicketsView {
    private static final String TAG = StringDecoder.decode(-383795441634749L);
    private TicketsPresenter presenter;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private TabsTicketsBinding binding;
    private TicketListFragment ticketsFragment;
    /**
     * Category id of the selected tab, taken from the tab tag set in addTab and passed to each new
     * fragment.
     */
    private int selectedTabId;
    /**
     * Filter answers for the next fragment created; replaced wholesale by setFilterAnswers, and
     * starts empty.
     */
    private ArrayList<GenericFieldAnswer> filterAnswers = new ArrayList<>();
    /**
     * True while the filter menu item is shown; it switches setToolbarTitle's style and makes back
     * refresh the list instead of leaving.
     */
    private boolean filterActive = false;
    /**
     * Set in onPrepareOptionsMenu; setFilterVisible needs it non-null, so it must not run before
     * the menu is prepared.
     */
    private MenuItem optionsMenuItem;
    /**
     * Starts as the app default and is replaced by setAccentColor; only calls made after that use
     * the new color.
     */
    private int accentColor = AppUtils.ACCENT_COLOR;

    private void resetToolbar() {
        // reset actionbar
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_action_back);
            drawable.setColorFilter(AppUtils.ACCENT_COLOR, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(drawable);
        }
    }



    /**
     * A new fragment is created on every call, and it is stored even when the activity is not
     * active and no transaction runs.
     */
    private void showTicketsFragment(TypeTicket typeTicket) {
        ticketsFragment = TicketListFragment.newInstance(selectedTabId, typeTicket, filterAnswers, accentColor);
        ticketsFragment.setTabsActivity(this);

        if (isActive()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.contentWallNotif, ticketsFragment);
            // A commit after the activity's state is saved throws IllegalStateException; it is
            // logged and the replace is skipped.
            try {
                fragmentTransaction.commit();
            } catch (IllegalStateException ignored) {
                Logger.logError(StringDecoder.decode(-383589283204541L), StringDecoder.decode(-383675182550461L), ignored);
            }
        }
    }


    private void setEmptyState(boolean empty) {

        if (empty) {
            // One EmptyView is reused: it is looked up in the root first and added only if absent.
            EmptyView emptyView = findEmptyView(binding.getRoot());
            if (emptyView == null) {
                emptyView = new EmptyView(getActivity());
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                binding.getRoot().addView(emptyView);
            }
            emptyView.setEmptyContent(StringUtils.translate(StringDecoder.decode(-383726722158013L)), R.drawable.wow_icon_empty_state_docs);
            binding.tabsInclude.tabLayout.setVisibility(View.GONE);
            binding.tabsInclude.contentFrame.setVisibility(View.GONE);
        } else {
            removeEmptyView(binding.getRoot());
            binding.tabsInclude.tabLayout.setVisibility(View.VISIBLE);
            binding.tabsInclude.contentFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupTabs(TypeTicket typeTicket) {

        // With no tabs added, the screen shows the empty state instead of an empty tab row.
        if (binding.tabsInclude.tabLayout.getTabCount() > 0) {
            setEmptyState(false);
            binding.tabsInclude.tabLayout.setSelectedTabIndicatorColor(accentColor);
            binding.tabsInclude.tabLayout.setTabTextColors(Color.parseColor(StringDecoder.decode(-383520563727805L)), accentColor);
            binding.tabsInclude.tabLayout.setSmoothScrollingEnabled(true);

            // Drops the previous listener, so repeated setupTabs calls leave only one, bound to
            // the latest type.
            if (tabSelectedListener != null) {
                binding.tabsInclude.tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            }

            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                public void onTabSelected(TabLayout.Tab tab) {
                    // The cast assumes each tab's custom view came from addTab's option_tab
                    // layout.
                    TextViewCF tv = (TextViewCF) tab.getCustomView().findViewById(R.id.tabTitle);
                    tv.setTextColor(accentColor);
                    // The tag is the Integer id stored in addTab, unboxed here.
                    selectedTabId = (int) tab.getTag();
                    if (ticketsFragment != null) {
                        // The outgoing fragment is refreshed before showTicketsFragment replaces
                        // it with one for the new tab.
                        ticketsFragment.refreshList();
                    }
                    showTicketsFragment(typeTicket);
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                    TextViewCF tv = (TextViewCF) tab.getCustomView().findViewById(R.id.tabTitle);
                    tv.setTextColor(Color.parseColor(StringDecoder.decode(-383881340980669L)));
                }

                public void onTabReselected(TabLayout.Tab tab) {
                }
            };

            binding.tabsInclude.tabLayout.addOnTabSelectedListener(tabSelectedListener);
            // addTab adds tabs unselected, so selecting tab 0 fires onTabSelected and loads the
            // first list; if that tab were already selected, only the empty onTabReselected would
            // run.
            binding.tabsInclude.tabLayout.getTabAt(0).select();
        } else {
            setEmptyState(true);
        }
    }

    @Override
    public void addTab(int index, String title, int idTicketCategory) {
        TabLayout.Tab tab = binding.tabsInclude.tabLayout.newTab();
        // The category id rides on the tab as its tag for onTabSelected.
        tab.setTag(idTicketCategory);

        // Inflated with no parent, so the layout params are set by hand below; the -1 there is
        // MATCH_PARENT width.
        View tabView = getLayoutInflater().inflate(R.layout.option_tab, null);
        TextViewCF tabTitle = (TextViewCF) tabView.findViewById(R.id.tabTitle);
        tabTitle.setText(title);
        tabTitle.setTextColor(Color.parseColor(StringDecoder.decode(-383554923466173L)));

        tabView.setLayoutParams(new ViewGroup.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT));

        tab.setCustomView(tabView);
        // false keeps the tab unselected, so setupTabs controls the first selection.
        binding.tabsInclude.tabLayout.addTab(tab, index, false);
    }

    public void setFilterVisible(boolean visible) {
        if (visible) {
            optionsMenuItem.setVisible(true);
            filterActive = true;
        } else {
            optionsMenuItem.setVisible(false);
            filterActive = false;
        }
    }

    @Override
    public void setToolbarTitle(String extra) {

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {

            Drawable drawable = getResources().getDrawable(R.drawable.ic_action_back);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            if (filterActive) {
                // Html.fromHtml parses the title, so markup in extra is interpreted rather than
                // shown literally.
                actionBar.setTitle(Html.fromHtml(StringDecoder.decode(-383228505951677L) + extra + StringDecoder.decode(-383327290199485L)));

                drawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);

                actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            } else {

                actionBar.setTitle(Html.fromHtml(StringDecoder.decode(-383361649937853L) + extra + StringDecoder.decode(-383460434185661L)));

                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);

                // Masking with 0x00FFFFFF drops the alpha byte and keeps RGB, so 0xFF2196F3
                // becomes 0x002196F3; that value is formatted with the pattern string and parsed
                // back into a color.
                int actionBarColor = accentColor & 0x00FFFFFF;
                String actionBarColorHex = String.format(StringDecoder.decode(-383494793924029L), actionBarColor);
                actionBarColor = Color.parseColor(actionBarColorHex);
                actionBar.setBackgroundDrawable(new ColorDrawable(actionBarColor));
            }
            // The status bar takes the accent color in both modes.
            setStatusBarColor(accentColor);
        }

    }

    @Override
    public void showToast(String message) {
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // With a filter shown, back only refreshes the list and stays on this screen;
        // ticketsFragment must exist then.
        if (filterActive) {
            ticketsFragment.refreshList();
        } else {
            // The presenter decides whether the back arrow is retinted before the activity closes.
            if (presenter.shouldResetToolbar()) {
                resetToolbar();
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabsTicketsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);

        // Created after the binding is inflated, so any view calls it makes can reach the layout.
        presenter = new TicketListPresenter(this, getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.options_icon) {
            View menuItemView = findViewById(R.id.options_icon);
            // The options icon's on-screen view is handed to the fragment's onRefreshClick, and
            // the event still falls through to super.
            ticketsFragment.onRefreshClick(menuItemView);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean prepared = super.onPrepareOptionsMenu(menu);

        // Each prepare re-caches, tints and hides the options item, so it stays visible only until
        // the menu is next prepared.
        optionsMenuItem = menu.findItem(R.id.options_icon);
        Drawable drawable = optionsMenuItem.getIcon();
        drawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        optionsMenuItem.setVisible(false);

        return prepared;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Application context, not the activity; getActivity returns the activity itself.
        return getApplicationContext();
    }

    public void setTitleFromFragment(String title)
    {
        setToolbarTitle(title);
    }

    public void setFilterAnswers(ArrayList<GenericFieldAnswer> filterAnswers)
    {
        // Used when the next tab selection creates a fragment.
        this.filterAnswers = filterAnswers;
    }

    @Override
    public void clearTabs() {
        binding.tabsInclude.tabLayout.removeAllTabs();
    }


    @Override
    public void adjustTabLayout() {

        final ViewTreeObserver observer = binding.tabsInclude.tabLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removes itself first, so this runs once, after the tabs have been laid out and
                // have real widths.
                binding.tabsInclude.tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int screenWidth = DeviceInfo.getScreenWidth(getContext());
                int screenWithoutMarginPercent = 15;
                // 15% of the screen is kept as margin: on a 1080 px screen, totalMargin is 162 and
                // 918 px remain.
                int totalMargin = (screenWidth * screenWithoutMarginPercent) / 100;
                int screenWithoutMarginPixels = screenWidth - totalMargin;

                //si los tabs suman menos del largo de los margenes fijos no se estira
                int sumWidths = 0;
                for (int i = 0; i < binding.tabsInclude.tabLayout.getTabCount(); i++) {
                    sumWidths += binding.tabsInclude.tabLayout.getTabAt(i).getCustomView().getWidth();
                    int densityPixels = DisplayUtils.dpToPixels(getContext(), 20);
                    // Each tab counts its custom view width plus 20 dp of margin.
                    sumWidths += densityPixels; //margins
                }

                // Tabs that fit within 85% of the width are spread over the full width in fixed
                // mode. With no tabs the sum is 0, so for a positive screen width this branch is
                // taken and the division below never sees zero.
                if (sumWidths < screenWithoutMarginPixels) {
                    binding.tabsInclude.tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    ViewGroup.LayoutParams layoutParams = binding.tabsInclude.tabLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    binding.tabsInclude.tabLayout.setLayoutParams(layoutParams);
                } else {
                    binding.tabsInclude.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


                    //la linea xia verifica xi los tabs calculados xon menores al ancho de la pantalla
                    //les suma tda la diferencia dividida entre la cantidad de tabs
                    if (sumWidths < DeviceInfo.getScreenWidth(getContext())) {
                        //diferencia entre el tamano del tabbar y el tamano de todos los views dentro
                        int widthLeft = DeviceInfo.getScreenWidth(getContext()) - sumWidths;
                        // Example: a 1080 px screen with three 250 px tabs and 20 dp = 60 px gives
                        // a sum of 930, over 918, so the tabs scroll. It is also under 1080, so
                        // widthLeft is 150 and each tab grows by 50 to 300 px; any remainder from
                        // the division is dropped.
                        int widthToAdd = widthLeft / binding.tabsInclude.tabLayout.getTabCount();
                        for (int i = 0; i < binding.tabsInclude.tabLayout.getTabCount(); i++) {
                            // The cast assumes the option_tab root is a LinearLayout.
                            ViewGroup.LayoutParams layoutParams = ((LinearLayout) binding.tabsInclude.tabLayout.getTabAt(i).getCustomView()).getLayoutParams();
                            layoutParams.width = binding.tabsInclude.tabLayout.getTabAt(i).getCustomView().getWidth() + widthToAdd;
                            binding.tabsInclude.tabLayout.getTabAt(i).getCustomView().setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        });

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
    public void setAccentColor(int color) {
        accentColor = color;
    }

}
