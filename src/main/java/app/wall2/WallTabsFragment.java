/*
 * Shows an area's categories as a tab strip and swaps a child page into the content container
 * below it. The presenter, built in onCreateView from the newInstance arguments, loads the area
 * and calls back through the AreaFeedView methods. loadFeed builds the tabs. Selecting a tab, or
 * calling showCategory, showTitle or showAreas, creates a page and commits it into contentWall.
 * Screens launched through resultLauncher report back to the current page. The notifications menu
 * item comes from onCreateOptionsMenu, and showContent and showRetry use it without a null check,
 * so the menu must exist before they run.
 */
package app.wall2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.events.event_create.AddEventActivity;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.notifications.NotificationsActivity;
import com.valtevel.woworker.ui.personal_groups.settings.SettingsGroupActivity;
import com.valtevel.woworker.ui.search.GeneralSearchActivity;
import com.valtevel.woworker.ui.settings.SettingsActivity;
import com.valtevel.woworker.ui.wall.add_story.AddStoryActivity;
import com.valtevel.woworker.ui.working_hours.wh_introduction.WorkingHoursIntroductionActivity;
import com.valtevel.woworker.utils.AppUtils;

import app.whatsup.WhatsupLauncher;
import app.whatsup.ResultCallback;

import strings.StringDecoder;

import databinding.ItemTabBinding;
import databinding.FragmentWallTabsBinding;

import java.util.ArrayList;
import java.util.List;

import api.parser.StringUtils;
import api.parser.DeviceInfo;

import app.alerts2.DialogUtils;

import app.model3.AppStatus;

import app.activities.BaseActivity;
import app.activities.BaseFragment;

import app.menu.ConversationMenu;


import app.util.screen.DisplayUtils;

import app.pages.factory.AreaIdList;

import presenter.ChatFragment;

import app.feed.CategoryListener;
import app.feed.StoryActions;

import navigation.NavigationHost;

import chat.picker.ChatDraft;
import chat.picker.ChatDraftListener;

import home.HomeActivityView;
import home.HomeMenuEvent;

import factory.PageFactory;

import lifecycle.LifecycleListener;
import lifecycle.LifecycleRegistry;

import areas.AreaListFragment;

import events.ActionType;
import events.EventSubscriber;
import events.Events;

