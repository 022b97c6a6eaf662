package app.feed2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.attach.AttachPicker;
import com.valtevel.woworker.ui.cropper.CropperActivity;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.wall.add_comment.AddCommentActivity;
import com.valtevel.woworker.ui.wall.add_reaction.AddReactionActivity;
import com.valtevel.woworker.ui.wall.add_story.AddStoryActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.woworker.ui.wall.wall.WallActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Arrays;

import api.parser.StringUtils;
import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.alerts2.DialogUtils;
import app.media.callbacks.MediaEventAdapter;
import app.model3.UserData;
import app.model3.UserSession;
import app.ui.popups.OptionsDialogView;
import app.ui.popups.PopupItem;
import autoplay.AutoplayState;
import chat.ChatListItem;
import chat.picker.ChatDraft;
import databinding.ProfilePageBinding;
import events.AreaEvent;
import home.HomeActivityView;
import menu.MoreMenu;
import strings.StringDecoder;

/**
 * Profile page of a user: the profile header with its options (app/profile/ProfileItemViewHolder)
 * over the user's stories, driven by BrinoNexPresenter (which loads the profile and the stories
 * through FeedPresenterImpl). The user is the one given by id or as a Coworker, else the
 * signed-in user; a draft shared to the profile is handed in with setProfileData.
 */
public class ProfileFragment extends BaseFragment implements BrinoNexView, ProfileHost {

    private ProfilePageBinding binding;
    private BrinoNexPresenter presenter;
    private StoryAdapter adapter;
    private ChatDraft profileData;

