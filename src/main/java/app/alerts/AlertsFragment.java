package app.alerts;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.valtevel.woworker.R;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.FragmentAlertsBinding;

import java.util.ArrayList;

import api.parser.Logger;
import api.parser.StringUtils;
import app.activities.BaseActivity;
import app.activities.BaseFragment;
import notification.NotificationsFragment;
import app.ui.popups.OptionsDialogView;
import app.ui.popups.PopupItem;
import push.NotificationListeners;
import strings.StringDecoder;

/**
 * Fragment to show the alerts on the phone.
 *
 */
public class AlertsFragment extends BaseFragment implements AlertsScreen, AlertsTabsView, NotificationListeners.Listener {
    private static final String TAG = StringDecoder.decode(-358837386677693L);
    private FragmentAlertsBinding binding;
    private AlertsPresenter presenter;
    private NotificationsFragment wallFragment;

    /**
     * addTab with false inserts the tab at index without selecting it.
     */
    private void addTab(int position, String label, int index) {
        TabLayout.Tab tab = binding.tabs.newTab();
        tab.setTag(position);
        tab.setText(label);
        binding.tabs.addTab(tab, index, false);
    }

    private void showWallFragment() {
        // A fresh wall fragment is built on each tagged tab selection. It carries the unread count
        // taken from that tab.
        wallFragment = NotificationsFragment.newInstance(presenter.getUnreadCount());
        wallFragment.setPresenter(this);
        // When the fragment is not added, the wall is created but never placed in the container.
        if (isAdded()) {
            FragmentTransaction childFragmentTransaction =
                    getChildFragmentManager().beginTransaction();
            childFragmentTransaction.replace(R.id.contentWallNotif,
                    wallFragment);
            try {
                // Which call runs depends on resumed. An IllegalStateException from it is logged
                // and not rethrown.
                if (resumed) {
                    childFragmentTransaction.commit();
                } else {
                    childFragmentTransaction.commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                Logger.logError(StringDecoder.decode(-358395005046205L),
                        StringDecoder.decode(-358489494326717L),
                        e);
            }
        }
    }

    @Override
    public boolean onNotificationReceived(String body, String header, int code) {
        // When a new notification is received, reloads the wall.
        new Handler(Looper.getMainLooper())
                .post(this::refreshWall);
        return false;
    }

    // AlertsScreen

    @Override
    public void showFilterButton(boolean hasLink) {
        if(hasLink) {
            // Tinted with the primary color every time it is shown.
            binding.filterButton.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

            binding.filterButton.setVisibility(View.VISIBLE);
            binding.filterButton.setOnClickListener(this::onFilterClicked);
        } else {
            binding.filterButton.setVisibility(View.GONE);
        }
    }

    // AlertsTabsView

    /**
     * Gets the selection of the notifications order.
     */
    @Override
    public int getSortMode() {
        return presenter.getSortMode();
    }

    /**
     * Calls to presenter to get the wall notifications.
     */
    @Override
    public void loadData() {
        presenter.loadNotifications();
    }

    @Override
    public int getUnreadCount() {
        return presenter.getUnreadCount();
    }

    /**
     * Sets the numbers of unread notifications on tabs.
     */
    @Override
    public void showUnreadBadge(int unreadCount) {
        // The badge always goes on the tab at index 0, which addTabs gives the label with a value.
        TabLayout.Tab tab = binding.tabs.getTabAt(0);
        if (tab != null) {
            String label = AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-358541033934269L)), String.valueOf(unreadCount));
            tab.setText(label);
        }
    }

    // AlertsScreen

    @Override
    public void setupTabs() {
        binding.tabs.setSelectedTabIndicatorColor(AppUtils.primaryColor);
        // Unselected tabs use a color parsed from a decoded string. The selected tab uses the
        // primary color.
        binding.tabs.setTabTextColors(Color.parseColor(StringDecoder.decode(-358626933280189L)),
                AppUtils.primaryColor);

        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //Intentionally empty
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tabs with a tag update the unread count and rebuild the wall. The tag is
                // cast to int, so any non-Integer tag throws.
                if (tab.getTag() != null) {
                    int unreadCount = (int) tab.getTag();
                    presenter.setUnreadCount(unreadCount);
                    showWallFragment();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //Intentionally empty
            }
        });
    }

    @Override
    public void showToast(String message) {
        // The message is shown as a progress message, not as a toast.
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void errorService(HappyException e) {
        // Runs only while attached. The host activity must be a BaseActivity for the cast.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(e);
        }
    }

    @Override
    public void addTabs() {
        final int FIRST_POS = 0;
        final int SECOND_POS = 1;

        // The first tab goes in at index 0 with a label formatted with a value, the same shape
        // showUnreadBadge rewrites. The position arguments are crossed: SECOND_POS for this tab,
        // FIRST_POS for the next.
        String firstLabel = AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-358661293018557L)), StringDecoder.decode(-358747192364477L));
        addTab(SECOND_POS, firstLabel, FIRST_POS);

        String secondLabel = StringUtils.translate(StringDecoder.decode(-358755782299069L));
        addTab(FIRST_POS, secondLabel, SECOND_POS);

        TabLayout.Tab tab = binding.tabs.getTabAt(FIRST_POS);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_alerts, menu);
        // Assumes menu_alerts has at least one item, whose icon gets the primary color and a
        // translated title.
        MenuItem optionsItem = menu.getItem(0);
        optionsItem.getIcon().setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        menu.getItem(0).setTitle(StringUtils.translate(StringDecoder.decode(-358803026939325L)));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentAlertsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called.
        setHasOptionsMenu(true);

        // Starts the presenter
        presenter = new AlertsPresenterImpl(this);
        presenter.onViewCreated();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.options_icon && getActivity() != null) {
            // The anchor is looked up in the activity's view hierarchy by the menu item id.
            View iconView = getActivity().findViewById(R.id.options_icon);
            presenter.showSortOptions(iconView);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registered in onStart and removed here in onPause, so the listener covers start through
        // pause, not start through stop.
        NotificationListeners.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached notification on every resume, whether or not a fresh fetch has run.
        presenter.reloadCached();
    }

    @Override
    public void onStart() {
        super.onStart();
        NotificationListeners.register(this);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public void showDialog(String title, String message) {
        app.alerts2.DialogUtils.showMessageDialog((BaseActivity) getActivity(), title, message);
    }

    /**
     * Shows the popups received by {@code items}.
     *
     * @param anchor Anchor view
     */
    @Override
    public void showPopupMenu(ArrayList<PopupItem> items, View anchor) {
        // The fragment's context must be an Activity for this cast.
        OptionsDialogView optionsDialogView = new OptionsDialogView((Activity) this.getContext(), anchor);
        optionsDialogView.showItemsSimple(items);
    }

    /**
     * User clicked on notification filter button
     **/
    private void onFilterClicked(View view) {
        presenter.onNotificationAction();
    }

    /**
     * Refresh wall.
     */
    private void refreshWall() {
        // wallFragment exists only after showWallFragment has run at least once.
        wallFragment.refresh();
    }

    /**
     * Creates the fragment.
     * If you need arguments, use this method.
     *
     * @return the new fragment instance.
     */
    public static AlertsFragment newInstance() {
        return new AlertsFragment();
    }

    @Override
    public void reloadWall(){
        // Relies on wallFragment having been created by a tab selection.
        wallFragment.reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
