/*
 * Shows a list of posts and passes user actions to a presenter, which calls back into the view
 * methods here to show dialogs, start activities and update the list. onCreateView inflates the
 * binding, registers with Events, creates the presenter and gives it the argument bundle that
 * newInstance filled; onDestroyView releases the list and unregisters. Screens opened through
 * resultLauncher report back to onStoryResult, onSurveyResult or onResultReceived, and these hand
 * the outcome to the presenter again. The floating button's behaviour is built in setupActions
 * from the categories the presenter holds, and category choices go to the listener given to
 * setCategoryListener.
 */
package app.feed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.search.GeneralSearchActivity;
import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.ui.wall.add_comment.AddCommentActivity;
import com.valtevel.woworker.ui.wall.add_reaction.AddReactionActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.woworker.ui.wall.wall.WallActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import adapters.PostHolders;
import autoplay.AutoplayState;
import app.activities.BaseActivity;
import app.activities.BaseFragment;
import categories.CategoryRowView;
import categories.CategoryRowListener;
import databinding.WallBinding;
import app.alerts2.DialogUtils;
import events.ActionListener;
import events.ActionType;
import events.Events;
import com.hlab.fabrevealmenu.enums.Direction;
import holders.PollHolders;
import upload.LinkVisitResolver;
import links.LinkData;
import chat.ChatListItem;
import app.model3.UserSession;
import polls.FeaturedRowView;
import app.ui.popups.OptionsDialogView;
import app.ui.popups.PopupItem;
import menu.MoreMenu;
import share.ShareListener;
import strings.StringDecoder;
import api.parser.StringUtils;

import java.util.ArrayList;

/**
 * Acts as the presenter's view and as the listener for category rows, events and sharing; binding,
 * presenter and shareHelper are set in onCreateView and used by almost every method below.
 */
public class WallFragment extends BaseFragment implements StoryView, StoryActions, CategoryRowListener, ActionListener, ShareListener {

    /**
     * Set through setCategoryListener; showCategory, onCategorySelected, onSingleCategoryClicked
     * and onPublishClicked call it without a null check, so it has to be set before those paths
     * run.
     */
    private CategoryListener callback;
    /**
     * Created in onCreateView; most methods here read it without a null check, so they rely on the
     * view existing when called.
     */
    private WallBinding binding;
    /**
     * A WallPresenter holding this fragment as its view; it drives most of the calls into this
     * class.
     */
    private FeedView presenter;
    /**
     * Stays null until showCategories runs; onBackPressed only consults it when set.
     */
    private CategoryRowView categoryView;

    /**
     * Built from the hosting activity in initShareHelper and used by openBannerUrl to resolve
     * links.
     */
    private LinkVisitResolver shareHelper;

    /**
     * Both values go into the argument bundle as Serializable under keys from StringDecoder;
     * onCreateView later passes this bundle to presenter.restoreState.
     */
    public static WallFragment newInstance(Category category, CompanyArea companyArea) {
        WallFragment fragment = new WallFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decode(-407460711435709L), companyArea);
        bundle.putSerializable(StringDecoder.decode(-407486481239485L), category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment returns the root and the container attaches
        // it itself.
        binding = WallBinding.inflate(inflater, container, false);
        // Paired with Events.unregister in onDestroyView, so the registration lasts as long as the
        // view.
        Events.register(this);
        // Created after the binding, so callbacks from the presenter can already reach the views.
        presenter = new WallPresenter(this);
        // A fragment made with the plain constructor has no arguments, and then no state is
        // restored.
        if (getArguments() != null) {
            presenter.restoreState(getArguments());
        }
        presenter.dismissDialog();
        // openBannerUrl uses shareHelper, so it must not be called before the view is created.
        initShareHelper();
        return binding.getRoot();
    }

    @Override
    public void showDialog(String TITLE, String message) {

    }

