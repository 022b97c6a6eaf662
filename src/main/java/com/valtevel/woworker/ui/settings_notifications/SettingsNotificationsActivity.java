/*
 * Shows and edits notification settings for an area: which notification types are on, an optional
 * start and end time, and mute or unmute confirmations. NotificationSettingsPresenter decides the
 * state and this activity draws it. onCreate builds the presenter from the launch intent and wires
 * the device info and system settings controls. Every onResume asks the presenter to refresh and
 * reload, then hides the system settings button if the platform reports notifications as enabled.
 * The presenter answers through showContentState and renderSettings, and edits flow back through
 * saveTimeRange and updateNotificationType.
 */
package com.valtevel.woworker.ui.settings_notifications;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.core.app.NotificationManagerCompat;

import com.valtevel.woworker.beans.NotificationSetting;
import com.valtevel.woworker.beans.NotificationType;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.share.ShareActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;

import databinding.SettingsNotificationsBinding;

import app.alerts2.DialogUtils;
import app.alerts2.PickerDialogs;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import api.parser.StringUtils;

import java.util.HashMap;
import java.util.StringTokenizer;

import notifications.NotificationTypeListener;
import notifications.NotificationTypeView;

import strings.StringDecoder;

public class SettingsNotificationsActivity extends BaseActivity implements NotificationView {
    private static final String KEY_FIRST = StringDecoder.decode(-323824813280701L);
    private static final String KEY_SECOND = StringDecoder.decode(-323850583084477L);

    private NotificationPresenter presenter;
    private SettingsNotificationsBinding binding;

    /**
     * An enabled area uses showGlobal to decide on the notice. A disabled area passes isOnlyChief
     * into showDisabledState's isMuted parameter, where true hides the restart button.
     */
    @Override
    public void showContentState(boolean areaEnabled, boolean showGlobal, boolean isOnlyChief) {
        if (areaEnabled) {
            showEnabledState(showGlobal);
        } else {
            showDisabledState(isOnlyChief);
        }
    }

    /**
     * The message goes into the progress dialog, which finishLoading later dismisses.
     */
    @Override
    public void showToast(String msg) {
        setProgressMessage(msg);
        showProgressDialog();
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, the switch is tinted with the app color and both time labels and values
        // are shown. When unchecked, it turns grey, the times are hidden and reset, and the stored
        // range is cleared by saving two nulls. bindDateRange's setChecked also triggers this
        // listener whenever it actually changes the switch state.
        if (isChecked) {
            setDateRangeVisibility(AppUtils.primaryColor, View.VISIBLE);
        } else {
            setDateRangeVisibility(Color.GRAY, View.GONE);
            this.binding.startTimeText.setText(StringDecoder.decode(-323017359429053L));
            this.binding.endTimeText.setText(StringDecoder.decode(-323043129232829L));
            presenter.saveTimeRange(null, null);
        }
    }

