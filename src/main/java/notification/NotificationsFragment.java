/*
 * Fragment that shows notification groups in a swipeable expandable list and serves as the view
 * for a NotificationsView presenter. onCreateView inflates the binding, attaches itself, and has
 * the presenter restore from the arguments, show the empty state and clear the list. The presenter
 * then drives it through the NotificationsListContract callbacks. Page and count queries go to an
 * AlertsTabsView given through setPresenter. Activities launch through resultLauncher with
 * callbacks that turn result codes into dialogs.
 */
package notification;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.core.app.ActivityOptionsCompat;

import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.NotificationsBinding;
import databinding.NotificationsFooterBinding;

import api.parser.DeviceInfo;
import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.alerts.AlertsTabsView;
import app.alerts2.DialogUtils;
import app.expandable.ExpandListener;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;

import static strings.StringDecoder.decode;

public class NotificationsFragment extends BaseFragment implements NotificationsListContract {
    public static final String ARG_KEY = decode(-355405707808189L);
    private NotificationsBinding binding;
    private NotificationsFooterBinding footerBinding;
    /**
     * Created with the fragment, so it exists before onCreateView attaches the fragment to it.
     */
    private final NotificationsView listPresenter = new NotificationsListPresenter();
    /**
     * Set from outside through setPresenter and may be null. Each method using it then returns 0
     * or does nothing.
     */
    private AlertsTabsView presenter;

    /**
     * Adds a 90 dp swipe action in the primary colour with an 18-size title. The title colour -1
     * is the colour int 0xFFFFFFFF, opaque white.
     */
    private void addPrimaryMenuItem(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(this.getActivity());
        item.setBackground(new ColorDrawable(AppUtils.colorPrimary));
        item.setWidth(DeviceInfo.dpToPx(90));
        item.setTitle(StringUtils.translate(decode(-354267541474749L)));
        item.setTitleColor(-1);
        item.setTitleSize(18);
        menu.addMenuItem(item);
    }

    /**
     * Same as addPrimaryMenuItem except for the title; the menu creator picks between them by view
     * type.
     */
    private void addSecondaryMenuItem(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(this.getActivity());
        item.setBackground(new ColorDrawable(AppUtils.colorPrimary));
        item.setWidth(DeviceInfo.dpToPx(90));
        item.setTitle(StringUtils.translate(decode(-354194527030717L)));
        item.setTitleColor(-1);
        item.setTitleSize(18);
        menu.addMenuItem(item);
    }