    /**
     * The message dialog is closeable; dismissing it asks the presenter to show progress, closing
     * it asks it to show the no-data state.
     */
    @Override
    public void showMessage(String message) {
        DialogUtils.showCloseableMessage((BaseActivity) getActivity(), message, new DialogUtils.DialogCallback() {
            @Override
            public void onDismissed() {
                WallFragment.this.presenter.showProgress();
            }

            @Override
            public void onClosed() {
                WallFragment.this.presenter.showNoData();
            }
        }, true);
    }

    /**
     * Returns false when this press only closed the open FAB menu; otherwise the category row, if
     * present, decides, and with neither the answer is true.
     */
    @Override
    public boolean onBackPressed() {
        boolean response = true;
        if (binding != null && binding.fabMenu.isShowing()) {
            binding.fabMenu.closeMenu();
            response = false;
        }

        // When a category view exists and the menu did not consume the press, its answer decides.
        if (response && null != categoryView) {
            response = categoryView.handleBackPress();
        }
        return response;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Releases the list's player resources before unregistering from events and before the
        // base class tears down the view.
        binding.recyclerView.release();
        Events.unregister(this);
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback in the list so it follows the fragment's lifecycle; onResume restarts
        // it.
        binding.recyclerView.pause();

    }

    @Override
    public void onResume() {
        super.onResume();
        binding.recyclerView.resume();
    }

    @Override
    public void showStoryIndex(int position) {
        // The layout manager is set only in clearStories. Until then, this request does nothing.
        if (binding.recyclerView.getLayoutManager() != null) {
            binding.recyclerView.getLayoutManager().scrollToPosition(position);
        }
    }

