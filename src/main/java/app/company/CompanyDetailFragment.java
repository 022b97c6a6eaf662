/*
 * Displays and edits one company area: banner, icon, title, description, switches for chat,
 * privacy and history, a tab spinner and action menus. onCreateView builds the view binding and a
 * GroupPresenter from the fragment arguments. The GroupInfoView show methods fill in and enable
 * parts of the screen, while taps, switch changes and dialog answers are forwarded to the
 * presenter. Image changes follow one chain: a pick button stores pickType, AttachPicker returns a
 * file, CropperActivity crops it to the avatar or banner shape, and onCropResult uploads the
 * cropped file through the presenter. Finishing actions set a result on the hosting activity and
 * close it.
 */
package app.company;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;

import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.alerts2.DialogUtils;
import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlUtils;
import databinding.FragmentGroupInfoBinding;
import app.feed.CategoryListener;
import app.files.FileCreator;
import app.media.ImageLoader;
import app.media.callbacks.MediaEventAdapter;
import app.popup.OptionType;
import strings.StringDecoder;
import app.ui.popups.OptionsDialogView;
import app.ui.popups.PopupItem;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.customviews.attach.AttachPicker;
import com.valtevel.woworker.ui.cropper.CropperActivity;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.ui.main.navigation.MainLeftActivity;
import com.valtevel.woworker.ui.multimedia.MultimediaActivity;
import com.valtevel.woworker.ui.settings.content_home.ContentHomeActivity;
import com.valtevel.woworker.ui.settings_notifications.SettingsNotificationsActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class CompanyDetailFragment extends BaseFragment implements GroupInfoView {

    /**
     * These are not request codes for any call here; they only tag pickType so onImagePicked and
     * onCropResult know which image is being replaced.
     */
    private static final int REQUEST_PICK_BANNER = 1450;
    private static final int REQUEST_PICK_AVATAR = 1451;

    /**
     * False until the spinner's first onItemSelected, which the listener in showTabs skips. It is
     * never reset, so only the first selection event in the fragment's life is ignored.
     */
    private boolean spinnerReady = false;
    /**
     * Listener given to newInstance and returned by getTabsController. It is held in a field, not
     * in the arguments Bundle.
     */
    private CategoryListener areaData;
    /**
     * Holds one of the two request constants, set by the pick buttons before the picker opens.
     * While it is still 0, onImagePicked starts no crop.
     */
    private int pickType;

    /**
     * Runs when CropperActivity returns. Only a RESULT_CROPPED result that carries data is
     * handled, and the cropped file path from its extras becomes a file Uri.
     */
    private void onCropResult(ActivityResult result) {
        if (result.getResultCode() == CropperActivity.RESULT_CROPPED) {
            Intent data = result.getData();
            if (data != null) {
                String path = data.getStringExtra(StringDecoder.decode(-245003573464509L));
                File fileResult = new FileCreator(getActivity()).createFile(path);
                Uri resultUri = Uri.fromFile(fileResult);

                // Avatar crops go to one upload folder; any other pickType goes to the second
                // folder.
                String folder = (pickType == REQUEST_PICK_AVATAR ? StringDecoder.decode(-245055113072061L) : StringDecoder.decode(-245093767777725L));
                this.presenter.uploadImage(resultUri, folder);
            }
        }
    }

    /**
     * The area travels in the arguments Bundle, which onCreateView hands to GroupPresenter; the
     * listener is set directly on the new instance.
     */
    public static CompanyDetailFragment newInstance(CompanyArea data, CategoryListener listener) {
        CompanyDetailFragment frag = new CompanyDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(StringDecoder.decode(-244647091178941L), data );
        frag.setArguments(arguments);
        frag.setAreaData(listener);
        return frag;
    }

    private FragmentGroupInfoBinding binding;
    private GroupView presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGroupInfoBinding.inflate(inflater, container, false);
        // Created after the binding and before bindClickListeners, which asks
        // presenter.canEditGroup whether the content home option shows.
        presenter = new GroupPresenter(this, getArguments());

        setupLayoutSizes();
        bindClickListeners();

        return binding.getRoot();
    }

    /**
     * Asks for confirmation before turning chat off for a group that is not personal; the message
     * gets the group name through AppUtils.formatText. Confirming runs disableToggle with the
     * passed state, which is false from onToggleChanged. Declining turns the switch back on.
     */
    private void showDisableDialog(final boolean checked) {
        CompanyDetailFragment fragment = this;
        DialogInterface.OnClickListener onPositiveClick = (dialog, which) -> fragment.restoreSwitchOnDialog(checked, dialog, which);
        DialogInterface.OnClickListener onNegativeClick = (dialog, which) -> fragment.restoreSwitchOn(dialog, which);
        String title = StringUtils.translate(StringDecoder.decode(-245128127516093L));
        String message = StringUtils.translate(StringDecoder.decode(-245188257058237L));
        String yes = StringUtils.translate(StringDecoder.decode(-245269861436861L));
        String no = StringUtils.translate(StringDecoder.decode(-245308516142525L));
        String msg = AppUtils.formatText(message, String.valueOf(presenter.getGroupName()));
        DialogUtils.showCancelableDialogTwo((BaseActivity)getActivity(), title, msg, yes, no, onPositiveClick, onNegativeClick, false);
    }

    /**
     * Listener for createSwitch: retints it and passes its state to presenter.setPrivateGroup on
     * each change after the listener is set.
     */
    private void onSecondToggleChanged(CompoundButton toggleButton, boolean isChecked) {
        if (isChecked) {
                AppUtils.tintSwitch(binding.createSwitch, AppUtils.primaryColor);
        } else {
            AppUtils.tintSwitch(binding.createSwitch, Color.GRAY);
        }

        presenter.setPrivateGroup(isChecked);
    }

    /**
     * Listener for historySwitch; its checked state goes to presenter.setNotificationsEnabled.
     */
    private void onThirdToggleChanged(CompoundButton toggle, boolean checked) {
        AppUtils.tintSwitch(binding.historySwitch, checked ? AppUtils.primaryColor : Color.GRAY);
        presenter.setNotificationsEnabled(checked);
    }

    /**
     * Applies chat off: grey tint, category reload, hidden chat settings, then
     * presenter.setFavorite with the passed state, which is false from both callers.
     */
    private void disableToggle(boolean on) {
        AppUtils.tintSwitch(binding.chatSwitch, Color.GRAY);
        presenter.reloadCategories();
        binding.chatSettingsLayout.setVisibility(View.GONE);
        presenter.setFavorite(on);
    }

    /**
     * Turning chat on applies at once. Turning it off applies at once only for a personal group.
     * Otherwise the switch already shows off while the confirmation dialog is open, and the
     * presenter is not told until the user confirms.
     */
    private void onToggleChanged(CompoundButton toggleButton, final boolean isChecked) {

        if (isChecked) {
            AppUtils.tintSwitch(binding.chatSwitch, AppUtils.primaryColor);
            binding.chatSettingsLayout.setVisibility(View.VISIBLE);
            presenter.setFavorite(isChecked);
        } else {
            if (!presenter.isPersonal()) {
                showDisableDialog(isChecked);
            } else {
                disableToggle(isChecked);
            }
        }
    }

    /**
     * Cancel path of the dialog: puts chatSwitch back on with the primary tint. Nothing else needs
     * undoing, because the off change never reached the presenter.
     */
    private void restoreSwitchOn( DialogInterface dialog, int which) {
        binding.chatSwitch.setCheckedState(true, false);
        AppUtils.tintSwitch(binding.chatSwitch, AppUtils.primaryColor);
    }

    private void restoreSwitchOnDialog(final boolean isChecked, DialogInterface dialog, int which) {
        disableToggle(isChecked);
    }

    /**
     * Starts the cropper on the picked image with the aspect for the current pickType: 1 by 1 for
     * the avatar and 480 by 163 for the banner. A 960 px wide banner crop is therefore about 326
     * px high. Both routes end in onCropResult.
     */
    private void onImagePicked(Uri query) {
        if (pickType==REQUEST_PICK_AVATAR) {
            CompanyDetailFragment fragment = this;
            CropperActivity.startForResult(this, query, 1, 1, false, result -> fragment.onCropResult(result));
        } else if (pickType == REQUEST_PICK_BANNER) {
            CompanyDetailFragment fragment = this;
            CropperActivity.startForResult(this, query, 480, 163, false, result -> fragment.onCropResult(result));
        }
    }

    /**
     * Opens AttachPicker and routes its answer to onImagePicked, which reads pickType, so callers
     * must set pickType first.
     */
    private void launchImagePicker() {
        ArrayList<Integer> byCode = new ArrayList<>(Arrays.asList(101, 103, 107));
        MediaEventAdapter listener = new MediaEventAdapter() {

            @Override
            public void onFilesAdded(ArrayList<Uri> files) {
                // Only the first file is used, so the list must hold at least one entry.
                onImagePicked(files.get(0));
            }

            @Override
            public void onTextEntered(String text) {
                // Skipped when the fragment is detached, since getActivity would then give no host
                // for the dialog.
                if (isAdded()) {
                    String label = StringUtils.translate(StringDecoder.decode(-244617026407869L));
                    DialogUtils.showMessageDialog((BaseActivity) getActivity(), label , text);
                }
            }

            @Override
            public void onFileRemoved(Uri uri) {
                onImagePicked(uri);
            }
        };

        AttachPicker.Launcher launcher = new AttachPicker.Launcher(getActivity(), byCode, 3, 1, 1, 1, true, false);
        launcher.setListener(listener);
        launcher.start();
    }

    private void onPickAvatarClick(View view) {
        pickType = REQUEST_PICK_AVATAR;
        launchImagePicker();
    }

    private void onPickBannerClick(View view) {
        pickType = REQUEST_PICK_BANNER;
        launchImagePicker();
    }

    /**
     * When shown, the edit icon button starts an avatar pick.
     */
    @Override
    public void showAdminOptions(boolean show) {
        if (show) {
            binding.editIconButton.setVisibility(View.VISIBLE);
            binding.editIconButton.setOnClickListener(view -> onPickAvatarClick(view));
        } else {
            binding.editIconButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInviteOptions(boolean show, String text, String buttonText) {
        if(show){
            binding.inviteLayout.setVisibility(View.VISIBLE);
            binding.inviteText.setText(text);
            binding.inviteButton.setText(buttonText);
            binding.inviteButton.setColorButton(AppUtils.primaryColor);
            // The invite button opens confirmAction, whose OK answer calls presenter.leaveGroup.
            binding.inviteButton.setOnButtonClickListener(view -> confirmAction(view));
        }
        else{
            binding.inviteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the presenter's share text in a confirm dialog. Only OK has a handler, and it reaches
     * presenter.leaveGroup through onConfirmOk.
     */
    private void confirmAction(View view) {
        String content = presenter.getShareText();
        String title = StringUtils.translate(StringDecoder.decode(-245364350717373L));
        String ok = StringUtils.translate(StringDecoder.decode(-245398710455741L));
        String cancel = StringUtils.translate(StringDecoder.decode(-245428775226813L));
        DialogInterface.OnClickListener onOkClick = (dialog, which) -> onConfirmOk(dialog, which);
        DialogUtils.showConfirmDialog((BaseActivity)getActivity(), title, content,ok, cancel, onOkClick);
    }

    /**
     * Loads the banner from UrlUtils.buildUrl with a fixed second argument; tapping the image
     * opens the plain bannerURL full screen.
     */
    @Override
    public void showHeader(String bannerURL) {
        new ImageLoader(binding.bannerImage).load(UrlUtils.buildUrl( bannerURL, StringDecoder.decode(-244672860982717L)));
        binding.bannerImage.setOnClickListener(view -> onAvatarClick(bannerURL, view));
    }

    /**
     * Same as showHeader, for the icon: the image loads through UrlUtils.buildUrl and a tap opens
     * the plain iconUrl full screen.
     */
    @Override
    public void showIcon(String iconUrl) {
        new ImageLoader(binding.iconImage).load(UrlUtils.buildUrl( iconUrl, StringDecoder.decode(-244711515688381L)));
        binding.iconImage.setOnClickListener(view -> onBannerClick(iconUrl, view));
    }

    /**
     * Only an editable title gets the tap handler that opens the rename dialog.
     */
    @Override
    public void showTitle(String name, boolean isEditable) {
        binding.titleText.setText(name);

        if (isEditable) {
            binding.titleLayout.setOnClickListener(view -> onEditNameClick(view));
            binding.titleEditIcon.setVisibility(View.VISIBLE);
        } else {
            binding.titleEditIcon.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty description hides the whole block. Otherwise the text is set, and when
     * editable a tap opens the edit dialog.
     */
    @Override
    public void showDescription(String description, boolean isEditable) {
        if (TextUtils.isEmpty(description)) {
            binding.descriptionLayout.setVisibility(View.GONE);
        } else {
            binding.descriptionText.setText(description);
            if (isEditable) {
                binding.descriptionEditIcon.setVisibility(View.VISIBLE);
                binding.descriptionLayout.setOnClickListener(view -> onEditLabelClick(view));
            } else {
                binding.descriptionEditIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showSubtitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            binding.subtitleText.setVisibility(View.GONE);
        } else {
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(subtitle);
        }
    }

    @Override
    public void showHistoryOption(boolean display, boolean status) {

        if(display){
            binding.historyLayout.setVisibility(View.VISIBLE);
            binding.historySwitch.setChecked(status);
            AppUtils.tintSwitch(binding.historySwitch, status ? AppUtils.primaryColor: Color.GRAY);
            // The listener is attached after setChecked, so the state set here is not sent to
            // presenter.setNotificationsEnabled on first display.
            binding.historySwitch.setOnCheckedChangeListener((toggleButton, isChecked) -> onThirdToggleChanged(toggleButton, isChecked));
        }
        else{
            binding.historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInteractive(boolean interactive) {
        if (interactive) {
            binding.multimediaOption.setVisibility(View.VISIBLE);
            binding.filesOption.setVisibility(View.VISIBLE);
        } else {
            binding.multimediaOption.setVisibility(View.GONE);
            binding.filesOption.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCreateOptions(boolean show, boolean checked) {
        if(show){
            binding.createSwitch.setVisibility(View.VISIBLE);

            binding.createSwitch.setChecked(checked);
            if (checked) {
                AppUtils.tintSwitch(binding.createSwitch, AppUtils.primaryColor);
            } else {
                AppUtils.tintSwitch(binding.createSwitch, Color.GRAY);
            }

            // Attached after setChecked, so the initial state does not reach
            // presenter.setPrivateGroup.
            binding.createSwitch.setOnCheckedChangeListener(
                    (toggleButton, isChecked) -> onSecondToggleChanged(toggleButton, isChecked));
        }
        else{
            binding.createSwitch.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChatStatus(boolean show) {
        if (show) {
            binding.chatSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.chatSettingsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a single-button dialog whose button sends data back through returnSelectedArea, which
     * ends the activity. The title string is used without translation.
     */
    @Override
    public void openCategories(CompanyArea data) {
        String title = StringDecoder.decode(-244745875426749L);
        String logoutMessage = StringUtils.translate(StringDecoder.decode(-244750170394045L));
        String btnPos = StringUtils.translate(StringDecoder.decode(-244844659674557L));

        DialogInterface.OnClickListener onPositiveClick = (dialog, which) -> returnSelectedArea(data, dialog, which);

        DialogUtils.showSingleButtonDialog((BaseActivity)getActivity(), title, logoutMessage, btnPos, onPositiveClick);
    }

    /**
     * The menu button opens the presenter's share menu, anchored to the button.
     */
    @Override
    public void showMenu() {
        binding.menuButton.setVisibility(View.VISIBLE);
        binding.menuButton.setOnClickListener(view -> onFooterClick(view));
    }

    /**
     * Replaces the spinner adapter with the given options and tints the arrow icon, which opens
     * the spinner when tapped.
     */
    @Override
    public void showTabs(ArrayList<OptionItem> data) {
        OptionsAdapter adapter = new OptionsAdapter(getContext(),  R.layout.spinner_item, data);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        binding.tabsSpinner.setAdapter(adapter);

        binding.tabsArrow.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        binding.tabsArrow.setOnClickListener(view -> onSpinnerIconClick(view));
        binding.tabsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first call comes from the initial selection, not from the user
                if (spinnerReady) {
                    // The presenter receives the OptionItem id, not the spinner position.
                    int tabId = ((OptionItem) binding.tabsSpinner.getSelectedItem()).getId();
                    presenter.setTabIndex(tabId);
                }
                spinnerReady = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showProfileOption(boolean show, String id, String name) {
        if (show) {
            binding.profileOption.setVisibility(View.VISIBLE);
        } else {
            binding.profileOption.setVisibility(View.GONE);
        }

        // The click listener is set whether or not the option is shown; a tap passes id and name
        // to presenter.showMenuOptions.
        binding.profileOption.setOnClickListener(view -> onJoinClick(id, name, view));
    }

    /**
     * Shows the text through the fragment's progress indicator rather than a toast; finishLoading
     * dismisses it.
     */
    @Override
    public void showToast(String img) {
        setProgressMessage(img);
        showProgress();
    }

    @Override
    public void showAdminTools(boolean show) {
        if (show) {
            binding.editBannerButton.setVisibility(View.VISIBLE);
            // The edit banner button starts a banner pick.
            binding.editBannerButton.setOnClickListener(view -> onPickBannerClick(view));
        } else {
            binding.editBannerButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChatTab(boolean show, boolean chatActive, int selectedTab, boolean canEdit) {
        if (show) {
            binding.chatLayout.setVisibility(View.VISIBLE);

            if (chatActive) {
                binding.chatSwitch.setChecked(true);
                AppUtils.tintSwitch(binding.chatSwitch, AppUtils.primaryColor);
                // selectedTab is used here as a spinner position, whereas setTabIndex later
                // receives the OptionItem id.
                binding.tabsSpinner.setSelection(selectedTab);
            } else {
                binding.chatSwitch.setChecked(false);
                AppUtils.tintSwitch(binding.chatSwitch, Color.GRAY);
            }

            // Attached after the setChecked calls, so onToggleChanged and its possible dialog only
            // react to later changes.
            binding.chatSwitch.setOnCheckedChangeListener(
                    (toggleButton, isChecked) -> onToggleChanged(toggleButton, isChecked));
        } else {
            binding.chatLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTypeLabel(String type) {
        if(TextUtils.isEmpty(type)){
            binding.typeLabel.setVisibility(View.GONE);
        }
        else{
            binding.typeLabel.setText(type);
            binding.typeLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void errorService(HappyException error) {
        if(getActivity() != null) ((BaseActivity)getActivity()).handleException(error);
    }

    /**
     * Builds the popup from flags. Unblock, silence and block appear only when their flag is set,
     * and each closes the host through closeIfNotMain when done. Report is always added last, with
     * no callback.
     */
    @Override
    public void showShareMenu(View anchor, String name, String id, boolean displayUnblock, boolean silence, boolean block) {

        ArrayList<PopupItem> options = new ArrayList<>();
        // One Bundle carrying id and name is shared by every item.
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode(-244874724445629L), id);
        args.putString(StringDecoder.decode(-244943443922365L), name);

        if(displayUnblock){
            CompanyDetailFragment fragment = this;
            options.add(new PopupItem(OptionType.OPTION_UNBLOCK, args, info -> fragment.onUnblockDone(info)));
        }

        if(silence){
            CompanyDetailFragment fragment = this;
            options.add(new PopupItem(OptionType.OPTION_SILENCE, args, info -> fragment.onSilenceDone(info)));
        }

        if(block){
            CompanyDetailFragment fragment = this;
            options.add(new PopupItem(OptionType.OPTION_BLOCK, args, info -> fragment.onBlockDone(info)));
        }

        options.add(new PopupItem(OptionType.OPTION_REPORT, args, null));

        OptionsDialogView dialog = new OptionsDialogView(getActivity(), anchor);
        dialog.showItemsSimple(options);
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
    public CategoryListener getTabsController() {
        return areaData;
    }

    private void setAreaData(CategoryListener listener) {
        this.areaData = listener;
    }

    /**
     * Sizes the header from the screen width and places the icon so it overlaps the banner's lower
     * edge. Its top margin is banner height minus 50 dp: with a 300 px banner on a screen where 50
     * dp is 150 px, the icon starts 150 px down and 12 dp from the left.
     */
    private void setupLayoutSizes() {
        int height = (int) AppUtils.getBannerHeight(DeviceInfo.getScreenWidth(getContext()));
        ViewGroup.LayoutParams layoutParams = binding.headerLayout.getLayoutParams();
        layoutParams.height = height;
        binding.headerLayout.setLayoutParams(layoutParams);
        binding.bannerImage.getLayoutParams().height = height;
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(binding.iconImage.getLayoutParams());
        marginParams.setMargins(DeviceInfo.dpToPx(12), height - DeviceInfo.dpToPx(50), 0, 0);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(marginParams);
        binding.iconImage.setLayoutParams(iconParams);
    }

    /**
     * Content home is offered only when presenter.canEditGroup is true; the other listeners are
     * always set.
     */
    private void bindClickListeners() {
        binding.notificationsOption.setOnClickListener(view -> onNotificationsClick(view));
        if (presenter.canEditGroup()) {
            binding.contentHomeOption.setVisibility(View.VISIBLE);
            binding.contentHomeOption.setOnClickListener(view -> onContentHomeClick(view));
        } else {
            binding.contentHomeOption.setVisibility(View.GONE);
        }
        binding.multimediaOption.setOnClickListener(view -> onMultimediaClick(view));
        binding.filesOption.setOnClickListener(view -> onFilesClick(view));
    }

    /**
     * Passes the id of the presenter's CompanyArea to the notification settings screen.
     */
    private void onNotificationsClick(View view) {
        Intent intent = new Intent(getActivity(), SettingsNotificationsActivity.class);
        intent.putExtra(StringDecoder.decode(-321273602706877L), presenter.getCompanyArea().getId());
        startActivity(intent);
    }

    private void onContentHomeClick(View view) {
        startActivity(new Intent(getActivity(), ContentHomeActivity.class));
    }

    private void onMultimediaClick(View view) {
        Intent intent = new Intent(getActivity(), MultimediaActivity.class);
        intent.putExtra(StringDecoder.decode(-353533102067133L), presenter.getCompanyArea());
        startActivity(intent);
    }

    /**
     * Same launch as onMultimediaClick, with one more integer extra, 2, under a second key.
     */
    private void onFilesClick(View view) {
        Intent intent = new Intent(getActivity(), MultimediaActivity.class);
        intent.putExtra(StringDecoder.decode(-353533102067133L), presenter.getCompanyArea());
        intent.putExtra(StringDecoder.decode(-245682178297277L), 2);
        startActivity(intent);
    }

    /**
     * Hands data back to the caller of the hosting activity with result code 130 and finishes the
     * activity. Nothing happens once the fragment is detached.
     */
    private void returnSelectedArea(CompanyArea data, DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(-245338580913597L), data);
        if (getActivity() != null) {
            getActivity().setResult(130, intent);
            getActivity().finish();
        }
    }

    /**
     * After unblock, silence or block, any host other than MainLeftActivity is closed with
     * RESULT_OK. Inside MainLeftActivity the screen stays open.
     */
    private void closeIfNotMain() {
        Activity activity = getActivity();
        if (activity != null && !(activity instanceof MainLeftActivity)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Opens the gallery with a one-item list built from url, starting at index 0.
     */
    private void openFullScreenImage(String url) {
        ArrayList<MultimediaFile> files = new ArrayList<>();
        files.add(new MultimediaFile(url, AppUtils.getFileName(url), true));
        FullScreenImageGalleryActivity.open(getActivity(), files, binding.bannerImage, false, 0, 0);
    }

    /**
     * Prefills the dialog with the current description. The entered text goes to
     * presenter.setDescription, and the extra value is ignored.
     */
    private void onEditLabelClick(View view) {
        CompanyDetailFragment fragment = this;
        DialogUtils.showNumericInputDialog((BaseActivity) getActivity(), StringUtils.translate(StringDecoder.decode(-245458839997885L)),
                StringDecoder.decode(-245566214180285L), binding.descriptionText.getText().toString(), 1,
                (text, extra) -> fragment.onDescriptionEdited(text, extra));
    }

    private void onDescriptionEdited(String text, String extra) {
        presenter.setDescription(text);
    }

    /**
     * Prefills the dialog with the current title. The entered text goes to presenter.setName, and
     * the extra value is ignored.
     */
    private void onEditNameClick(View view) {
        CompanyDetailFragment fragment = this;
        DialogUtils.showNumericInputDialog((BaseActivity) getActivity(), StringUtils.translate(StringDecoder.decode(-245574804114877L)),
                StringDecoder.decode(-245652113526205L), binding.titleText.getText().toString(), 1,
                (text, extra) -> fragment.onNameEdited(text, extra));
    }

    private void onNameEdited(String text, String extra) {
        presenter.setName(text);
    }

    private void onAvatarClick(String url, View view) {
        openFullScreenImage(url);
    }

    private void onBannerClick(String url, View view) {
        openFullScreenImage(url);
    }

    private void onConfirmOk(DialogInterface dialog, int which) {
        presenter.leaveGroup();
    }

    private void onFooterClick(View view) {
        presenter.showShareMenu(view);
    }

    /**
     * Lets the arrow icon open the spinner's dropdown as if the spinner itself were tapped.
     */
    private void onSpinnerIconClick(View view) {
        binding.tabsSpinner.performClick();
    }

    private void onJoinClick(String id, String name, View view) {
        presenter.showMenuOptions(view, id, name);
    }

    private void onUnblockDone(Bundle info) {
        closeIfNotMain();
    }

    private void onSilenceDone(Bundle info) {
        closeIfNotMain();
    }

    private void onBlockDone(Bundle info) {
        closeIfNotMain();
    }
}
