/*
 * Hosts the working-hours screen as a tab bar over a ViewPager, both filled by a
 * WorkingHoursTabsPresenter created in onCreateView. Each tab carries its position as its tag, so
 * selecting a tab moves the pager there, while swiping the pager selects the tab at that index.
 * Loading messages appear in a progress indicator, service errors go to the host activity, and a
 * settings menu item opens the settings screen with the hide-reminder flag. onResume asks the
 * presenter to push the cached config to the pages.
 */
package app.workinghours;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valtevel.woworker.R;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.working_hours.wh_detail.WorkingHoursDetailTabsActivity;
import com.valtevel.woworker.ui.working_hours.wh_settings.WorkingHoursSettingsActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.TabItemBinding;
import databinding.WorkingHoursTabsBinding;

import workinghours.WorkingHoursListener;

import api.parser.StringUtils;

import app.activities.BaseFragment;
import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.mvp.LoadingView;
import strings.StringDecoder;

public class WorkingHoursTabsFragment extends BaseFragment implements LoadingView {
    MenuItem settingsMenuItem;
    private WorkingHoursTabsBinding binding;
    private WorkingHoursTabsPresenter presenter;
    /**
     * Read from the fragment arguments in onCreateView; when true, the host tab activity is told
     * that the tabs were created.
     */
    private boolean openSettings;
    /**
     * Set through setDetailsData before the view exists and handed to the presenter; it is not
     * stored in the arguments bundle.
     */
    private WorkingHoursListener detailsData;
    /**
     * Set by the presenter from the loaded config and forwarded to the settings screen.
     */
    private boolean hideReminder;

    private void notifyActivityTabs() {
        // Only a WorkingHoursDetailTabsActivity host is notified; any other host, or a detached
        // fragment, is skipped.
        if (getActivity() != null && getActivity() instanceof WorkingHoursDetailTabsActivity) {
            ((WorkingHoursDetailTabsActivity) getActivity()).onTabsCreated();
        }
    }

    private void updateTabsVisibility() {
        // A lone tab needs no bar: with only tab 0 the bar is GONE, and adding a second tab makes
        // it VISIBLE. The comparison skips setting an unchanged visibility.
        final int tabsVisibility = binding.tabLayout.getTabCount() <= 1 ? View.GONE : View.VISIBLE;

        if (tabsVisibility != binding.tabLayout.getVisibility()) {
            binding.tabLayout.setVisibility(tabsVisibility);
        }
    }

    public static WorkingHoursTabsFragment newInstance(boolean openSettings, WorkingHoursListener detailsData) {
        WorkingHoursTabsFragment workingHoursTabsFragment = new WorkingHoursTabsFragment();
        Bundle bundle = new Bundle();
        // openSettings travels in the arguments under the same key that onCreateView reads back.
        bundle.putBoolean(StringDecoder.decode(-345389844073917L), openSettings);
        workingHoursTabsFragment.setDetailsData(detailsData);
        workingHoursTabsFragment.setArguments(bundle);
        return workingHoursTabsFragment;
    }


    public void addTab(int position, String title, boolean makeCurrent) {

        // A position that already holds a tab is ignored, so later config loads calling addTab(1,
        // ...) again add no duplicate; nothing is added while the fragment is detached.
        if (binding.tabLayout.getTabAt(position) == null) {
            if (isAdded()) {

                TabLayout.Tab tab = binding.tabLayout.newTab();
                // The tag holds the caller's position, and onTabSelected reads it back to choose
                // the pager page.
                tab.setTag(position);

                TabItemBinding tabBinding = TabItemBinding.inflate(getLayoutInflater(), null, false);
                tabBinding.title.setText(title.toUpperCase());
                tabBinding.title.setTextColor(this.getResources().getColor(R.color.tabs_text));
                tabBinding.title.setMaxLines(3);
                tabBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tab.setCustomView(tabBinding.getRoot());
                // makeCurrent decides whether the new tab becomes selected, which also fires
                // onTabSelected.
                binding.tabLayout.addTab(tab, makeCurrent);
                updateTabsVisibility();
            }
        }
    }