    @Override
    public void hideEmpty() {
        // The activity can be null when the fragment is detached, in which case no dialog is
        // touched.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    /**
     * Controls the visibility of the floating button, not the swipe refresh spinner.
     */
    @Override
    public void setRefreshing(boolean visible) {
        if (visible) {
            binding.fab.show();
        } else {
            binding.fab.hide();
        }
    }

    @Override
    public void showMenu(ArrayList<PopupItem> options, View view) {
        // An empty option list shows no popup at all.
        if (!options.isEmpty()) {
            OptionsDialogView popupMenu = new OptionsDialogView(getActivity(), view);
            popupMenu.showItemsSimple(options);
        }
    }

    /**
     * Finds the holder on screen at index; it is null when that row is not laid out, and then, as
     * for any non-poll row, nothing happens. Both click paths built here open the presenter's
     * dialog.
     */
    @Override
    public void showItemsAt(ArrayList<Poll.Option> options, int index) {
        RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForAdapterPosition(index);
        if (holder instanceof PollHolders.PollHolder) {
            PollHolders.PollHolder pollHolder = (PollHolders.PollHolder) holder;
            FeaturedRowView poll = new FeaturedRowView(getContext());
            poll.setData(options);
            pollHolder.bindPoll(poll, this::onTopFabClicked);
            poll.setOnClickListener(this::onRecyclerClicked);
        }
    }

    private void onTopFabClicked(View v) {
        presenter.showDialog();
    }

    private void onRecyclerClicked(View v) {
        presenter.showDialog();
    }

    /**
     * Prepares the list: vertical layout manager, refresh colours, swipe refresh going to
     * refresh(), and a scroll listener that reports paging positions.
     */
    @Override
    public void clearStories() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.refreshLayout.setColorSchemeColors(AppUtils.primaryColor);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only report positions while scrolling down a paged list
                if (presenter.isFiltered() && dy > 0) {
                    // Example: with 10 rows on screen, 50 items loaded and row 38 first visible,
                    // the presenter receives 10, 50 and 38.
                    final int childCount = layoutManager.getChildCount();
                    final int itemCount = layoutManager.getItemCount();
                    final int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    presenter.updateCounters(childCount, itemCount, firstVisible);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    @Override
    public void finishLoading() {
        // Hides both the fragment's progress and the swipe refresh spinner.
        dismissProgress();
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void showProfile(PostHolders adapter) {
        // The adapter supplied by the presenter becomes the list's adapter.
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showEmpty() {
        // Tints the button with the app's primary colour and rebuilds its click behaviour from the
        // current categories.
        binding.fab.setBackgroundTintList(ColorStateList.valueOf(AppUtils.primaryColor));
        setupActions();
    }

    @Override
    public void refresh() {
        // Swipe refresh, reloadPosts and onTopClicked all end up here and hand the work to
        // presenter.hideRefresh.
        presenter.hideRefresh();
    }

    @Override
    public void errorService(HappyException e) {
        // Errors go to the hosting activity's handler; when detached the exception is dropped.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(e);
        }
    }

    @Override
    public void updateStoryLike(Story story, String title, boolean isOwner) {
        // The intent carries the story, a translated label and the owner flag; it is launched only
        // while the fragment is attached, and its result returns to onStoryResult.
        Intent intent = new Intent(getActivity(), AddReactionActivity.class);
        intent.putExtra(StringDecoder.decode(-407563790650813L), story);
        intent.putExtra(StringDecoder.decode(-407585265487293L), StringUtils.translate(StringDecoder.decode(-407611035291069L)));
        intent.putExtra(StringDecoder.decode(-407662574898621L), isOwner);
        if (isAdded() && getActivity() != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getActivity(), android.R.anim.fade_in, android.R.anim.fade_out);
            resultLauncher.launchWithOptions(intent, this::onStoryResult, options);
        }
    }

    @Override
    public void updateStoryFavorite(Story story, String title, boolean toFavorite) {
        // Same launch pattern as updateStoryLike but opens AddCommentActivity and passes the
        // toFavorite flag; the result again reaches onStoryResult.
        Intent intent = new Intent(getActivity(), AddCommentActivity.class);
        intent.putExtra(StringDecoder.decode(-407701229604285L), story);
        intent.putExtra(StringDecoder.decode(-407722704440765L), StringUtils.translate(StringDecoder.decode(-407748474244541L)));
        intent.putExtra(StringDecoder.decode(-407800013852093L), toFavorite);
        if (isAdded() && getActivity() != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getActivity(), android.R.anim.fade_in, android.R.anim.fade_out);
            resultLauncher.launchWithOptions(intent, this::onStoryResult, options);
        }
    }

    @Override
    public void updateStoryState(Story story, boolean isLiked, boolean updateCommentNumber) {
        // Passes the story's id, category name, like flag, event id, event date id, confirmation
        // as a string and the whole story. There is no attached check here, and
        // updateCommentNumber is captured for the result callback.
        Intent intent = new Intent(getActivity(), DetailPostActivity.class);
        intent.putExtra(StringDecoder.decode(-408727726788029L), story.getId());
        intent.putExtra(StringDecoder.decode(-408757791559101L), AppUtils.getCategoryName(false, story.getCategoryType()));
        intent.putExtra(StringDecoder.decode(-408792151297469L), isLiked);
        intent.putExtra(StringDecoder.decode(-408856575806909L), story.getEventId());
        intent.putExtra(StringDecoder.decode(-408890935545277L), story.getIdEventDate());
        intent.putExtra(StringDecoder.decode(-408942475152829L), String.valueOf(story.getConfirmed()));
        intent.putExtra(StringDecoder.decode(-408998309727677L), story);
        resultLauncher.launchWithCallback(intent, result -> onDetailResult(updateCommentNumber, result));
    }

    private void onDetailResult(boolean updateCommentNumber, ActivityResult result) {
        // Lets onResultReceived choose between scrolling to the top and the regular story result
        // handling.
        onResultReceived(result, updateCommentNumber);
    }

    private void onStoryResult(ActivityResult result) {
        Intent data = result.getData();
        // Result code 109 means the story comes back in the data and is removed from the list;
        // missing data removes nothing. For other codes, a true logout flag in the data opens the
        // logout confirmation. Example: code 109 with null data leaves the list as it is, but
        // showEmpty below still runs.
        if (result.getResultCode() == 109) {
            if (data != null) {
                Story story = (Story) data.getSerializableExtra(StringDecoder.decode(-407838668557757L));
                presenter.removeStory(story);
            }
        } else if (data != null) {
            boolean logout = data.getBooleanExtra(StringDecoder.decode(-407864438361533L), false);
            if (logout) {
                showLogoutConfirmation();
            }
        }
        // Runs for every result, whatever the code.
        presenter.showEmpty();
    }

    private void onSurveyResult(ActivityResult result) {
        // Code 105 shows a message whose title and text default to values from StringDecoder and
        // are replaced by the extras when a bundle exists; a missing key then yields null. Code
        // 108 refreshes; other codes are ignored.
        if (result.getResultCode() == 105) {
            Intent data = result.getData();
            if (data != null) {
                String dialogTitle = StringDecoder.decode(-408641827442109L);
                String dialogAlert = StringDecoder.decode(-408646122409405L);
                if (data.getExtras() != null) {
                    dialogTitle = data.getExtras().getString(StringDecoder.decode(-366190370688445L));
                    dialogAlert = data.getExtras().getString(StringDecoder.decode(-366224730426813L));
                }
                presenter.showMessage(dialogTitle, dialogAlert);
            }
        } else if (result.getResultCode() == 108) {
            presenter.hideRefresh();
        }
    }

    private void onResultReceived(ActivityResult result, boolean updateCommentNumber) {
        // When true, the result is ignored and the list only scrolls to the top; otherwise it is
        // handled like the other story results.
        if (updateCommentNumber) {
            presenter.scrollToTop();
        } else {
            onStoryResult(result);
        }
    }

    private void showLogoutConfirmation() {
        // The last argument is false here, unlike showMessage; dismissing resets the list and
        // closing shows the no-data state.
        DialogUtils.showCloseableMessage((BaseActivity) getActivity(), StringUtils.translate(StringDecoder.decode(-409702684364221L)), new DialogUtils.DialogCallback() {
            @Override
            public void onDismissed() {
                WallFragment.this.presenter.resetList();
            }

            @Override
            public void onClosed() {
                WallFragment.this.presenter.showNoData();
            }
        }, false);
    }

    @Override
    public void onStoryClicked(Story story) {
        // The presenter decides which screen or dialog the clicked story leads to.
        presenter.openStory(story);
    }

    @Override
    public void openUrl(String url, String id) {
        // Both values go to the search screen; nothing starts while the fragment is detached.
        Intent intent = new Intent(getActivity(), GeneralSearchActivity.class);
        intent.putExtra(StringDecoder.decode(-407911683001789L), url);
        intent.putExtra(StringDecoder.decode(-407933157838269L), id);
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void showCompanyArea(CompanyArea companyArea) {
        // Opens the wall screen for the chosen company area as a new activity.
        Intent intent = new Intent(getActivity(), WallActivity.class);
        intent.putExtra(StringDecoder.decode(-407954632674749L), companyArea);
        startActivity(intent);
    }


    @Override
    public void openBannerUrl(String value) {
        // The resolver hands the resolved LinkData to handleLink.
        shareHelper.resolveLink(this::handleLink, value);
    }

    private void handleLink(LinkData link) {
        // The link is followed only while the presenter has user data; otherwise it is dropped.
        if (presenter.getUserData() != null) {
            UniversalLink uniLink = new UniversalLink(StringDecoder.decode(-410011922009533L), link.getUrl());
            uniLink.redirection(getActivity());
        }
    }

    @Override
    public void showStoryDetail(Story story) {
        // Offers two actions: the first sends 1 and the second sends 2 to presenter.updateLikes
        // for the story's event and event date, and each closes the dialog.
        final Story finalStory = story;
        DialogUtils.showOptionDialog((BaseActivity) getActivity(), story.getTitle(), StringUtils.translate(StringDecoder.decode(-407980402478525L)), StringUtils.translate(StringDecoder.decode(-408079186726333L)), StringUtils.translate(StringDecoder.decode(-408173676006845L)), (dialog, which) -> onFirstStoryAction(finalStory, dialog, which), (dialog, which) -> onSecondStoryAction(finalStory, dialog, which), String.valueOf(0));
    }

    private void onFirstStoryAction(Story story, DialogInterface dialog, int which) {
        presenter.updateLikes(story.getEventId(), story.getIdEventDate(), 1);
        dialog.dismiss();
    }

    private void onSecondStoryAction(Story story, DialogInterface dialog, int which) {
        presenter.updateLikes(story.getEventId(), story.getIdEventDate(), 2);
        dialog.dismiss();
    }

    /**
     * Sends the same value 2 as onSecondStoryAction; it is the second button of the dialog in
     * onStoryDeleted.
     */
    private void onDeleteStoryCanceled(Story story, DialogInterface dialog, int which) {
        presenter.updateLikes(story.getEventId(), story.getIdEventDate(), 2);
        dialog.dismiss();
    }

    @Override
    public void showStoryLink(Story story) {
        // Accepting passes the story to presenter.showStory; this handler does not dismiss the
        // dialog itself.
        DialogUtils.showSingleButtonDialog((BaseActivity) getActivity(), StringUtils.translate(StringDecoder.decode(-409054144302525L)), StringUtils.translate(StringDecoder.decode(-409131453713853L)), StringUtils.translate(StringDecoder.decode(-409256007765437L)), (dialog, which) -> onStoryConfirmationAccepted(story, dialog, which));
    }

    private void onStoryConfirmationAccepted(Story story, DialogInterface dialog, int which) {
        presenter.showStory(story);
    }

    private void onVoteSelected(Story story, Object object, AlertDialog dialog) {
        // The vote dialog returns an Object; anything other than a Vote would fail this cast with
        // ClassCastException.
        Vote vote = (Vote) object;
        presenter.updateStoryVote(story, vote);
    }

    private void onDeleteStoryConfirmed(Story story, DialogInterface dialog, int which) {
        // Sends 1, the same value as onFirstStoryAction, for the confirm button of onStoryDeleted.
        presenter.updateLikes(story.getEventId(), story.getIdEventDate(), 1);
        dialog.dismiss();
    }

    private void initShareHelper() {
        shareHelper = new LinkVisitResolver(getActivity());
    }

    /**
     * Despite the name, opens the vote dialog; the chosen vote is sent to the presenter together
     * with the story.
     */
    @Override
    public void shareStory(Story story, String title, String image) {
        DialogUtils.showVoteDialog((BaseActivity) getActivity(), StringUtils.translate(StringDecoder.decode(-408547338161597L)), (object, alert) -> onVoteSelected(story, object, alert), title, image);
    }

    @Override
    public void onStoryDeleted(Story story) {
        Story finalStory = story;
        // Confirm sends 1 and cancel sends 2 to presenter.updateLikes, and both close the dialog.
        DialogUtils.showTwoButtonDialog((BaseActivity) getActivity(), story.getTitle(), StringUtils.translate(StringDecoder.decode(-408263870320061L)), StringUtils.translate(StringDecoder.decode(-408362654567869L)), StringUtils.translate(StringDecoder.decode(-408457143848381L)), (dialog, which) -> onDeleteStoryConfirmed(finalStory, dialog, which), (dialog, which) -> onDeleteStoryCanceled(finalStory, dialog, which));
    }

    @Override
    public void showFilter(AutoplayState state) {
        // Passes the autoplay state to the list, which controls its media playback.
        binding.recyclerView.setAutoplayStatus(state);
    }

    @Override
    public void showTitle(String link) {
        // Opens the survey screen for the given link; its result is handled in onSurveyResult.
        Intent intent = new Intent(getActivity(), SurveyActivity.class);
        intent.putExtra(StringDecoder.decode(-449942232960445L), link);
        resultLauncher.launchWithCallback(intent, this::onSurveyResult);
    }

    @Override
    public void setCategoryListener(CategoryListener callback) {
        this.callback = callback;
    }

    @Override
    public void showDocument(Document document) {
        // The message joins three strings from StringDecoder, the last two translated and the last
        // lowercased; confirming opens the document through the presenter.
        DialogUtils.showConfirmDialog((BaseActivity) getActivity(), StringUtils.translate(StringDecoder.decode(-409286072536509L)) + StringDecoder.decode(-409324727242173L) + StringUtils.translate(StringDecoder.decode(-409333317176765L)).toLowerCase(), StringUtils.translate(StringDecoder.decode(-409359086980541L)), StringUtils.translate(StringDecoder.decode(-409419216522685L)), StringUtils.translate(StringDecoder.decode(-409449281293757L)), (dialog, which) -> onDeleteDocumentConfirmed(document, dialog, which));
    }

    private void onDeleteDocumentConfirmed(Document document, DialogInterface dialog, int which) {
        presenter.openDocumentView(document);
    }

    /**
     * Chooses the button behaviour. Example: with data and three categories the FAB menu lists
     * them and choosing position 2 sends the third category to the callback; with exactly one
     * category a tap sends that one; with none, or several but no data, a tap asks the callback to
     * reload.
     */
    private void setupActions() {

        ArrayList<Category> categoryItems = presenter.getCategories();

        if (presenter.hasData() && categoryItems.size() > 1) {
            binding.fabMenu.setMenuItems(presenter.buildCategoryItems(categoryItems));
            binding.fabMenu.bindAnchorView(binding.fab);
            binding.fabMenu.setOnFABMenuSelectedListener((v, position) ->
                    onCategorySelected(categoryItems, v, position));
            binding.fabMenu.setMenuDirection(Direction.UP);
            binding.fabMenu.setTitleVisible(true);
            binding.fabMenu.setShowOverlay(true);
            binding.fabMenu.setOverlayBackground(R.color.colorWhite);
            binding.fabMenu.setMenuBackground(R.color.colorBlack);
        } else if (categoryItems.size() == 1) {
            binding.fab.setOnClickListener(view ->
                    onSingleCategoryClicked(categoryItems, view));
        } else {
            binding.fab.setOnClickListener(this::onPublishClicked);
        }
    }

    @Override
    public void showCategory(Category category) {
        // Forwards the category to the listener set through setCategoryListener.
        callback.onCategoryAdded(category);
    }

    @Override
    public void showCategories(ArrayList<Category> categories) {
        // Each call adds a new row to the container and points categoryView at the newest one.
        categoryView = new CategoryRowView(getContext(), categories, this);
        binding.categoryContainer.addView(categoryView);
    }

    @Override
    public void filterByCategory(Category category) {
        // Called from the category row; the presenter applies the filter.
        presenter.showCategory(category);
    }

    @Override
    public void showSearchResult(UserSession search) {
        // Tapping the top of the coworker dialog triggers refresh().
        DialogUtils.showSearchableCoworkers((BaseActivity) getActivity(), search, this::onTopClicked);
    }

    private void onTopClicked(View v) {
        refresh();
    }

    @Override
    public void hideLoading() {
        // The title is built by AppUtils.formatText from a translated text and the app name; the
        // positive button leads to openSettings.
        String title = AppUtils.formatText(
                StringUtils.translate(StringDecoder.decode(-409543770574269L)),
                getString(R.string.app_name));
        DialogUtils.showConfirmDialog((BaseActivity) getActivity(),
                StringUtils.translate(StringDecoder.decode(-409479346064829L)),
                title,
                StringUtils.translate(StringDecoder.decode(-409608195083709L)),
                StringUtils.translate(StringDecoder.decode(-409625374952893L)), this::openSettings);
    }

    private void openSettings(DialogInterface dialog, int which) {
        // Starts an implicit intent whose action string comes from StringDecoder.
        Intent intent = new Intent(StringDecoder.decode(-409779993775549L));
        startActivity(intent);
    }

    private void onCategorySelected(ArrayList categoryItems, View view, int index) {
        // The menu position is used directly as an index into the same list given to
        // buildCategoryItems.
        callback.onCategoryUpdated((Category) categoryItems.get(index));
    }

    private void onSingleCategoryClicked(ArrayList categoryItems, View view) {
        // Only reached when the list holds exactly one category, so index 0 is that category.
        callback.onCategoryUpdated((Category) categoryItems.get(0));
    }

    private void onPublishClicked(View view) {
        // Used when no category choice applies; the callback decides how to reload.
        callback.onReloadRequested();
    }

    @Override
    public void setButtonEnabled(boolean value) {
        // Enables or disables the floating button.
        binding.fab.setEnabled(value);
    }

    @Override
    public boolean onAction(ActionType actionType, Bundle args) {
        boolean result;
        // Only CLEAR is handled: it empties the presenter's list and returns true; every other
        // type returns false.
        if (actionType == ActionType.CLEAR) {
            presenter.clearList();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void reloadPosts() {
        // Same path as a swipe refresh.
        refresh();
    }

    @Override
    public void showStoryMedia(Story story, ArrayList<com.valtevel.woworker.customviews.PopupItem> items) {
        // Selecting an item passes its id and the story to presenter.replaceStory; returning true
        // reports the selection as handled.
        DialogUtils.showFilterDialog((BaseActivity) getActivity(), items, item -> onMuteStorySelected(story, item));
    }

    @Override
    public void showErrorDialog(String title, String message) {
        // The button label is translated and tinted with the primary colour; null is passed as the
        // callback.
        DialogUtils.showRegisterOkDialog((BaseActivity) getActivity(), title, message, StringUtils.translate(StringDecoder.decode(-409655439723965L)), AppUtils.primaryColor, null);
    }

    private boolean onMuteStorySelected(Story story, com.valtevel.woworker.customviews.PopupItem item) {
        presenter.replaceStory(item.getId(), story);
        return true;
    }

    @Override
    public void showStoryAttachments(Story story, ArrayList<com.valtevel.woworker.customviews.PopupItem> items) {
        // Selecting an item passes its id and the story to presenter.insertStory.
        DialogUtils.showFilterDialog((BaseActivity) getActivity(), items, item -> onStoryOptionSelected(story, item));
    }

    private boolean onStoryOptionSelected(Story story, com.valtevel.woworker.customviews.PopupItem item) {
        presenter.insertStory(item.getId(), story);
        return true;
    }

    @Override
    public void showStoryItems(Story story, ArrayList<com.valtevel.woworker.customviews.PopupItem> items) {
        // Selecting an item passes its id and the story to presenter.updateStoryAt.
        DialogUtils.showFilterDialog((BaseActivity) getActivity(), items, item -> onReportStorySelected(story, item));
    }

    private boolean onReportStorySelected(Story story, com.valtevel.woworker.customviews.PopupItem item) {
        presenter.updateStoryAt(item.getId(), story);
        return true;
    }

    @Override
    public void showToast(String message) {
        // Shows the message in the fragment's progress indicator rather than in a toast.
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showShareDialog(View v, String documentId, String referenceId, String mediaId, String image) {
        // Builds the share menu anchored at v; this fragment receives its share callbacks.
        new MoreMenu(getActivity(), v, documentId, referenceId, mediaId, image, false)
                .setOnShareListener(this);
    }

    @Override
    public void showConfirmDialog(String idUser, String name, String lastName) {
        // Builds a Coworker from the three values alone and opens the profile screen through the
        // activity; nothing starts while detached.
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        Coworker coworker = new Coworker();
        coworker.setId(idUser);
        coworker.setName(name);
        coworker.setLastName(lastName);
        intent.putExtra(StringDecoder.decode(-320749616696765L), coworker);
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void showFilters(ArrayList<ChatListItem> posts) {
        // Hands the media items to the list so it can play them.
        binding.recyclerView.setMediaObjects(posts);
    }
}
