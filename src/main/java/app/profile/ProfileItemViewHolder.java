/*
 * Binds one profile header row in a RecyclerView (avatar, cover, description, status, availability
 * icon, info list and the stats and summary sections) and turns taps into calls on a ProfileView
 * that it creates in initialize. That object calls back through the PostView methods here to fill
 * the views and to open screens, pickers and dialogs. Screen starts, crops, messages and mode
 * switches go out through the Listener that the host supplies. initialize must run before any
 * binding or click, because context, activity, listener, tracker and presenter are all set there.
 * Media picking has two steps: showMessageCode or showUrl opens the attach picker, and each of its
 * callbacks sets an upload type on the presenter before handing over the Uri. openFile separately
 * maps an upload type to crop settings.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.ExternalApp;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.customviews.attach.AttachMenuView;
import com.valtevel.woworker.customviews.attach.AttachPicker;
import com.valtevel.woworker.ui.external_content.ExternalContentActivity;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.ui.profile.awards.awards_list.AwardsActivity;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionDetailActivity;
import com.valtevel.woworker.ui.profile.digital_sign.DigitalSignActivity;
import com.valtevel.woworker.ui.profile.evaluations.evaluations_group.EvaluationsGroupActivity;
import com.valtevel.woworker.ui.profile.evaluations.evaluations_list.EvaluationsListActivity;
import com.valtevel.woworker.ui.profile.evaluations.evaluations_review.EvaluationsReviewActivity;
import com.valtevel.woworker.ui.profile.expenses.categories_list.CategoriesListActivity;
import com.valtevel.woworker.ui.profile.vacations.VacationsActivity;
import com.valtevel.woworker.ui.reports.list_categories.ListCategoriesActivity;
import com.valtevel.woworker.ui.wall.process.ProcessListActivity;
import com.valtevel.woworker.utils.AppUtils;

import app.activities.BaseActivity;
import animation.ViewAnimator;
import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;
import api.parser.StringUtils;
import databinding.ProfileBinding;
import strings.StringDecoder;
import app.alerts2.DialogUtils;
import app.feed2.ViewContract;
import home.HomeActivityView;
import app.media.callbacks.MediaEventAdapter;
import menu.MoreMenu;
import app.model3.UserData;
import app.model3.UserSession;
import app.popup.OptionType;
import app.ui.popups.OptionsDialogView;
import app.ui.popups.PopupItem;
import adapter.Presenter;
import stats.StatsView;
import app.summary.SummaryLayout;
import app.ui.picker.UserInfoAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfileItemViewHolder extends RecyclerView.ViewHolder implements PostView, ViewContract, UserInfoAdapter.OnItemClickListener {
    private final ProfileBinding binding;
    private Activity activity;
    private Context context;
    private Listener listener;
    /**
     * Created by initialize as a PostPresenter bound to this holder. Every click handler and every
     * presenter-backed open method dereferences it, so none of them may run before initialize.
     */
    private ProfileView presenter;
    /**
     * Added to sectionsContainer by the first showPostWithUser and rebound in place afterwards, so
     * repeated binds do not stack new StatsView instances.
     */
    private StatsView sectionsView;
    /**
     * Same lifecycle as sectionsView, but built by updatePostUser and only while the session is
     * not quarantined.
     */
    private SummaryLayout mediaView;
    /**
     * layoutReady is set from outside through setLayoutReady. awaitingLayout is set true by
     * initialize and cleared only after the availability icon has been highlighted, so together
     * they gate the one-time highlight in setAvailability.
     */
    private boolean layoutReady = false, awaitingLayout;
    /**
     * Receives onProfileTypeChanged(20) from showRefresh; set by initialize.
     */
    private Presenter tracker;

    public ProfileItemViewHolder(ProfileBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private void onEditClick(View view) {
        presenter.onActionClick();
    }

    /**
     * Long-click handlers return true, which consumes the event, so Android does not also deliver
     * an ordinary click for the same press.
     */
    private boolean onMoreLongClick(View view) {
        presenter.onAvatarLongClick();
        return true;
    }

    private void onInfoClick(View view) {
        presenter.onAvatarEditClick();
    }

    private void onImageClick(View view) {
        presenter.onCoverClick();
    }

    private boolean onCoverLongClick(View view) {
        presenter.onCoverLongClick();
        return true;
    }

    /**
     * Callback of the numeric input dialog opened by showUserPicker; only selectedId reaches the
     * presenter.
     */
    private void onPickerSelected(String selectedId, String selectedName) {
        presenter.onTextSubmitted(selectedId);
    }

    public void bindUser(UserData user) {
        presenter.showUser(user);
    }

    public void onUriChanged(Uri imageUri) {
        presenter.onSingleUriPicked(imageUri);
    }

    public void onUrisChanged(Uri imageUri, Uri croppedUri) {
        presenter.onUrisPicked(imageUri, croppedUri);
    }

    /**
     * Read by the global layout listener in setAvailability. While it is false, that listener
     * skips the highlight and leaves awaitingLayout true, so the next setAvailability registers
     * another listener.
     */
    public void setLayoutReady(boolean flag) {
        layoutReady = flag;
    }

    /**
     * Builds a single extra attach option with id 27 that carries url. showUrl's listener matches
     * the same 27 in onIndexSelected to reuse that url instead of a picked file.
     */
    public ArrayList<AttachMenuView.Option> buildAttachOptions(String url) {
        ArrayList<AttachMenuView.Option> options = new ArrayList<>();
        options.add(new AttachMenuView.Option(27, url, StringUtils.translate(StringDecoder.decode(-269046800387517L)), false, null));
        return options;
    }

    /**
     * Opens a numeric input dialog with two translated labels, the current description and an
     * argument of 1. The submitted id goes to onPickerSelected.
     */
    private void showUserPicker(String url, View view) {
        DialogUtils.showNumericInputDialog((BaseActivity) activity, StringUtils.translate(StringDecoder.decode(-270717542665661L)), StringUtils.translate(StringDecoder.decode(-270790557109693L)), url, 1, this::onPickerSelected);
    }

    @Override
    public void finishLoading() {
        listener.finishLoading();
    }

    @Override
    public void startActivityIntent(Intent intent) {
        // Starts the intent directly on the stored activity instead of through the Listener that
        // the other open methods use.
        getActivity().startActivity(intent);
    }

    @Override
    public void setAuthorText(String avatarUrl, boolean editable) {
        // Glide is given the application context, so the load is tied to the application lifecycle
        // rather than the activity's.
        Glide.with(context.getApplicationContext())
                .load(avatarUrl)
                .into(binding.avatarImage);

        binding.avatarImage.setOnLongClickListener(this::onMoreLongClick);

        // Both branches set visibility, because a reused holder may still show the edit button
        // from an earlier bind.
        if (editable) {
            binding.avatarEditButton.setOnClickListener(this::onInfoClick);
            binding.avatarEditButton.setVisibility(View.VISIBLE);
        } else {
            binding.avatarEditButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPostTitle(String title) {
        // Detaches the presenter first. Then, only when the host is a HomeActivityView, it pushes
        // the current user's photo URL to that activity's avatar.
        dismissPresenter();
        if (activity instanceof HomeActivityView) {
            UserData profile = presenter.currentUser();
            ((HomeActivityView) activity).updateAvatar(profile.getPhotoUrl());
        }
    }

    @Override
    public void showUserInfos(ArrayList<UserInfo> infos) {
        binding.userInfoList.setItems(infos, R.color.white, this);
        binding.userInfoList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPostWithUser(UserData profile, UserSession session) {
        // A new StatsView is created when the container is empty or none exists yet; otherwise the
        // existing one is rebound. For example, the first call adds the view and every later call
        // only calls bind.
        if (binding.sectionsContainer.getChildCount() == 0 || sectionsView == null) {
            sectionsView = new StatsView(context, activity, profile, session, this);
            binding.sectionsContainer.addView(sectionsView);
        } else {
            sectionsView.bind(profile, session);
        }
    }

    @Override
    public void updatePostUser(UserData profile, UserSession session) {
        // The summary is created or updated only while the session config reports quarantined as
        // 0; with any other value nothing is added and an existing summary is left as it was. The
        // container may already hold the StatsView, so a null mediaView alone is enough to create
        // one.
        if (binding.sectionsContainer.getChildCount() == 0 || mediaView == null) {
            if (session.getConfig().getQuarantined() == 0) {
                mediaView = new SummaryLayout(context, profile, session, this);
                binding.sectionsContainer.addView(mediaView);
            }
        } else {
            if (session.getConfig().getQuarantined() == 0) {
                mediaView.update(profile, session);
            }
        }
    }

    @Override
    public void setDetailsText(String details, boolean editable) {
        binding.descriptionOverlay.setAlpha(0.3f);
        binding.descriptionText.setText(details);
        binding.descriptionEditIcon.setVisibility(View.GONE);
        // When editable, a tap on the container opens the numeric dialog with the current text.
        // The else branch clears the listener, so a reused holder does not keep an edit action
        // from an earlier bind.
        if (editable) {
            binding.descriptionContainer.setOnClickListener(view -> showUserPicker(details, view));
            binding.descriptionEditIcon.setVisibility(View.VISIBLE);
        } else {
            binding.descriptionContainer.setOnClickListener(null);
            binding.descriptionEditIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStatusText(String status) {
        binding.statusText.setText(status);
    }

    @Override
    public void setButtonEnabled(boolean visible) {
        // The accent tint is applied to the highlight's background each time it is shown; the
        // parameter only decides visibility.
        if (visible) {
            binding.highlightView.setVisibility(View.VISIBLE);
            binding.highlightView.getBackground().setColorFilter(AppUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.highlightView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showExtraSection() {
        binding.badgeContainer.setVisibility(View.VISIBLE);
        // Tints the badge with the survey_finished colour and fills a translated template with the
        // app name through AppUtils.formatText.
        binding.badgeText.getBackground().setColorFilter(getContext().getResources().getColor(R.color.survey_finished), PorterDuff.Mode.SRC_ATOP);
        binding.badgeText.setText(AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-270541449006525L)), getContext().getResources().getString(R.string.app_name)));
    }

    @Override
    public void setWallButtons(boolean withBanner, boolean tracked, boolean available) {
        // The button shows only when withBanner is true and available is false. For example,
        // (true, true, false) shows it in the activated state, while (true, true, true) hides it.
        if (withBanner && !available) {
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setActivated(tracked);
            binding.actionButton.setOnClickListener(this::onEditClick);
        } else {
            binding.actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentText(String imageUrl, boolean clickable, boolean longClickable) {
        Glide.with(context.getApplicationContext())
                .load(imageUrl)
                .into(binding.coverImage);

        // The image loads either way; each listener is attached only when its flag is true.
        if (clickable) {
            binding.coverImage.setOnClickListener(this::onImageClick);
        }

        if (longClickable) {
            binding.coverImage.setOnLongClickListener(this::onCoverLongClick);
        }
    }

    @Override
    public void setTitleText(final String name, boolean visible) {
        if (visible) {
            binding.moreButton.setVisibility(View.VISIBLE);
            // The lambda captures name, so the menu is built for the title passed to this bind,
            // together with the current user's id.
            binding.moreButton.setOnClickListener(v -> showMoreMenu(name, v));
        } else {
            binding.moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvailability(boolean visible, int status) {
        if (visible) {
            UserData profile = presenter.currentUser();
            // DeviceInfo maps the user's availability to a drawable. When it returns null, the
            // icon's visibility is not changed here, but the click listener is still set below.
            Drawable drawable = DeviceInfo.getAvailabilityDrawable(context, profile.getUserAvailability());
            if (drawable != null) {
                binding.availabilityIcon.setVisibility(View.VISIBLE);
                Glide.with(context.getApplicationContext())
                        .load(drawable)
                        .into(binding.availabilityIcon);
            }
            binding.availabilityIcon.setOnClickListener(view -> updateAvailability(profile, view));
            if (awaitingLayout) {
                // Highlight the availability icon once, after its first layout pass
                binding.availabilityIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // If layoutReady is still false on this pass, the highlight is skipped and
                        // awaitingLayout stays true. The listener is removed either way, so it
                        // runs on one layout pass at most, and a later setAvailability registers a
                        // new one and tries again.
                        if (layoutReady) {
                            int bg = DeviceInfo.getAvailabilityColor(context, profile.getUserAvailability());
                            ViewAnimator.highlight(binding.availabilityIcon, bg);
                            awaitingLayout = false;
                        }
                        binding.availabilityIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            binding.availabilityIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String error) {
        listener.showMessage(error);
    }

    @Override
    public void openPersonalDetail(RelativeLayout sharedContainer) {
        // Sends the current user, the code 203 and a true flag under the same keys that
        // openOptionDetail uses with 202. The two detail screens differ only in that code and in
        // the extra detail value that openOptionDetail adds.
        Intent detail = new Intent(activity, ProfileOptionDetailActivity.class);
        detail.putExtra(StringDecoder.decode(-313083100073405L), presenter.currentUser());
        detail.putExtra(StringDecoder.decode(-313216244059581L), 203);
        detail.putExtra(StringDecoder.decode(-311618516225469L), true);
        listener.startIntentWithTransition(detail, sharedContainer);
    }

    @Override
    public void showSectionMenu(RelativeLayout sharedContainer, ExternalContent content) {
        // With more than one section, a popup lists one item per section. A null list or a single
        // section opens the content directly. For example, three sections give three items, and
        // one section opens at once.
        if (content.getSections() != null && content.getSections() != null && content.getSections().size() > 1) {
            ArrayList<PopupItem> opciones = new ArrayList<>();
            for (ExternalContent section : content.getSections()) {
                PopupOption option = new PopupOption(OptionType.OPTION_DEFAULT, section.getName(), section.getId(), StringDecoder.decode(-270103362342333L), section.getIcon(), getContext().getResources().getColor(R.color.colorBlack));
                // The lambda captures the loop's section, so each popup item opens the section it
                // was built from.
                PopupItem popupItem = new PopupItem(option, OptionType.OPTION_DEFAULT, section.getId(), null, bundle -> openContentSection(section, bundle));
                opciones.add(popupItem);
            }
            OptionsDialogView optionsDialog = new OptionsDialogView(getActivity(), sharedContainer);
            optionsDialog.showItemList(opciones, true);
        } else {
            openExternalContent(content);
        }
    }

    @Override
    public void setContentVisible(boolean visible) {
        if (visible) {
            binding.sectionsContainer.setVisibility(View.VISIBLE);
        } else {
            binding.sectionsContainer.setVisibility(View.GONE);
        }
    }

    private void showMoreMenu(String menuTitle, View view) {
        UserData profile = presenter.currentUser();
        MoreMenu moreMenu = new MoreMenu(context, view, StringDecoder.decode(-270683182927293L), menuTitle, null, profile.getId(), false);
    }

    private void openContentSection(ExternalContent content, Bundle bundle) {
        openExternalContent(content);
    }

    private void openExternalContent(ExternalContent content) {
        // An external app gives three outcomes: launch by package identifier, fall back to a store
        // intent, or do nothing when both the identifier and the store URL are empty.
        if (content.getExternalApp() != null) {
            ExternalApp app = content.getExternalApp();
            if (!TextUtils.isEmpty(app.getIdentifier())) {
                Intent externalApp = getActivity().getPackageManager().getLaunchIntentForPackage(app.getIdentifier());
                // Not installed: fall back to the store page when one is given
                if (externalApp == null) {
                    externalApp = new Intent(StringDecoder.decode(-270236506328509L));
                    if (!TextUtils.isEmpty(app.getUrlStore())) {
                        externalApp.setData(Uri.parse(app.getUrlStore()));
                    }
                }
                // externalLaunchFlag is set to 1 immediately before any external intent starts, on
                // both the package path and the store path.
                AndroidApplication.externalLaunchFlag = 1;
                listener.startIntent(externalApp);
            } else if (!TextUtils.isEmpty(app.getUrlStore())) {
                Intent store = new Intent(StringDecoder.decode(-270352470445501L));
                store.setData(Uri.parse(app.getUrlStore()));
                AndroidApplication.externalLaunchFlag = 1;
                listener.startIntent(store);
            }
        } else {
            // Content without an external app opens in ExternalContentActivity, which receives the
            // whole ExternalContent object as a Serializable extra.
            Intent intent = new Intent(getContext(), ExternalContentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(StringDecoder.decode(-497341492039101L), content);
            intent.putExtras(bundle);
            listener.startIntent(intent);
        }
    }

    @Override
    public void showRefresh() {
        // The profile is reloaded unless the host activity is finishing or destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // The constant 20 is passed unchanged to the tracker set in initialize.
            tracker.onProfileTypeChanged(20);
        }
    }

    /**
     * Stores this holder as the item view's tag, so code that holds only the view can get the
     * holder back.
     */
    public void tagView() {
        this.itemView.setTag(this);
    }

    @Override
    public void openExpenseCategories(RelativeLayout sharedContainer) {
        Intent intent = new Intent(activity, CategoriesListActivity.class);
        intent.putExtra(StringDecoder.decode(-270172081819069L), true);
        listener.startIntentWithTransition(intent, sharedContainer);
    }

    /**
     * Recomputes the availability colour at click time, so the highlight matches the user's
     * availability when the icon is tapped.
     */
    private void updateAvailability(UserData user, View view) {
        int bg = DeviceInfo.getAvailabilityColor(context, user.getUserAvailability());
        ViewAnimator.highlight(view, bg);
    }

    @Override
    public void openEvaluationReview(RelativeLayout sharedContainer) {
        Intent evaluationsReview = new Intent(activity, EvaluationsReviewActivity.class);
        evaluationsReview.putExtra(StringDecoder.decode(-269875729075645L), true);
        listener.startIntentWithTransition(evaluationsReview, sharedContainer);
    }

    @Override
    public void openEvaluationGroups(RelativeLayout sharedContainer) {
        Intent intent = new Intent(activity, EvaluationsGroupActivity.class);
        intent.putExtra(StringDecoder.decode(-269811304566205L), true);
        listener.startIntentWithTransition(intent, sharedContainer);
    }

    @Override
    public void openEvaluations(RelativeLayout sharedContainer) {
        Intent evaluationsList = new Intent(activity, EvaluationsListActivity.class);
        evaluationsList.putExtra(StringDecoder.decode(-269746880056765L), true);
        listener.startIntentWithTransition(evaluationsList, sharedContainer);
    }

    @Override
    public void openAwards(RelativeLayout sharedContainer) {
        UserData profile = presenter.currentUser();
        // Joins name and surname around a constant string; the result travels under its own extra
        // next to the user id.
        String fullName = profile.getName() + StringDecoder.decode(-269940153585085L) + profile.getSurname();
        Intent awards = new Intent(activity, AwardsActivity.class);
        awards.putExtra(StringDecoder.decode(-269948743519677L), profile.getId());
        awards.putExtra(StringDecoder.decode(-269995988159933L), fullName);
        awards.putExtra(StringDecoder.decode(-270038937832893L), true);
        listener.startIntentWithTransition(awards, sharedContainer);
    }

    @Override
    public void openFollowers() {
        UserSession session = presenter.getUserData();
        UserData user = presenter.currentUser();
        // Without a session no dialog is shown. openSkills follows the same rule with 0 in
        // place of 1.
        if (session != null) {
            DialogUtils.showCoworkerSelector((BaseActivity) this.activity, session, user.getId(), 1, StringUtils.translate(StringDecoder.decode(-269081160125885L)));
        }
    }

    @Override
    public void openCategories(RelativeLayout sharedContainer) {
        Intent profilePicker = new Intent(activity, ListCategoriesActivity.class);
        profilePicker.putExtra(StringDecoder.decode(-269197124242877L), true);
        listener.startIntentWithTransition(profilePicker, sharedContainer);
    }

    @Override
    public void openDigitalSign(RelativeLayout sharedContainer) {
        Intent digitalSign = new Intent(activity, DigitalSignActivity.class);
        digitalSign.putExtra(StringDecoder.decode(-270107657309629L), true);
        listener.startIntentWithTransition(digitalSign, sharedContainer);
    }

    @Override
    public void openSkills() {
        UserSession session = presenter.getUserData();
        UserData user = presenter.currentUser();
        if (session != null) {
            DialogUtils.showCoworkerSelector((BaseActivity) this.activity, session, user.getId(), 0, StringUtils.translate(StringDecoder.decode(-269124109798845L)));
        }
    }

    @Override
    public void openFilePicker(RelativeLayout sharedContainer) {
        listener.openFilePicker(sharedContainer);
    }

    @Override
    public void showAttachments(ArrayList<MultimediaFile> attachments) {
        // Opens the gallery from the avatar image view. showMedia does the same from the cover
        // image view.
        FullScreenImageGalleryActivity.open(activity, attachments, binding.avatarImage, false, 0, 0);
    }

    @Override
    public void showMedia(ArrayList<MultimediaFile> media) {
        FullScreenImageGalleryActivity.open(activity, media, binding.coverImage, false, 0, 0);
    }

    @Override
    public void onItemClick(UserInfo item) {
        presenter.onUserInfoClick(item);
    }

    @Override
    public void showMessageCode(final int code) {
        // Launches the attach picker for types 101, 103 and 107. Each file callback calls
        // setUploadType(code) before onUriPicked, so the type is in place when the Uri arrives.
        ArrayList<Integer> types = new ArrayList<Integer>(Arrays.asList(
                101,
                103,
                107));
        new AttachPicker.Launcher(activity, types, 3, 1, 1, 1, true, false).setListener(new MediaEventAdapter() {
            @Override
            public void onFilesAdded(ArrayList<Uri> filePaths) {
                presenter.setUploadType(code);
                // Only the first Uri of the list is used, so the callback expects a non-empty
                // list.
                presenter.onUriPicked(filePaths.get(0));
            }

            @Override
            public void onFileRemoved(Uri uri) {
                presenter.setUploadType(code);
                presenter.onUriPicked(uri);
            }

            @Override
            public void onTextEntered(String text) {
                // Text entered in the picker is shown back in a message dialog with a translated
                // title instead of being sent to the presenter.
                DialogUtils.showMessageDialog((BaseActivity) activity, StringUtils.translate(StringDecoder.decode(-268655958363581L)), text);
            }
        }).start();
    }

    @Override
    public void showUrl(String url) {
        ArrayList<Integer> types = new ArrayList<Integer>(Arrays.asList(
                101,
                103));
        // Configures the picker through setters with types 101 and 103 and with the extra option
        // from buildAttachOptions.
        AttachPicker.Launcher launcher = new AttachPicker.Launcher(activity);
        launcher.setSelectedIds(types);
        launcher.setExtraOptions(buildAttachOptions(url));
        launcher.setLimits(3, 1);
        launcher.setExtraSize(1, 1);
        launcher.setOptions(true, false);
        launcher.setListener(new MediaEventAdapter() {
            @Override
            public void onIndexSelected(Integer index) {
                // Index 27 is the option from buildAttachOptions. It selects upload type 12 and
                // passes the given url parsed as a Uri; any other index does nothing here, and
                // picked or removed files use upload type 10.
                if (index == 27) {
                    presenter.setUploadType(12);
                    presenter.onUriPicked(Uri.parse(url));
                }
            }

            @Override
            public void onFilesAdded(ArrayList<Uri> filePaths) {
                presenter.setUploadType(10);
                presenter.onUriPicked(filePaths.get(0));
            }

            @Override
            public void onFileRemoved(Uri uri) {
                presenter.setUploadType(10);
                presenter.onUriPicked(uri);
            }
        });
        launcher.start();
    }

    @Override
    public void openFile(Uri uri, int mode) {
        // Modes 10 and 12 crop square with isAvatar true, mode 11 crops 480:163 with isAvatar
        // false, and any other mode starts no crop. For example, openFile(uri, 11) calls
        // startCrop(uri, 480, 163, false, 11).
        if (mode == 10 || mode == 12) {
            listener.startCrop(uri, 1, 1, true, mode);
        }
        if (mode == 11) {
            listener.startCrop(uri, 480, 163, false, mode);
        }
    }

    @Override
    public void openVacations(RelativeLayout sharedContainer) {
        Intent intent = new Intent(activity, VacationsActivity.class);
        intent.putExtra(StringDecoder.decode(-269682455547325L), true);
        listener.startIntentWithTransition(intent, sharedContainer);
    }

    /**
     * Stores context, listener, activity and tracker, and resets awaitingLayout so the next
     * setAvailability can highlight once. It then creates a fresh PostPresenter for this holder
     * and passes safeMode to its setLoading.
     */
    public void initialize(Context context, Listener listener, boolean safeMode, Activity activity, Presenter tracker) {
        this.context = context;
        this.listener = listener;
        this.activity = activity;
        this.tracker = tracker;
        awaitingLayout = true;
        this.presenter = new PostPresenter(this);
        this.presenter.setLoading(safeMode);
    }

    public void dismissPresenter() {
        // Called from setPostTitle before the home avatar is updated.
        presenter.detach();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void openOptionDetail(RelativeLayout sharedContainer) {
        UserData profile = presenter.currentUser();
        Intent detail = new Intent(activity, ProfileOptionDetailActivity.class);
        detail.putExtra(StringDecoder.decode(-313083100073405L), profile);
        // Adds profile.getDetail() under its own key on top of the extras that openPersonalDetail
        // sends.
        detail.putExtra(StringDecoder.decode(-269317383327165L), profile.getDetail());
        detail.putExtra(StringDecoder.decode(-313216244059581L), 202);
        detail.putExtra(StringDecoder.decode(-311618516225469L), true);
        listener.startIntentWithTransition(detail, sharedContainer);
    }

    @Override
    public void openTransition(RelativeLayout sharedContainer) {
        // The intent comes from the presenter, so the presenter decides which screen opens.
        listener.startIntentWithTransition(presenter.createIntent(), sharedContainer);
    }

    @Override
    public void openPosts() {
        listener.openMode(1);
    }

    @Override
    public void openProcessList(RelativeLayout sharedContainer) {
        Intent profilePicker = new Intent(activity, ProcessListActivity.class);
        listener.startIntentWithTransition(profilePicker, sharedContainer);
    }

    @Override
    public void openSheet(RelativeLayout sharedContainer) {
        listener.showSheet(sharedContainer);
    }

    @Override
    public void openLauncher(RelativeLayout sharedContainer) {
        listener.finishScreen();
    }

    @Override
    public void openGroups() {
        listener.openMode(2);
    }

    /**
     * Implemented by the host. Every navigation, crop, message and loading signal from this holder
     * passes through it, except startActivityIntent and the gallery, dialogs and pickers, which
     * use the activity directly.
     */
    public interface Listener {
        /**
         * aspectX:aspectY is the crop ratio. mode is the upload type that openFile received.
         */
        void startCrop(Uri uri, int aspectX, int aspectY, boolean isAvatar, int mode);

        void openFilePicker(RelativeLayout sharedContainer);

        void finishScreen();

        void startIntentWithTransition(Intent intent, RelativeLayout sharedContainer);

        void startIntent(Intent intent);

        void showMessage(String message);

        void finishLoading();

        /**
         * Called with 1 from openPosts and 2 from openGroups.
         */
        void openMode(int mode);

        void showSheet(RelativeLayout sharedContainer);
    }
}