    public void setupPager(WorkingHoursPagerAdapter pagerAdapter) {
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps up to two pages on each side alive, so with at most three pages none
        // is destroyed while swiping.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                int tabPosition = binding.tabLayout.getSelectedTabPosition();

                // Keep the tab bar in sync with the swiped page
                if (position != binding.tabLayout.getSelectedTabPosition()) {
                    // Selecting the tab moves the pager to the tab's tag; the check above skips
                    // this when both already agree, so the two listeners do not keep calling each
                    // other.
                    TabLayout.Tab tab = binding.tabLayout.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.viewPager.setCurrentItem(0);
    }


    @Override
    public void showToast(String message) {
        // Shows the message in the progress indicator; the presenter's startLoading calls this,
        // and finishLoading dismisses the same indicator.
        setProgressMessage(message);
        showProgress();
    }


    public void errorService(HappyException happyException) {
        if(getActivity() != null)
            ((BaseActivity) getActivity()).handleException(happyException);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        settingsMenuItem = menu.add(0, 1, 1, StringUtils.translate(StringDecoder.decode(-345570232700349L)));

        // This span replaces the plain title below so the text is drawn in the accent color,
        // matching the tinted icon.
        SpannableString spanString = new SpannableString(StringUtils.translate(StringDecoder.decode(-345656132046269L)));
        spanString.setSpan(new ForegroundColorSpan(AppUtils.accentColor), 0, spanString.length(), 0);

        settingsMenuItem.setIcon(R.drawable.menu_icon_settings);
        settingsMenuItem.getIcon().setColorFilter(AppUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

        settingsMenuItem.setTitle(spanString);
        settingsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = WorkingHoursTabsBinding.inflate(getLayoutInflater(), container, false);

        setHasOptionsMenu(true);

        if (getArguments() != null)
            openSettings = getArguments().getBoolean(StringDecoder.decode(-345389844073917L));

        // Built only once the binding exists, because the constructor starts the config load and
        // adds tab 0 through this fragment.
        presenter = new WorkingHoursTabsPresenter(this, detailsData);

        if(openSettings)
            notifyActivityTabs();

        // Relies on tab 0, which the presenter constructor has just added.
        binding.tabLayout.getTabAt(0).select();
        binding.tabLayout.setSelectedTabIndicatorColor(AppUtils.accentColor);
        binding.tabLayout.setTabTextColors(Color.parseColor(StringDecoder.decode(-345535872961981L)), AppUtils.accentColor);

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getCustomView() != null) {
                    TextViewCF tabTitle = tab.getCustomView().findViewById(R.id.tabTitle);
                    tabTitle.setTextColor(AppUtils.accentColor);
                }
                // The tag set in addTab is the page position, so the pager moves to that page.
                selectTabPosition((int) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(tab.getCustomView() != null) {
                    TextViewCF tabTitle = tab.getCustomView().findViewById(R.id.tabTitle);
                    tabTitle.setTextColor(getResources().getColor(R.color.tabs_text));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (settingsMenuItem != null && item.getItemId() == settingsMenuItem.getItemId()) {
            Bundle b = new Bundle();
            // Passes the hide-reminder flag taken from the loaded config to the settings screen.
            b.putBoolean(StringDecoder.decode(-345742031392189L), hideReminder);
            if(getActivity() != null)
                getActivity().startActivity(new Intent(getActivity(), WorkingHoursSettingsActivity.class).putExtras(b));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushes the cached config into the pages each time the screen resumes; it does nothing
        // until the pager adapter exists.
        presenter.onRefresh();
    }

    private void selectTabPosition(int tag) {
        binding.viewPager.setCurrentItem(tag);
    }

    public void setHideReminder(boolean hideReminderWorkingHours) {
        this.hideReminder = hideReminderWorkingHours;
    }

    public void setDetailsData(WorkingHoursListener detailsData) {
        this.detailsData = detailsData;
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    /**
     * Shows a message dialog on the host activity; nothing happens while the fragment is detached.
     */
    @Override
    public void showDialog(String title, String message) {
        if (getActivity() instanceof BaseActivity) {
            DialogUtils.showMessageDialog((BaseActivity) getActivity(), title, message);
        }
    }
}