public class WallTabsFragment extends BaseFragment
        implements AreaFeedView, CategoryListener, LifecycleListener, EventSubscriber {

    /**
     * The page currently in contentWall. It is replaced by showCategoryContent, showAreas and
     * showTitle, and the outgoing page receives onSetup before each replacement.
     */
    public Fragment currentFragment;

    private FragmentWallTabsBinding binding;
    /**
     * Created in onCreateView, so any method that reads it assumes the view has already been
     * created.
     */
    private AreaView presenter;

    /**
     * Assigned only in onCreateOptionsMenu, and only when the area has an id; until then it is
     * null.
     */
    private MenuItem notificationsMenuItem;
    /**
     * Prepared by showLoading, then passed to the alerts menu item and started by showRetry; it is
     * null before showLoading runs.
     */
    private Animation alertAnimation;
    /**
     * When false, the next onTabSelected skips building content because selectCategoryById has
     * already shown it; the listener then sets it back to true, so only one build is skipped.
     */
    private boolean reloadOnTabSelect = true;
    /**
     * Code of a subcategory whose parent tab was selected; showCategoryContent shows it instead of
     * the tab's category, then clears it.
     */
    private String pendingCategoryCode = StringDecoder.decode(-475999799545277L);
    private NavigationHost listener;
    /**
     * Set by onStop so that onStart re-registers only after a stop, because onCreateView already
     * registers the first time.
     */
    private boolean eventsUnregistered = false;

    private void setActionBarTitle(String title) {
        androidx.appcompat.app.ActionBar actionBar;
        // The cast assumes the host is an AppCompatActivity; the title is set only when a support
        // action bar exists.
        if (getActivity() != null && (actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar()) != null) {
            actionBar.setTitle(title);
        }
    }

    private void openNotifications() {
        // startActivity needs the fragment to be attached to a host, so this does nothing while it
        // is detached.
        if (isAdded() && getActivity() != null) {
            Intent intent = new Intent(getActivity(), NotificationsActivity.class);
            startActivity(intent);
        }
    }

    private void addCategoryTabs() {
        // Tab order follows the presenter's grouped category list, index for index.
        ArrayList<Category> categories = presenter.getGroupedCategories();

        for (int i = 0; i < categories.size(); i++) {
            addCategoryTab(i, categories.get(i));
        }
    }

    private void addCategoryTab(int position, Category category) {
        final TabLayout.Tab tab = binding.tabLayout.newTab();
        // The tag carries the Category; the selection listener, selectCategoryById and
        // onReloadRequested all read it back.
        tab.setTag(category);

        ItemTabBinding tabBinding = ItemTabBinding.inflate(getLayoutInflater(), null, false);
        // Fallback label for a category without a name; a named category is shown upper-cased
        // instead.
        String name = StringDecoder.decode(-476309037190589L);
        if (!TextUtils.isEmpty(category.getName())) {
            name = category.getName().toUpperCase();
        }
        tabBinding.title.setText(name);
        tabBinding.title.setTextColor(getResources().getColor(R.color.tabs_text));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the custom view fills the tab's width
        // and wraps its height.
        tabBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

        tab.setCustomView(tabBinding.getRoot());

        int tabIndex = position;
        if (binding.tabLayout.getTabCount() < tabIndex) {
            tabIndex = --tabIndex;
        }

        // Added unselected, so adding a tab never fires onTabSelected; selection is always done
        // explicitly afterwards.
        binding.tabLayout.addTab(tab, tabIndex, false);
    }

    private void selectTab(int position, TabLayout.Tab tab) {
        // Moves the indicator and scrolls the strip to the tab before select dispatches the
        // listener.
        binding.tabLayout.setScrollPosition(position, 0, true);
        // Force select the tab
        tab.select();
    }

    private void openAddEvent(Category category) {
        Intent intent = new Intent(getActivity(), AddEventActivity.class);
        // The add-event result comes back through the same handler as add-story.
        intent.putExtra(StringDecoder.decode(-476644044639677L), presenter.getArea());
        intent.putExtra(StringDecoder.decode(-476665519476157L), category);
        resultLauncher.launchWithCallback(intent, result -> onAddStoryResult(result));
    }

    private void openAddStory(Category category, ChatDraft draft) {
        Intent intent = new Intent(getActivity(), AddStoryActivity.class);
        // The category name is sent on its own as well as the whole category; the draft is
        // attached only when one is being shared.
        intent.putExtra(StringDecoder.decode(-476313332157885L), category.getName());
        intent.putExtra(StringDecoder.decode(-476339101961661L), category);
        intent.putExtra(StringDecoder.decode(-476377756667325L), presenter.getArea());

        if (draft != null) {
            intent.putExtra(StringDecoder.decode(-476399231503805L), draft);
        }
        resultLauncher.launchWithCallback(intent, result -> onAddStoryResult(result));
    }

    /**
     * Packs every option into the arguments bundle, which onCreateView passes to
     * presenter.restoreState. area and draft go in with putSerializable, and draft may be null.
     */
    public static WallTabsFragment newInstance(CompanyArea area, boolean focusSearch, boolean openNotifications, boolean storiesSettings, int tabSelected, ChatDraft draft) {
        WallTabsFragment fragment = new WallTabsFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decode(-476004094512573L), area);
        bundle.putBoolean(StringDecoder.decode(-476025569349053L), focusSearch);
        bundle.putBoolean(StringDecoder.decode(-476068519022013L), openNotifications);
        bundle.putBoolean(StringDecoder.decode(-476120058629565L), storiesSettings);
        bundle.putInt(StringDecoder.decode(-476193073073597L), tabSelected);
        bundle.putSerializable(StringDecoder.decode(-476244612681149L), draft);

        fragment.setArguments(bundle);

        return fragment;
    }

    private void onAddStoryResult(ActivityResult result) {
        // The progress display is dismissed first, whatever the result code.
        finishLoading();

        // Only result code 129 carries a story to inspect; any other code refreshes the current
        // page if it supports StoryActions.
        if (result.getResultCode() == 129) {
            Intent data = result.getData();
            if (data != null) {
                Story story = (Story) data.getSerializableExtra(StringDecoder.decode(-476455066078653L));

                if (story != null) {
                    CompanyArea area = presenter.getArea();
                    // The story's numeric group id is compared as a string against the area id.
                    boolean haveSameArea = String.valueOf(story.getGroupId()).equals(area.getId());

                    // A public story also counts as a match when the current area id is "-2".
                    boolean isPublicAndDeadNews = String.valueOf(-2).equals(area.getId())
                            && story.isPublic();

                    // A story without a user id is never opened; a message dialog is shown for it
                    // instead.
                    boolean isNotUserMaintenance = !TextUtils.isEmpty(story.getUserId());

                    // Opens the new story in the current page only when the area matches and the
                    // page implements StoryActions.
                    if ((haveSameArea || isPublicAndDeadNews) && isNotUserMaintenance) {
                        if (currentFragment instanceof StoryActions) {
                            ((StoryActions) currentFragment).onStoryClicked(story);
                        }
                    }

                    if (!isNotUserMaintenance) {
                        // Show dialog for maintenance user
                        DialogUtils.showMessageDialog((BaseActivity) getActivity(),
                                StringUtils.translate(StringDecoder.decode(-476480835882429L)),
                                StringUtils.translate(StringDecoder.decode(-476532375489981L)));
                    }
                }
            }
        } else {
            if (currentFragment instanceof StoryActions) {
                ((StoryActions) currentFragment).refresh();
            }
        }
    }

    private void onSettingsResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Reloads only on RESULT_OK, and only when the current page is an attached
            // ChatFragment.
            if(currentFragment != null && currentFragment instanceof ChatFragment && currentFragment.isAdded()) {
                ((ChatFragment) currentFragment).reloadData();
            }
        }
    }

    /**
     * An empty code selects the first tab. Otherwise the presenter resolves the code, and a tab is
     * chosen first by matching id or parent id, then by matching type. A code that resolves to no
     * category changes nothing.
     */
    private void selectCategoryById(String code) {
        if (TextUtils.isEmpty(code)) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
            if (tab != null) {
                // Force select the tab
                tab.select();
            }
        } else {
            int total = binding.tabLayout.getTabCount();
            boolean tabSelected = false;

            // A null result skips both search passes, leaving the current selection as it is.
            Category category = presenter.findCategory(code);

            if (category != null) {
                for (int i = 0; i < total && !tabSelected; i++) {
                    TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                    if (tab != null && tab.getTag() != null && tab.getTag() instanceof Category) {
                        Category tabCategory = (Category) tab.getTag();
                        if (tabCategory.getId().equals(category.getId())
                                || tabCategory.getId().equals(category.getParentId())) {

                            // A tab matched through the parent id leaves the child's code pending.
                            // showCategoryContent then swaps the tab's own category for that
                            // child.
                            if (!tabCategory.getId().equals(category.getId())) {
                                pendingCategoryCode = code;
                            }

                            final int tabIndex = i;
                            // Posted so the selection runs after the tab strip has been laid out;
                            // tabs added just before may not have positions yet.
                            binding.tabLayout.post(() -> selectTab(tabIndex, tab));
                            // Stops the loop after the first matching tab.
                            tabSelected = true;
                        }
                    }
                }

                // Select the tab by type
                if (!tabSelected) {
                    // Fallback when no tab matched by id: a tab of the same type is selected, but
                    // the searched category's content is shown.
                    for (int i = 0; i < total; i++) {
                        TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                        if (tab != null && tab.getTag() != null && tab.getTag() instanceof Category) {
                            Category tabCategory = (Category) tab.getTag();

                            if (tabCategory.getType() == category.getType()) {

                                showCategoryContent(category);

                                // A tab that is not yet selected sets the flag to false, so the
                                // onTabSelected that select() triggers does not build the content
                                // a second time.
                                reloadOnTabSelect = tab.isSelected();
                                // Force select the tab
                                tab.select();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the page through AreaIdList, keyed by category type. A pending subcategory code
     * overrides the passed category. Any share draft from the presenter is marked read and handed
     * to the new page. With a null category, currentFragment is recommitted unchanged.
     */
    private void showCategoryContent(Category category) {
        if (category != null) {
            if (!TextUtils.isEmpty(pendingCategoryCode)) {
                // Consumed here so that the subcategory override applies only once.
                category = presenter.findCategory(pendingCategoryCode);
                pendingCategoryCode = StringDecoder.decode(-476304742223293L);
            }

            PageFactory factory = new AreaIdList(category, this.presenter.getArea());

            // The outgoing page gets onSetup before it is replaced.
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).onSetup();
            }

            currentFragment = factory.createPage(category.getType(), this);

            ChatDraft draft = presenter.getShareContent();
            if (draft != null) {
                // A draft whose destination category has type 5 also opens the add-story screen
                // prefilled with that draft.
                draft.setRead(true);

                if (currentFragment instanceof ChatDraftListener) {
                    ((ChatDraftListener) currentFragment).onDraftReady(draft);
                }

                if (draft.getDestination().getCategory().getType() == 5) {
                    openAddStory(draft.getDestination().getCategory(), draft);
                }
            }
        }

        if (isAdded()) {
            replaceContentFragment(currentFragment);
        }
    }

    /**
     * Uses a plain commit while resumed. Otherwise it uses commitAllowingStateLoss, since a plain
     * commit after the state has been saved throws IllegalStateException. Such an exception is
     * swallowed, so a failed swap leaves the previous page showing.
     */
    private void replaceContentFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.contentWall, fragment);
        try {
            if (resumed) {
                transaction.commit();
            } else {
                transaction.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // noop
        }
    }

    private void refreshAlertsState() {
        // Update the alerts state only if notificationsMenuItem is initialized
        if (notificationsMenuItem != null) {
            // Skipped until the menu exists, because the alert icon lives in that menu item.
            presenter.updateToolbar();
        }
    }

    /* AREA FEED VIEW */

    @Override
    public void onPositionSelected(int position) {
        // Removes the tab, measures widths again, and then reselects by the code "-6".
        binding.tabLayout.removeTabAt(position);

        setupTabWidthListener();

        // Force select the specific tab after the tabs be added to the layout
        selectCategoryById(String.valueOf(-6));
    }

    @Override
    public void loadFeed(String feedCode, String feedTitle) {
        // Registers the selection listener before adding the tabs; tabs are added unselected, so
        // nothing fires until selectCategoryById runs.
        setActionBarTitle(feedTitle);

        binding.tabLayout.setSmoothScrollingEnabled(true);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Change the color for the selected item
                if (tab.getCustomView() != null) {
                    TextViewCF textViewCF = tab.getCustomView().findViewById(R.id.tabTitle);
                    // The selected title takes the primary color, and onTabUnselected restores the
                    // default tab color.
                    textViewCF.setTextColor(AppUtils.primaryColor);
                }

                Category category = (Category) tab.getTag();

                if (reloadOnTabSelect) {
                    // While the presenter reports default documents, the flag is reset and the
                    // presenter's current subcategory, if there is one, replaces the tab's
                    // category.
                    if (presenter.isDefaultDocuments()) {
                        presenter.resetDefaultDocuments();
                        Category subCategory = presenter.getCurrentCategory();

                        if (subCategory != null) {
                            category = subCategory;
                        }
                    }

                    showCategoryContent(category);
                }

                reloadOnTabSelect = true;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextViewCF textViewCF = tab.getCustomView().findViewById(R.id.tabTitle);
                    textViewCF.setTextColor(getResources().getColor(R.color.tabs_text));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // noop
            }
        });
        addCategoryTabs();
        setupTabWidthListener();

        // Open a specific category if there is one defined
        if (feedCode != null) {
            selectCategoryById(feedCode);
        }

        binding.tabLayout.setSelectedTabIndicatorColor(AppUtils.primaryColor);
        binding.tabLayout.setTabTextColors(
                getResources().getColor(R.color.text_tab_unselected),
                AppUtils.primaryColor);
    }

    /**
     * Shows the read alert icon tinted with the primary color and stops the swinging animation.
     */
    @Override
    public void showContent() {
        ((ImageView) notificationsMenuItem.getActionView()).setImageResource(R.drawable.wow_icon_alerts_read);
        ((ImageView) notificationsMenuItem.getActionView()).setColorFilter(
                AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        notificationsMenuItem.getActionView().clearAnimation();
    }

    @Override
    public void showLoading() {
        // Only prepares the repeating pendulum animation; showRetry is what starts it.
        alertAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pendulum);
        alertAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void showRetry() {
        ((ImageView) notificationsMenuItem.getActionView()).setImageResource(R.drawable.wow_icon_alerts_unread);
        ((ImageView) notificationsMenuItem.getActionView()).setColorFilter(
                AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        // Shows the unread icon and starts the animation; alertAnimation is null unless
        // showLoading ran first.
        notificationsMenuItem.getActionView().startAnimation(alertAnimation);
    }

    @Override
    public void onReloadRequested() {
        // -1 means no tab is selected; that case opens add-story with the app's default category.
        int position = binding.tabLayout.getSelectedTabPosition();

        if (position != -1) {

            TabLayout.Tab tab = binding.tabLayout.getTabAt(position);
            if (tab != null) {

                Category category = (Category) tab.getTag();

                if (category != null) {
                    // For tab types 7, 6 and 5 the tab's own category is used. For any other type,
                    // add-story opens only when the area has exactly one visible category;
                    // otherwise nothing opens.
                    if (category.getType() == 7
                            || category.getType() == 6
                            || category.getType() == 5) {

                        openAddStory(category, null);
                    } else {
                        List<Category> categories = AppUtils.getVisibleCategories(presenter.getArea().getCategories());

                        if (categories.size() == 1) {
                            openAddStory(categories.get(0), null);
                        }
                    }
                }
            }
        } else {
            openAddStory(AppUtils.getDefaultCategory(), null);
        }
    }

    @Override
    public void onCategoryUpdated(Category category) {
        // Type 10 opens the add-event screen; every other type opens add-story.
        if (category.getType() == 10) {
            openAddEvent(category);
        } else {
            openAddStory(category, null);
        }
    }

    @Override
    public void showCreateCategory() {
        Intent intent = new Intent(getActivity(), WorkingHoursIntroductionActivity.class);
        intent.putExtra(StringDecoder.decode(-476901742677437L), false);
        startActivity(intent);
    }

    @Override
    public boolean isDataFromCache(AppStatus apiResult) {
        // The cast requires the host activity to implement ResultCallback, and the launcher's
        // result is returned unchanged.
        WhatsupLauncher launcher = new WhatsupLauncher(getActivity());
        return launcher.launch(apiResult, (ResultCallback) getActivity());
    }

    @Override
    public void showToast(String msg) {
        // Shows the message through the progress display rather than as a toast.
        setProgressMessage(msg);
        showProgress();
    }

    @Override
    public void showAreas() {
        // Hides the tab strip and removes its padding before the area list takes over the content
        // area.
        binding.tabContainer.setPadding(0, 0, 0, 0);
        binding.tabLayout.setVisibility(View.GONE);

        if (isAdded()) {

            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).onSetup();
            }

            currentFragment = AreaListFragment.newInstance(presenter.getArea());

            replaceContentFragment(currentFragment);
        }
    }

    @Override
    public void onCategoryMoved(Category category, int cDestPosition) {
        // Inserts the tab at its new position, measures widths again and reselects by "-6", as
        // onPositionSelected does.
        addCategoryTab(cDestPosition, category);
        setupTabWidthListener();
        // Force select the specific tab after the tabs be added to the layout
        selectCategoryById(String.valueOf(-6));
    }

    @Override
    public boolean onBackPressed() {
        if (currentFragment != null) {
            // Back handling goes to the current page, and the cast assumes it is a BaseFragment;
            // super runs only when no page exists.
            return ((BaseFragment) currentFragment).onBackPressed();
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so rebuilding the menu does not duplicate items; items are added only when
        // the area has an id.
        menu.clear();

        CompanyArea area = presenter.getArea();
        if (area != null && area.getId() != null) {
            ConversationMenu containerMenu = new ConversationMenu(presenter.getUserData(), area, false, menu);
            containerMenu.addFollowItem();
            containerMenu.addSearchItem();
            containerMenu.addAddUserItem();
            // The alerts item receives the current alertAnimation, which may still be null, and
            // its click opens notifications.
            notificationsMenuItem = containerMenu.addAlertsItem(presenter.getSettings(), presenter.getSelectedCategoryId(),
                    getActivity(), alertAnimation, view -> onAlertsClicked(view));

            containerMenu.addSettingsItem();
            containerMenu.addTabSettingsItem();
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWallTabsBinding.inflate(inflater, container, false);

        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }

        // The presenter gets this view, restores the newInstance arguments, and then load() drives
        // the AreaFeedView callbacks.
        presenter = new AreaPresenter(this);

        if (getArguments() != null) {
            presenter.restoreState(getArguments());
        }
        presenter.load();

        // Registered here, unregistered in onStop and registered again in onStart after a stop.
        Events.register(this);

        setHasOptionsMenu(true);

        LifecycleRegistry.addListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Stops the alert animation, leaves both the lifecycle registry and the event bus, and
        // runs onSetup on the current page.
        super.onDestroy();

        if (notificationsMenuItem != null) {
            notificationsMenuItem.getActionView().clearAnimation();
        }

        LifecycleRegistry.removeListener(this);
        Events.unregister(this);

        if (currentFragment != null && currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).onSetup();
        }
    }

    private void onAlertsClicked(View view) {
        openNotifications();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are told apart by raw ids. Search sends "-7" when the area id is negative, and
        // otherwise sends the area's id and name. Integer.parseInt throws NumberFormatException
        // for a non-numeric id.
        if (1 == item.getItemId()) {
            Intent intent = new Intent(getContext(), GeneralSearchActivity.class);
            CompanyArea companyArea = presenter.getArea();
            if (Integer.parseInt(companyArea.getId()) < 0) {
                intent.putExtra(StringDecoder.decode(-476704174181821L), String.valueOf(-7));
            } else {
                intent.putExtra(StringDecoder.decode(-476725649018301L), companyArea.getId());
                intent.putExtra(StringDecoder.decode(-476747123854781L), companyArea.getName());
            }
            startActivity(intent);
        } else if (item.getItemId() == 0) {
            DialogUtils.showSearchableCoworkers((BaseActivity) getActivity(),
                    presenter.getUserData(),
                    view -> this.onReloadClicked(view));
        } else if (3 == item.getItemId()) {
            Intent intent = new Intent(getActivity(), SettingsGroupActivity.class);
            intent.putExtra(StringDecoder.decode(-476790073527741L), presenter.getArea());
            resultLauncher.launchWithCallback(intent, result -> onSettingsResult(result));
        } else if (2 == item.getItemId()) {
            if (getActivity() instanceof HomeActivityView) {
                ((HomeActivityView) getActivity())
                        .openNavigationItem(new HomeMenuEvent(presenter.getUserData()));
            }
        } else if (4 == item.getItemId()) {
            Intent intent = new Intent(getActivity(), SettingsActivity.class);
            startActivity(intent);
        } else if (6 == item.getItemId()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra(StringDecoder.decode(-488498154376637L), true);
            startActivity(intent);
        }

        // Every branch still falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The animation is stopped while paused; onResume refreshes the alert state again.
        if (notificationsMenuItem != null) {
            notificationsMenuItem.getActionView().clearAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAlertsState();
    }

    @Override
    public void onResume3() {
        // Repeats the alert refresh that onResume does.
        refreshAlertsState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-registers only after onStop has unregistered, so the registration from onCreateView
        // is not made twice.
        if (eventsUnregistered) {
            Events.register(this);
            eventsUnregistered = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Events.unregister(this);
        eventsUnregistered = true;
    }

    @Override
    public void showCategory(Category category) {
        // Shows a single category without tabs, titled with its name.
        binding.tabContainer.setPadding(0, 0, 0, 0);
        binding.tabLayout.setVisibility(View.GONE);
        setActionBarTitle(category.getName());

        showCategoryContent(category);
    }

    @Override
    public void showTitle(String title) {
        binding.tabContainer.setPadding(0, 0, 0, 0);
        binding.tabLayout.setVisibility(View.GONE);
        setActionBarTitle(title);

        if (isAdded()) {
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).onSetup();
            }

            // The draft cast assumes the page returned by createFragment implements
            // ChatDraftListener.
            currentFragment = new ChatFragment().createFragment(presenter.getArea(), true);

            ChatDraft draft = presenter.getShareContent();
            if (draft != null) {
                draft.setRead(true);
                ((ChatDraftListener) currentFragment).onDraftReady(draft);
            }

            replaceContentFragment(currentFragment);
        }
    }

    /**
     * A one-shot layout listener that removes itself and then sizes the tabs. Each tab counts its
     * width plus 20 dp. On a 1080 px screen the limit is 1080 - 162 = 918. A total of 800 gives
     * fixed mode at full width. A total of 1000 gives scrollable mode, and the 80 px left over
     * shared among 4 tabs adds 20 px to each. A total at or above the screen width leaves widths
     * unchanged.
     */
    private void setupTabWidthListener() {
        binding.tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        binding.tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int screenWidth = DeviceInfo.getScreenWidth(getContext());
                        int percentWidth = 15;
                        int calculatedWidth = (screenWidth * percentWidth) / 100;
                        int adjustedScreenWidth = screenWidth - calculatedWidth;

                        int totalTabWidth = 0;
                        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                            if (tab != null) {
                                View tabView = tab.getCustomView();
                                if (tabView != null) {
                                    totalTabWidth += tabView.getWidth();
                                    totalTabWidth += DisplayUtils.dpToPixels(getContext(), 20);
                                }
                            }
                        }

                        if (totalTabWidth < adjustedScreenWidth) {
                            // Change tab mode to fixed
                            binding.tabLayout.setTabMode(1);
                            // Set tab params to match parent
                            ViewGroup.LayoutParams params = binding.tabLayout.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            binding.tabLayout.setLayoutParams(params);
                        } else {
                            // Change tab mode to scrollable
                            binding.tabLayout.setTabMode(0);
                            // Divide the remaining screen width among the tabs
                            int emptySpace;
                            if (totalTabWidth < DeviceInfo.getScreenWidth(getContext())) {
                                emptySpace = DeviceInfo.getScreenWidth(getContext()) - totalTabWidth;
                                // Integer division, so any remainder pixels are dropped.
                                int spacePerTab = emptySpace / binding.tabLayout.getTabCount();
                                for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                                    TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                                    if (tab != null) {
                                        // The cast assumes each tab's custom view root is a
                                        // LinearLayout.
                                        LinearLayout view = (LinearLayout) tab.getCustomView();
                                        if (view != null) {
                                            ViewGroup.LayoutParams params = view.getLayoutParams();
                                            params.width = view.getWidth() + spacePerTab;
                                            view.setLayoutParams(params);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    /* EVENT SUBSCRIBER */

    @Override
    public boolean canHandleEvent(ActionType type, Bundle extras) {
        // Only LOGIN events are accepted.
        return type == ActionType.LOGIN;
    }

    @Override
    public void onCategoryAdded(Category category) {
        showCategoryContent(category);
    }

    /**
     * The cast assumes the current page implements StoryActions; the coworkers dialog's reload
     * callback reaches it through onReloadClicked.
     */
    public void reloadFragment() {
        ((StoryActions) currentFragment).refresh();
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public void showDialog(String title, String message) {
        DialogUtils.showMessageDialog((BaseActivity) getActivity(), title, message);
    }

    @Override
    public void onAreaChanged(CompanyArea item) {
        presenter.changeArea(item);
    }

    private void onReloadClicked(View view) {
        reloadFragment();
    }

    @Override
    public void onPause3() {
    }

    @Override
    public NavigationHost getFeedPresenter() {
        // Returns whatever setListener stored, which is null until it is called.
        return listener;
    }

    public void setListener(NavigationHost listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