    /**
     * @param userId the user whose profile is shown; null for the signed-in user.
     */
    public static ProfileFragment newInstance(String userId) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        // The key BrinoNexPresenter.setArguments reads the user id under.
        args.putString(StringDecoder.decode(-313688690462141L), userId);
        fragment.setArguments(args);
        return fragment;
    }

    /** A draft shared to the profile; null when there is none. */
    public void setProfileData(ChatDraft profileData) {
        this.profileData = profileData;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ProfilePageBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.swipeRefresh.setColorSchemeColors(AppUtils.refreshColor);
        binding.swipeRefresh.setOnRefreshListener(() -> presenter.refreshProfile());
        binding.newPostButton.setOnClickListener(v -> presenter.onNewPostClick());

        presenter = new BrinoNexPresenter(this);
        presenter.setArguments(getArguments());
        // Shows the cached profile and asks the backend for it.
        presenter.onFeedLoaded();
        return binding.getRoot();
    }

    /* BrinoNexView */

    @Override
    public void showNoResults() {
        finishLoading();
        binding.swipeRefresh.setRefreshing(false);
    }

    /**
     * The rows are already in the adapter, which the presenter keeps up to date.
     */
    @Override
    public void showCategories(ArrayList<ChatListItem> categories) {
    }

    /**
     * @param refreshing whether the user may pull to refresh the page.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        binding.swipeRefresh.setEnabled(refreshing);
    }

    @Override
    public void errorService(HappyException ex) {
        finishLoading();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).handleException(ex);
        }
    }

    @Override
    public void showRetry() {
        finishLoading();
        binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefreshDone() {
        binding.swipeRefresh.setRefreshing(false);
    }

    /**
     * The presenter shows the profile's title (the user's name) this way.
     */
    @Override
    public void showError(String message) {
        setTitle(message);
    }

    @Override
    public void showArea(CompanyArea companyArea) {
        if (getActivity() instanceof HomeActivityView) {
            ((HomeActivityView) getActivity()).openNavigationItem(
                    new AreaEvent(companyArea, UserSession.getInstance(getContext())));
        } else if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), WallActivity.class);
            // The same extra as the wall page's area link.
            intent.putExtra(StringDecoder.decode(-407954632674749L), companyArea);
            startActivity(intent);
        }
    }

    /**
     * Opens the story editor for the category of the area, with the extras the area page gives it.
     */
    @Override
    public void showCategoryArea(Category category, CompanyArea companyArea) {
        Intent intent = new Intent(getActivity(), AddStoryActivity.class);
        intent.putExtra(StringDecoder.decode(-476313332157885L), category.getName());
        intent.putExtra(StringDecoder.decode(-476339101961661L), category);
        intent.putExtra(StringDecoder.decode(-476377756667325L), companyArea);
        if (profileData != null) {
            intent.putExtra(StringDecoder.decode(-476399231503805L), profileData);
            profileData = null;
        }
        launchForResult(intent, result -> presenter.refresh());
    }

    /**
     * Shows the profile's status: muted or blocked, with its icon.
     */
    @Override
    public void setTabSelected(boolean clearFilter, String label, int categoryId) {
        binding.statusText.setVisibility(clearFilter ? View.VISIBLE : View.GONE);
        binding.statusText.setText(label);
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(categoryId, 0, 0, 0);
    }

    @Override
    public void clearSelection() {
        presenter.refresh();
    }

    /**
     * The stored accounts to change to.
     */
    @Override
    public void showUsers(ArrayList<UserSession> list) {
        UserSession session = UserSession.getInstance(getContext());
        DialogUtils.showSortedItemPicker((BaseActivity) getActivity(), list,
                session != null ? session.getId() : null,
                (item, dialog) -> presenter.onSessionSelected(item));
    }

    /**
     * The profile's story rows play no media, whatever the feed's autoplay setting.
     */
    @Override
    public void setAdapter(AutoplayState state) {
    }

    @Override
    public void setStoryLiked(Story story, boolean liked) {
        presenter.updateStory(story);
    }

    @Override
    public void setStoryFavorite(Story story, boolean isFavorite) {
        presenter.updateStory(story, isFavorite);
    }

    /**
     * The share menu of a story: bound to the tapped view.
     */
    @Override
    public void bindStoryView(View itemView, String id, String imageUrl, String text, String label, boolean withAttachment) {
        new MoreMenu(getActivity(), itemView, id, imageUrl, text, label, withAttachment);
    }

    /**
     * The moderation options of a story's author.
     */
    @Override
    public void bindCoworkers(View itemView, ArrayList<PopupItem> list) {
        new OptionsDialogView(getActivity(), itemView).showItemList(list, true);
    }

    @Override
    public void attachPresenter(StoryAdapter presenter) {
        this.adapter = presenter;
        binding.recyclerView.setAdapter(presenter);
    }

    @Override
    public void setTitle(String title) {
        if (getActivity() instanceof ProfileActivity) {
            ((ProfileActivity) getActivity()).setToolbarTitle(title);
        }
    }

    @Override
    public void showCurrentUser(UserData entity) {
        showPageDetail(entity);
    }

    /**
     * The profile was loaded: the header shows it again.
     */
    @Override
    public void showPageDetail(UserData userData) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showStoryDetail(Story story) {
        openStory(story, AppUtils.getCategoryName(false, story.getCategoryType()), false);
    }

    /**
     * Opens the story's detail under the name of its category; the flag asks for the comment
     * field's focus.
     */
    @Override
    public void showStoryComment(Story story, String command, boolean readOnly) {
        openStory(story, command, readOnly);
    }

    /**
     * The post detail, with the extras the wall gives it.
     */
    private void openStory(Story story, String categoryName, boolean flag) {
        Intent intent = new Intent(getActivity(), DetailPostActivity.class);
        intent.putExtra(StringDecoder.decode(-408727726788029L), story.getId());
        intent.putExtra(StringDecoder.decode(-408757791559101L), categoryName);
        intent.putExtra(StringDecoder.decode(-408792151297469L), flag);
        intent.putExtra(StringDecoder.decode(-408856575806909L), story.getEventId());
        intent.putExtra(StringDecoder.decode(-408890935545277L), story.getIdEventDate());
        intent.putExtra(StringDecoder.decode(-408942475152829L), String.valueOf(story.getConfirmed()));
        intent.putExtra(StringDecoder.decode(-408998309727677L), story);
        launchForResult(intent, result -> presenter.refresh());
    }

    /**
     * The comments of a story, with the extras the wall gives its comment screen.
     */
    @Override
    public void showStoryComments(Story story, boolean isPublic) {
        Intent intent = new Intent(getActivity(), AddCommentActivity.class);
        intent.putExtra(StringDecoder.decode(-407701229604285L), story);
        intent.putExtra(StringDecoder.decode(-407722704440765L), StringUtils.translate(StringDecoder.decode(-407748474244541L)));
        intent.putExtra(StringDecoder.decode(-407800013852093L), isPublic);
        launchForResult(intent, this::onStoryResult);
    }

    /**
     * The reactions of a story, with the extras the wall gives its reaction screen.
     */
    @Override
    public void showReactions(Story story, boolean isPublic) {
        Intent intent = new Intent(getActivity(), AddReactionActivity.class);
        intent.putExtra(StringDecoder.decode(-407563790650813L), story);
        intent.putExtra(StringDecoder.decode(-407585265487293L), StringUtils.translate(StringDecoder.decode(-407611035291069L)));
        intent.putExtra(StringDecoder.decode(-407662574898621L), isPublic);
        launchForResult(intent, this::onStoryResult);
    }

    /**
     * Result 109: the story was removed, and comes back in the extras (as on the wall).
     */
    private void onStoryResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == 109 && data != null) {
            presenter.onStoryDeleted((Story) data.getSerializableExtra(StringDecoder.decode(-407838668557757L)));
        }
    }

    @Override
    public void showDocument(Document document) {
        presenter.downloadDocument(document);
    }

    @Override
    public void showShareDialog(String subject, String text, String url) {
        new MoreMenu(getActivity(), binding.recyclerView, subject, text, url, null, false);
    }

    @Override
    public void dismissDialog() {
        dismissProgress();
    }

    @Override
    public void close() {
        if (getActivity() != null && !(getActivity() instanceof HomeActivityView)) {
            getActivity().finish();
        }
    }

    @Override
    public void showToast(String msg) {
        setProgressMessage(msg);
        showProgress();
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    /**
     * The signed-in user's own profile can publish: the new-post button shows.
     */
    @Override
    public void showPersonalWall(UserData profile) {
        binding.newPostButton.setVisibility(View.VISIBLE);
    }

    /**
     * No option row of the profile names an option by text.
     */
    @Override
    public void openOption(String option) {
    }

    @Override
    public void showNewPost() {
        presenter.onPublish();
    }

    @Override
    public void showUserAreaInfo(String name) {
        showDialog(name, null);
    }

    /* ProfileHost: what the profile header asks of its host */

    /**
     * Crops the picked image; the cropped copy goes back to the header with the original.
     */
    @Override
    public void startCrop(Uri uri, int aspectX, int aspectY, boolean isAvatar, int mode) {
        CropperActivity.startForResult(this, uri, aspectX, aspectY, isAvatar, result -> onCropResult(uri, result));
    }

    private void onCropResult(Uri uri, ActivityResult result) {
        if (result.getResultCode() == CropperActivity.RESULT_CROPPED && result.getData() != null) {
            // The extra the cropper puts the cropped file's path under.
            String path = result.getData().getStringExtra(StringDecoder.decode(-245003573464509L));
            presenter.onFileSelected(uri, path);
        }
    }

    /**
     * Picks an image or file for the profile; the header then opens it for its current upload.
     */
    @Override
    public void openFilePicker(RelativeLayout sharedContainer) {
        AttachPicker.Launcher launcher = new AttachPicker.Launcher(getActivity(),
                new ArrayList<>(Arrays.asList(101, 103, 107)), 3, 1, 1, 1, true, false);
        launcher.setListener(new MediaEventAdapter() {
            @Override
            public void onFilesAdded(ArrayList<Uri> files) {
                if (adapter != null && !files.isEmpty()) {
                    adapter.setAttachment(files.get(0));
                }
            }

            @Override
            public void onFileRemoved(Uri uri) {
                if (adapter != null) {
                    adapter.setAttachment(uri);
                }
            }
        });
        launcher.start();
    }

    @Override
    public void finishScreen() {
        if (getActivity() instanceof HomeActivityView) {
            ((HomeActivityView) getActivity()).openHome();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void startIntentWithTransition(Intent intent, RelativeLayout sharedContainer) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                sharedContainer, ViewContract.SHARED_HEADER);
        startActivity(intent, options.toBundle());
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        showDialog(null, message);
    }

    /**
     * 1 shows the user's posts (the rows under the header), 2 the user's groups to open one.
     */
    @Override
    public void openMode(int mode) {
        if (mode == 1) {
            binding.recyclerView.smoothScrollToPosition(adapter != null && adapter.getItemCount() > 1 ? 1 : 0);
        } else if (mode == 2) {
            UserData profile = presenter.getProfile();
            if (profile != null && !profile.getGroups().isEmpty()) {
                ArrayList<CompanyArea> groups = profile.getGroups();
                String[] names = new String[groups.size()];
                for (int i = 0; i < groups.size(); i++) {
                    names[i] = groups.get(i).getName();
                }
                DialogUtils.showListDialog((BaseActivity) getActivity(),
                        (dialog, which) -> presenter.onAreaClick(groups.get(which)), names);
            }
        }
    }

    /**
     * The profile's options (mute, block, report) as a sheet over the tapped view.
     */
    @Override
    public void showSheet(RelativeLayout sharedContainer) {
        new OptionsDialogView(getActivity(), sharedContainer).showItemList(presenter.getProfileOptions(), true);
    }
}