    private void setupNotificationPermission() {
        // The permission button is colored, shown and wired only on API 33 or higher, the level
        // that introduced the runtime notification permission. Below that level the button keeps
        // its layout visibility and has no listener.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 33) {
            this.binding.permissionText.setTextColor(AppUtils.primaryColor);
            this.binding.permissionButton.setVisibility(View.VISIBLE);
            this.binding.permissionButton.setOnClickListener(this::openNotificationSettings);
        }
    }

    /**
     * Title, message and both button labels are translated. The lambda captures both types and
     * dateTo so the confirm handler can send them to the presenter.
     */
    @Override
    public void showMuteConfirmation(NotificationType areaType, NotificationType defaultType, String dateTo) {
        DialogUtils.showConfirmDialog(this, StringUtils.translate(StringDecoder.decode(-322106826362301L)), StringUtils.translate(StringDecoder.decode(-322141186100669L)), StringUtils.translate(StringDecoder.decode(-322257150217661L)), StringUtils.translate(StringDecoder.decode(-322291509956029L)), (dialog, which) -> {
            onConfirmMuteAction(areaType, defaultType, dateTo, dialog, which);
        });
    }

    private void openNotificationSettings(View v) {
        // getContext returns the application context here, and the intent carries this package's
        // name plus a decoded action.
        if (getContext() != null) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(-323068899036605L), getPackageName());
            intent.setAction(StringDecoder.decode(-323219222891965L));
            startActivity(intent);
        }
    }

    /**
     * Sends the area type first, then the default type. Both pass true as the second argument and
     * keep their current muted value. The area sends null in the fourth slot while the default
     * sends dateTo, and each sends its own expiration date last.
     */
    private void onConfirmMuteAction(NotificationType areaType, NotificationType defaultType, String dateTo, DialogInterface dialog, int which) {
        presenter.updateNotificationType(areaType, true, areaType.getMuted(), null, areaType.getExpirationDate());
        presenter.updateNotificationType(defaultType, true, defaultType.getMuted(), dateTo, defaultType.getExpirationDate());
    }

    /**
     * Unmuting forces muted to 0. The second argument is true only for a type whose disabled flag
     * is 0, so an area type with disabled = 1 is sent as false.
     */
    private void onConfirmUnmuteAction(NotificationType areaType, NotificationType defaultType, String dateTo, DialogInterface dialog, int which) {
        presenter.updateNotificationType(areaType, (areaType.getDisabled() == 0), 0, null, areaType.getExpirationDate());
        presenter.updateNotificationType(defaultType, (defaultType.getDisabled() == 0), 0, dateTo, defaultType.getExpirationDate());
    }

    // origin 150 comes from the start time field, 140 from the end time field
    private void onTimePicked(int origin, TextViewCF field, TimePicker view, int hourOfDay, int minute) {
        // Only the end that was picked takes the picker's values, and the other end is re-parsed
        // from its field's current text. For example, picking start 7:05 while the end field shows
        // hour 22 and minute 30 saves buildTime(7, 5) and buildTime(22, 30). The field text
        // changes only after the save.
        String dateFrom = (origin == 150) ? DateUtils.buildTime(hourOfDay, minute) : parseTimeRange(this.binding.startTimeText.getText().toString());
        String dateTo = (origin != 150) ? DateUtils.buildTime(hourOfDay, minute) : parseTimeRange(this.binding.endTimeText.getText().toString());
        presenter.saveTimeRange(dateFrom, dateTo);
        field.setText(AppUtils.formatTime(hourOfDay, minute));
    }

    private void onStartTimeClicked(View view) {
        // The shown time is split on a decoded delimiter into hour and then minutes. Fewer than
        // two tokens makes nextToken throw NoSuchElementException, and non-numeric tokens fail
        // later in Integer.parseInt.
        StringTokenizer tk = new StringTokenizer(this.binding.startTimeText.getText().toString(), StringDecoder.decode(-323008769494461L));
        String hour = tk.nextToken();
        String minutes = tk.nextToken();
        showTimePicker(this.binding.startTimeText, hour, minutes, 150);
    }

    private void onEndTimeClicked(View view) {
        StringTokenizer tk = new StringTokenizer(this.binding.endTimeText.getText().toString(), StringDecoder.decode(-323000179559869L));
        String hour = tk.nextToken();
        String minutes = tk.nextToken();
        showTimePicker(this.binding.endTimeText, hour, minutes, 140);
    }

    /**
     * origin travels into the picker callback so onTimePicked knows which end changed. The picker
     * opens at the parsed hour and minute.
     */
    private void showTimePicker(TextViewCF field, String hour, String minutes, int origin) {
        PickerDialogs.showTimePicker(this, (view, hourOfDay, minute) -> {
            onTimePicked(origin, field, view, hourOfDay, minute);
        }, Integer.parseInt(hour), Integer.parseInt(minutes));
    }

    private void onRestartClicked(View view) {
        restartScreen();
    }

    private void onShareClicked(View view) {
        openShareScreen();
    }

    /**
     * Opens another instance with two boolean extras set to true, without finishing this one, so
     * going back returns to the current screen.
     */
    private void restartScreen() {
        Intent intent = new Intent(this, SettingsNotificationsActivity.class);
        intent.putExtra(StringDecoder.decode(-321307962445245L), true);
        intent.putExtra(StringDecoder.decode(-321376681921981L), true);
        startActivity(intent);
    }

    /**
     * The share screen is opened with a single boolean extra set to true.
     */
    private void openShareScreen() {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra(StringDecoder.decode(-322867035573693L), true);
        startActivity(intent);
    }

    private void showOrganizationBanner(NotificationSetting config, boolean isOnlyChief) {
        // The banner stays hidden unless both organization dates are present and isOnlyChief is
        // true. TextUtils.isEmpty treats null the same as an empty value.
        if (TextUtils.isEmpty(config.getOrganizationDateFrom()) || TextUtils.isEmpty(config.getOrganizationDateTo()) || !isOnlyChief) {
            this.binding.organizationLayout.setVisibility(View.GONE);
            return;
        }
        this.binding.organizationLayout.setVisibility(View.VISIBLE);
        // Each date is reformatted from one decoded pattern to another, and the two results are
        // joined by a decoded separator.
        String timeRange = DateUtils.reformatDate(config.getOrganizationDateFrom(), StringDecoder.decode(-321591430286781L), StringDecoder.decode(-321630084992445L))
                + StringDecoder.decode(-321655854796221L)
                + DateUtils.reformatDate(config.getOrganizationDateTo(), StringDecoder.decode(-321673034665405L), StringDecoder.decode(-321711689371069L));
        String endDate = StringUtils.translate(StringDecoder.decode(-321737459174845L));
        // An organization type of 0 replaces the default closing text with a different translated
        // label.
        if (config.getOrganizationType() == 0) {
            endDate = StringUtils.translate(StringDecoder.decode(-321913552833981L));
        }
        String notificationText = config.getOrganizationMsg() + StringDecoder.decode(-322081056558525L) + timeRange +
                StringDecoder.decode(-322093941460413L) + endDate;
        SpannableString notificationTextSpannable = new SpannableString(notificationText);
        // Enlarges the text from the end of the message through the end of the range to 1.4 times
        // its size. The + 2 only covers the range exactly while the separator after the message is
        // two characters long. For example, a message of length 10 and a range of length 11 give a
        // span from 10 to 23.
        notificationTextSpannable.setSpan(new RelativeSizeSpan(1.4f), config.getOrganizationMsg().length(), config.getOrganizationMsg().length() + 2 + timeRange.length(), 0);
        this.binding.organizationText.setText(notificationTextSpannable);
    }

    private void showShareBanner(boolean showGlobal, boolean areaEnabled, boolean isOnlyChief) {
        // All four conditions must hold, and the presenter's isAreaMuted is consulted on every
        // render.
        if (showGlobal && areaEnabled && !isOnlyChief && !presenter.isAreaMuted()) {
            this.binding.shareLayout.setVisibility(View.VISIBLE);
            this.binding.shareText.setText(StringUtils.translate(StringDecoder.decode(-322506258320829L)));
            this.binding.shareText.setTextColor(AppUtils.primaryColor);
            this.binding.shareButton.setOnClickListener(this::onShareClicked);
        } else {
            this.binding.shareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This state always shows the notice and hides the section. The restart button appears only
     * when isMuted is false, and it then reopens the screen.
     */
    private void showDisabledState(boolean isMuted) {
        this.binding.noticeLayout.setVisibility(View.VISIBLE);
        if (isMuted) {
            this.binding.restartButton.setVisibility(View.GONE);
        } else {
            this.binding.restartButton.setVisibility(View.VISIBLE);
            this.binding.restartButton.setOnClickListener(this::onRestartClicked);
        }
        this.binding.sectionLayout.setVisibility(View.GONE);
    }

    /**
     * renderSettings passes isOnlyChief as isMuted, so the section appears only when global
     * display, an enabled area and that flag all hold.
     */
    private void setSectionVisibility(boolean showGlobal, boolean areaEnabled, boolean isMuted) {
        if (showGlobal && areaEnabled && isMuted) {
            this.binding.sectionLayout.setVisibility(View.VISIBLE);
        } else {
            this.binding.sectionLayout.setVisibility(View.GONE);
        }
    }

    private void bindAreaName(NotificationSetting config) {
        String areaName = config.getAreaName();
        // A null or empty area name is replaced by a translated fallback before it is shown.
        if (TextUtils.isEmpty(areaName)) {
            areaName = StringUtils.translate(StringDecoder.decode(-322587862699453L));
        }
        this.binding.areaNameText.setText(areaName);
        this.binding.areaNameText.setTextColor(AppUtils.primaryColor);
    }

    private void showEnabledState(boolean showGlobal) {
        // This method only ever makes the notice visible, never hides it, so with showGlobal true
        // the notice keeps its previous visibility.
        if (!showGlobal) {
            this.binding.noticeLayout.setVisibility(View.VISIBLE);
        }
        this.binding.restartButton.setVisibility(View.GONE);
        this.binding.sectionLayout.setVisibility(View.GONE);
        this.binding.scheduleTitleText.setTextColor(AppUtils.primaryColor);
        this.binding.startTimeText.setTextColor(AppUtils.primaryColor);
        this.binding.endTimeText.setTextColor(AppUtils.primaryColor);
        this.binding.typesTitleText.setTextColor(AppUtils.primaryColor);
        // Both times reset to decoded values, which bindDateRange may then overwrite with the
        // stored range. Each listener setter replaces the previous listener, so repeated calls do
        // not stack handlers.
        this.binding.startTimeText.setText(StringDecoder.decode(-322622222437821L));
        this.binding.endTimeText.setText(StringDecoder.decode(-322647992241597L));
        this.binding.scheduleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onSwitchChanged(buttonView, isChecked);
        });
        this.binding.startTimeText.setOnClickListener(this::onStartTimeClicked);
        this.binding.endTimeText.setOnClickListener(this::onEndTimeClicked);
    }

    private void bindNotificationTypes(NotificationSetting notificationSetting, NotificationType settingsAreaView, HashMap<Integer, NotificationType> notificationDictionary, boolean showGlobal, boolean areaEnabled, NotificationTypeListener listener) {
        // The area type counts as enabled only when its disabled flag is 0.
        boolean enabledForHappy = (settingsAreaView.getDisabled() == 0);
        // Clearing first keeps a re-render from duplicating rows.
        this.binding.typesContainer.removeAllViews();
        for (NotificationType notificationType : notificationSetting.getTypes()) {
            // Unless global display is on and the area is enabled, only rows whose type code is 0
            // are built. For example, showGlobal true with an area disabled flag of 1 leaves only
            // the code 0 rows.
            if ((!showGlobal || !enabledForHappy) && notificationType.getType() != 0) {
                continue;
            }
            NotificationTypeView notificationTypeView = new NotificationTypeView(this, notificationType);
            notificationTypeView.setOnCheckedChanged(listener);
            notificationTypeView.setupViews();
            // With the area enabled, each row is bound to the area type twice. Otherwise a row
            // gets the dictionary's code 0 entry, the area type, and the entry for its own code,
            // which HashMap.get returns as null when that code is absent.
            if (areaEnabled) {
                notificationTypeView.bindTypes(settingsAreaView, settingsAreaView, notificationType);
            } else {
                notificationTypeView.bindTypes(notificationDictionary.get(0), settingsAreaView, notificationDictionary.get(notificationType.getType()));
            }
            this.binding.typesContainer.addView(notificationTypeView);
        }
    }

    private void bindDateRange(NotificationSetting config) {
        // The switch turns on only when both stored ends are non-empty. Otherwise it is switched
        // off and the time views are hidden.
        if (!TextUtils.isEmpty(config.getDateFrom()) && !TextUtils.isEmpty(config.getDateTo())) {
            this.binding.scheduleSwitch.setChecked(true);
            setDateRangeVisibility(AppUtils.primaryColor, View.VISIBLE);
            this.binding.startTimeText.setText(DateUtils.formatTime(config.getDateFrom()));
            this.binding.endTimeText.setText(DateUtils.formatTime(config.getDateTo()));
        } else {
            this.binding.scheduleSwitch.setChecked(false);
            setDateRangeVisibility(Color.GRAY, View.GONE);
        }
    }

    private void setDateRangeVisibility(int color, int visibility) {
        // One color and one visibility apply to the switch tint and all four time views, so they
        // always change together.
        AppUtils.tintSwitch(this.binding.scheduleSwitch, color);
        this.binding.startTimeLabel.setVisibility(visibility);
        this.binding.endTimeLabel.setVisibility(visibility);
        this.binding.startTimeText.setVisibility(visibility);
        this.binding.endTimeText.setVisibility(visibility);
    }

    private void openAppNotificationSettings(View view) {
        // The intent carries a decoded action, the package name under two keys and the app's uid
        // under a third.
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(-323403906485693L));
        intent.putExtra(StringDecoder.decode(-323588590079421L), getPackageName());
        intent.putExtra(StringDecoder.decode(-323640129686973L), getApplicationInfo().uid);
        intent.putExtra(StringDecoder.decode(-323674489425341L), getPackageName());
        startActivity(intent);
    }

    private String parseTimeRange(String field) {
        // Parses the shown hour and minute and rebuilds the stored form with DateUtils.buildTime.
        // It fails in the same way as the click handlers on short or non-numeric text.
        StringTokenizer tk = new StringTokenizer(field, StringDecoder.decode(-322991589625277L));
        int date = Integer.parseInt(tk.nextToken());
        int minute = Integer.parseInt(tk.nextToken());
        return DateUtils.buildTime(date, minute);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = SettingsNotificationsBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // The presenter reads its data from the launch intent. Settings are loaded in onResume
        // rather than here.
        presenter = new NotificationSettingsPresenter(this, getIntent());

        this.binding.deviceInfoText.setText(DeviceInfo.getSummary(this));
        this.binding.systemSettingsButton.setOnClickListener(this::openAppNotificationSettings);

        setupNotificationPermission();
    }

    @Override
    public void onResume() {
        // This runs every time the screen returns to the foreground, for example after the system
        // settings. Both the loaded settings and the system button's visibility therefore reflect
        // changes made elsewhere.
        super.onResume();
        presenter.refreshState();
        presenter.loadSettings();
        if (NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            this.binding.systemSettingsButton.setVisibility(View.GONE);
        } else {
            this.binding.systemSettingsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type rows are rebuilt only when isOnlyChief is false; otherwise the container keeps the rows
     * it already had. The banners come last and read the same flags.
     */
    @Override
    public void renderSettings(NotificationSetting res, NotificationType settingsAreaView, HashMap<Integer, NotificationType> notificationDictionary, boolean showGlobal, boolean areaEnabled, boolean isOnlyChief, NotificationTypeListener listener) {
        bindAreaName(res);
        if (!isOnlyChief)
            bindNotificationTypes(res, settingsAreaView, notificationDictionary, showGlobal, areaEnabled, listener);
        setSectionVisibility(showGlobal, areaEnabled, isOnlyChief);
        bindDateRange(res);
        showOrganizationBanner(res, isOnlyChief);
        showShareBanner(showGlobal, areaEnabled, isOnlyChief);
    }

    /**
     * Returns the application context, not the activity. NotificationManagerCompat and the null
     * check in openNotificationSettings use it.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * isOnlyChief picks between a title in the app color and the plain toolbar overload.
     */
    @Override
    public void showMessage(String str, boolean isOnlyChief) {
        setupToolbar(this.binding.toolbar);
        if (isOnlyChief) {
            setupToolbarWithTitle(str, AppUtils.primaryColor);
        } else {
            setupToolbar(str);
        }
    }

    /**
     * The dialog title is the default type's name. Confirming sends both types through
     * onConfirmUnmuteAction with muted set to 0.
     */
    @Override
    public void showUnmuteConfirmation(NotificationType areaType, NotificationType defaultType, String dateTo) {
        DialogUtils.showConfirmDialog(this, defaultType.getName(), StringUtils.translate(StringDecoder.decode(-322321574727101L)), StringUtils.translate(StringDecoder.decode(-322441833811389L)), StringUtils.translate(StringDecoder.decode(-322476193549757L)), (dialog, which) -> {
            onConfirmUnmuteAction(areaType, defaultType, dateTo, dialog, which);
        });
    }

    @Override
    public void errorService(HappyException heb) {
        handleException(heb);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }
}