    /**
     * Stores the mode in the arguments Bundle under a decoded key; onCreateView passes these
     * arguments to restoreState.
     */
    public static NotificationsFragment newInstance(Integer alertPageMode) {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(decode(-354164462259645L), alertPageMode);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Result callback for openActivity. Only result code 1555 shows a dialog, and every other code
     * is ignored.
     */
    private void showErrorOnResult(ActivityResult result) {
        if (result.getResultCode() == 1555) {
            DialogUtils.showMessageDialog((BaseActivity)this.getActivity(), StringUtils.translate(decode(-355208139312573L)), StringUtils.translate(decode(-355229614149053L)));
        }

    }

    /**
     * Result callback for onActivityResultIntent. Code 105 shows a success dialog, while 108 and
     * 1555 show message dialogs with translated texts, and other codes do nothing.
     */
    private void handleActivityResult(ActivityResult result) {
        String alertTitle;
        String successMessage;
        if (result.getResultCode() == 105) {
            alertTitle = decode(-354679858335165L);
            successMessage = decode(-354684153302461L);
            // When extras exist, both values are replaced. Bundle.getString returns null for a
            // missing key, which the empty checks below then replace with translated text.
            if (result.getData() != null && result.getData().getExtras() != null) {
                alertTitle = result.getData().getExtras().getString(decode(-366190370688445L));
                successMessage = result.getData().getExtras().getString(decode(-366224730426813L));
            }

            if (TextUtils.isEmpty(alertTitle)) {
                alertTitle = StringUtils.translate(decode(-354765757681085L));
            }

            if (TextUtils.isEmpty(successMessage)) {
                successMessage = StringUtils.translate(decode(-354821592255933L));
            }

            DialogUtils.showRegisterOkDialog((BaseActivity)this.getActivity(), successMessage, alertTitle, StringUtils.translate(decode(-354890311732669L)), AppUtils.colorPrimary, null);
        } else if (result.getResultCode() == 108) {
            DialogUtils.showMessageDialog((BaseActivity)this.getActivity(), StringUtils.translate(decode(-354937556372925L)), StringUtils.translate(decode(-355044930555325L)));
        } else if (result.getResultCode() == 1555) {
            alertTitle = StringUtils.translate(decode(-355130829901245L));
            successMessage = StringUtils.translate(decode(-355152304737725L));
            DialogUtils.showMessageDialog((BaseActivity)this.getActivity(), alertTitle, successMessage);
        }

    }

    @Override
    public void initAdapter() {
        // The footer is inflated only while attached to a context. Otherwise footerBinding stays
        // null, and setFooterVisible skips the footer.
        if (this.getContext() != null) {
            LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(LayoutInflater.class);
            if (inflater != null) {
                this.footerBinding = NotificationsFooterBinding.inflate(inflater);
            }
        }

    }

    @Override
    public int getTotalCount() {
        // Reports the tabs presenter's sort mode, or 0 when no presenter is set.
        return this.presenter != null ? this.presenter.getSortMode() : 0;
    }

    @Override
    public void showEmptyState() {
        // Reuses an EmptyView already in the root; otherwise inserts a new one at child index 1.
        // Its LayoutParams of -1 by -1 are MATCH_PARENT in both directions.
        EmptyView emptyView = this.findEmptyView(this.binding.getRoot());
        if (emptyView == null) {
            emptyView = new EmptyView(this.getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            emptyView.setLayoutParams(params);
            this.binding.getRoot().addView(emptyView, 1);
        }

        int pageCount = this.listPresenter.getPageCount();
        // A page count of 1 selects one translated message and any other count selects the other.
        emptyView.setEmptyContent(pageCount == 1 ? StringUtils.translate(decode(-354486584806845L)) : StringUtils.translate(decode(-354598253956541L)), com.valtevel.woworker.R.drawable.wow_icon_empty_state_alerts);
    }

    @Override
    public void refresh() {
        if (this.presenter != null) {
            this.presenter.loadData();
        }

    }

    @Override
    public void setPage(int page) {
        if (this.presenter != null) {
            this.presenter.showUnreadBadge(page);
        }

    }

    @Override
    public void setupButton() {
        this.binding.actionButton.setColorButton(AppUtils.colorPrimary);
        this.binding.actionButton.setText(StringUtils.translate(decode(-354417865330109L)));
    }

    @Override
    public void setFooterVisible(boolean show) {
        if (show) {
            // 0 is View.VISIBLE. 4 is View.INVISIBLE, which hides the button but keeps its space
            // in the layout.
            this.binding.actionButton.setVisibility(0);
            this.binding.actionButton.setOnButtonClickListener(this::onActionButtonClicked);
            if (this.footerBinding != null) {
                this.binding.expandableList.addFooterView(this.footerBinding.getRoot());
            }
        } else {
            this.binding.actionButton.setVisibility(4);
            if (this.footerBinding != null) {
                this.binding.expandableList.removeFooterView(this.footerBinding.getRoot());
            }
        }

    }

    @Override
    public void showToast(String message) {
        // Shows the message through the progress indicator rather than as a toast.
        this.setProgressMessage(message);
        this.showProgress();
    }

    @Override
    public void openActivity(Intent nextActivity, boolean isCreate) {
        ActivityOptionsCompat options = null;
        // The fade animation is used only for isCreate while attached; otherwise options stay null
        // and the default transition applies.
        if (isCreate && this.getContext() != null) {
            options = ActivityOptionsCompat.makeCustomAnimation(this.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
        }

        this.resultLauncher.launchWithOptions(nextActivity, this::showErrorOnResult, options);
    }

    @Override
    public void setupListeners() {
        // Swipe-menu clicks go to onChildClicked, child clicks to scrollTo, and pull-to-refresh to
        // the list presenter's showLoading.
        this.binding.expandableList.setOnMenuItemClickListener(this::onMenuItemClicked);
        this.binding.expandableList.setOnChildClickListener(this::onChildItemClicked);
        ExpandListener menuCreator = new ExpandListener() {
            @Override
            public void onGroupExpanded(SwipeMenu menu) {
                // View type 1001 gets the primary menu item; every other type gets the secondary
                // one.
                if (menu.getViewType() == 1001) {
                    NotificationsFragment.this.addPrimaryMenuItem(menu);
                } else {
                    NotificationsFragment.this.addSecondaryMenuItem(menu);
                }

            }

            @Override
            public void onGroupCollapsed(SwipeMenu menu) {
            }
        };
        this.binding.expandableList.setMenuCreator(menuCreator);
        this.binding.swipeRefresh.setColorSchemeColors(new int[]{AppUtils.colorPrimary, AppUtils.colorSecondary, AppUtils.colorAccent});
        this.binding.swipeRefresh.setOnRefreshListener(this.listPresenter::showLoading);
    }

    @Override
    public void errorService(HappyException exceptionHappy) {
        // Errors are dropped while the fragment is detached, since the handling goes through the
        // host activity.
        if (this.getActivity() != null) {
            ((BaseActivity)this.getActivity()).handleException(exceptionHappy);
        }

    }

    @Override
    public void finishLoading() {
        this.dismissProgress();
        // Also stops the pull-to-refresh spinner if a swipe started this load.
        if (this.binding.swipeRefresh.isRefreshing()) {
            this.binding.swipeRefresh.setRefreshing(false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before attachView, because the presenter's calls back into this
        // fragment use it.
        this.binding = NotificationsBinding.inflate(inflater, container, false);
        View view = this.binding.getRoot();
        this.listPresenter.attachView(this);
        this.listPresenter.restoreState(this.getArguments());
        this.listPresenter.showEmpty();
        this.listPresenter.clearList();
        return view;
    }

    @Override
    public int getCurrentPage() {
        // Reports the tabs presenter's unread count, or 0 when no presenter is set.
        return this.presenter != null ? this.presenter.getUnreadCount() : 0;
    }

    private void showConfirmDialog() {
        // The dialog's listener ignores which button was pressed and always asks the presenter to
        // dismiss the dialog.
        DialogUtils.showConfirmDialog((BaseActivity)this.getActivity(), decode(-355285448723901L), StringUtils.translate(decode(-355289743691197L)), StringUtils.translate(decode(-355345578266045L)), StringUtils.translate(decode(-355375643037117L)), this::onConfirmDialogClicked);
    }

    private void onConfirmDialogClicked(DialogInterface dialog, int which) {
        this.listPresenter.dismissDialog();
    }

    private boolean onMenuItemClicked(int groupPosition, int menuItemPosition, SwipeMenu menu, int index) {
        this.listPresenter.onChildClicked(groupPosition, menuItemPosition, index);
        return false;
    }

    private boolean onChildItemClicked(ExpandableListView expandableListView, View v, int groupPosition, int childPosition, long id) {
        this.listPresenter.scrollTo(groupPosition, childPosition);
        // Returning false reports the child click as not consumed by this listener.
        return false;
    }

    private void onActionButtonClicked(View v) {
        this.showConfirmDialog();
    }

    @Override
    public void onActivityResultIntent(Intent intent) {
        // Unlike openActivity, this launch hands its result to handleActivityResult.
        this.resultLauncher.launchWithCallback(intent, this::handleActivityResult);
    }

    @Override
    public void setAdapter(NotificationGroupAdapter adapter) {
        this.binding.expandableList.setAdapter(adapter);
    }

    @Override
    public void expandGroups(int count) {
        // Expands groups 0 to count − 1; a count of 0 or less expands nothing.
        for(int i = 0; i < count; ++i) {
            this.binding.expandableList.expandGroup(i);
        }

    }

    public void showLoading() {
        this.listPresenter.showLoading();
    }

    public void reload() {
        this.listPresenter.reload();
    }

    public void setPresenter(AlertsTabsView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingState() {
        // Removes any EmptyView that showEmptyState added before loading starts.
        this.removeEmptyView(this.binding.getRoot());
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
