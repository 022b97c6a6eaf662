/*
 * Drives the notification settings screen for either all notifications or one area, chosen by
 * whether the launching intent names a target type. The constructor wires itself to a new
 * NotificationSettingsModel, reads the extras and shows the initial title and state. refreshState
 * asks the model for settings, which come back through applySetting and are rendered by
 * showLoadedSettings. Switch changes arrive in handleDisabledChange and handleMutedChange, which
 * either save the general option at once or ask the view to confirm first.
 */
package com.valtevel.woworker.ui.settings_notifications;

import android.content.Intent;

import com.valtevel.woworker.beans.NotificationSetting;
import com.valtevel.woworker.beans.NotificationType;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.HashMap;

import api.parser.StringUtils;

import app.model3.NotificationSettings;

import strings.StringDecoder;

import notifications.NotificationTypeListener;

class NotificationSettingsPresenter implements NotificationPresenter, NotificationTypeListener {
  private final NotificationView view;
  private final NotificationSettingsSource model;
  private String targetType;
  boolean notificationsEnabled;
  private NotificationSettings loadedSettings;
  private boolean showBackButton;
  private boolean isCreating;
  private final boolean isGeneral;

  public NotificationSettingsPresenter(NotificationView view, Intent intent) {
    this.showBackButton = false;
    this.notificationsEnabled = false;
    this.view = view;
    // The model gets the view's context and this presenter as its receiver, so replies land in
    // applySetting, errorService and finishLoading here.
    this.model = new NotificationSettingsModel(view.getContext());
    this.model.attachView(this);
    this.readIntentExtras(intent);
    // Must follow readIntentExtras: a missing intent or target extra leaves targetType null, which
    // makes this the general screen.
    this.isGeneral = this.targetType == null;
    this.updateTitle();
    view.showContentState(this.isGeneral, this.isCreating, this.notificationsEnabled);
  }

  private void updateTitle() {
    String title;
    if (this.isGeneral) {
      // General screens pick one of two titles by isCreating; area screens use a single title.
      title = this.isCreating ? StringUtils.translate(StringDecoder.decode(-321003019767229L)) : StringUtils.translate(StringDecoder.decode(-321097509047741L));
    } else {
      title = StringUtils.translate(StringDecoder.decode(-321191998328253L));
    }

    this.view.showMessage(title, this.showBackButton);
  }

  /**
   * Indexes a setting's types by their type code; if two share a code, the later one in the list
   * wins.
   */
  private HashMap<Integer, NotificationType> buildTypeMap(NotificationSetting setting) {
    HashMap<Integer, NotificationType> typeMap = new HashMap<>();

    for (NotificationType type : setting.getTypes()) {
      typeMap.put(type.getType(), type);
    }

    return typeMap;
  }

  private void showLoadedSettings() {
    // The general screen looks itself up under a fixed key, an area screen under its target type.
    String targetTypeKey = StringDecoder.decode(-321582840352189L);
    if (this.targetType != null) {
      targetTypeKey = this.targetType;
    }

    NotificationSetting setting = this.loadedSettings.findSettingByAreaId(targetTypeKey);
    if (setting != null) {
      NotificationType generalOption = setting.getGeneralOption();
      HashMap<Integer, NotificationType> typesMap = new HashMap<>();
      boolean isNotificationEnabled = true;
      // An area screen also reads the general setting, so the view gets the general per-type
      // values and whether the general option has disabled 0; if that setting is missing, the map
      // stays empty and enabled stays true.
      if (!this.isGeneral) {
        String settingKey = StringDecoder.decode(-321587135319485L);
        NotificationSetting generalSetting = this.loadedSettings.findSettingByAreaId(settingKey);
        if (generalSetting != null) {
          typesMap = this.buildTypeMap(generalSetting);
          isNotificationEnabled = generalSetting.getGeneralOption().getDisabled() == 0;
        }
      }

      this.view.renderSettings(setting, generalOption, typesMap, isNotificationEnabled, this.isGeneral, this.isCreating, this);
    }
  }

  private void readIntentExtras(Intent intent) {
    // A null intent keeps the defaults: no target, no back button, not creating, flag false.
    if (intent != null) {
      this.targetType = intent.getStringExtra(StringDecoder.decode(-321273602706877L));
      this.showBackButton = intent.getBooleanExtra(StringDecoder.decode(-321307962445245L), false);
      this.isCreating = intent.getBooleanExtra(StringDecoder.decode(-321376681921981L), false);
      String enabledKey = StringDecoder.decode(-321458286300605L);
      this.notificationsEnabled = intent.getBooleanExtra(enabledKey, false);
    }
  }

  @Override
  public void startLoading(String message, boolean isTransparent) {
    this.view.showToast(message);
  }

  @Override
  public void errorService(HappyException error) {
    this.view.errorService(error);
  }

  @Override
  public void loadSettings() {
    this.updateTitle();
  }

  @Override
  public void finishLoading() {
    this.view.finishLoading();
  }

  @Override
  public void refreshState() {
    // isForce stays true until a first reply has been applied.
    boolean isForce = this.loadedSettings == null;
    this.model.loadSettings(isForce);
  }

  @Override
  public void handleDisabledChange(NotificationType typeChat, NotificationType typeWall, NotificationType typeGroup, NotificationType typeGeneral) {
    // E.g. on the general screen with general disabled 0, the general option is saved at once.
    // Otherwise, on the general screen or when the general type code is not 0, a disabled chat,
    // then wall, then (area screens only) group type gets a confirmation, else it saves. On an
    // area screen whose general type code is 0, only chat is checked.
    if (this.targetType == null && typeGeneral.getDisabled() == 0) {
      this.saveNotificationType(typeGeneral, true, typeGeneral.getMuted(), typeGeneral.getExpirationDate());
    } else if (this.targetType == null || typeGeneral.getType() != 0) {
      if (typeChat.getDisabled() == 1) {
        this.view.showMuteConfirmation(typeChat, typeGeneral, this.targetType);
      } else if (typeWall.getDisabled() == 1) {
        this.view.showMuteConfirmation(typeWall, typeGeneral, this.targetType);
      } else if (this.targetType != null && typeGroup.getDisabled() == 1) {
        this.view.showMuteConfirmation(typeGroup, typeGeneral, this.targetType);
      } else {
        this.saveNotificationType(typeGeneral, true, typeGeneral.getMuted(), typeGeneral.getExpirationDate());
      }
    } else if (typeChat.getDisabled() == 0) {
      this.saveNotificationType(typeGeneral, true, typeGeneral.getMuted(), typeGeneral.getExpirationDate());
    } else {
      this.view.showMuteConfirmation(typeChat, typeGeneral, this.targetType);
    }
  }

  @Override
  public void applySetting(NotificationSettings settings) {
    this.loadedSettings = settings;
    this.showLoadedSettings();
  }

  @Override
  public void handleMutedChange(NotificationType typeChat, NotificationType typeWall, NotificationType typeGroup, NotificationType typeGeneral) {
    if (this.targetType == null && typeGeneral.getMuted() == 0) {
      // Mirrors handleDisabledChange with muted values; saves pass mute hours 0, and the boolean
      // is whether the general option has disabled 0.
      this.saveNotificationType(typeGeneral, typeGeneral.getDisabled() == 0, 0, typeGeneral.getExpirationDate());
    } else if (this.targetType == null || typeGeneral.getType() != 0) {
      if (typeChat.getMuted() == 1) {
        this.view.showUnmuteConfirmation(typeChat, typeGeneral, this.targetType);
      } else if (typeWall.getMuted() == 1) {
        this.view.showUnmuteConfirmation(typeWall, typeGeneral, this.targetType);
      } else if (this.targetType != null && typeGroup.getMuted() == 1) {
        this.view.showUnmuteConfirmation(typeGroup, typeGeneral, this.targetType);
      } else {
        this.saveNotificationType(typeGeneral, typeGeneral.getDisabled() == 0, 0, typeGeneral.getExpirationDate());
      }
    } else if (typeChat.getMuted() == 0) {
      this.saveNotificationType(typeGeneral, typeGeneral.getDisabled() == 0, 0, typeGeneral.getExpirationDate());
    } else {
      this.view.showUnmuteConfirmation(typeChat, typeGeneral, this.targetType);
    }
  }

  @Override
  public void saveNotificationType(NotificationType type, boolean shouldEnable, int muteHours, String expiryDate) {
    // Uses the screen's own target type, while updateNotificationType lets the caller pass
    // another.
    this.model.updateNotificationType(type, shouldEnable, muteHours, this.targetType, expiryDate);
  }

  @Override
  public boolean isAreaMuted() {
    // Returns the flag read from the launching intent, not anything loaded from the server.
    return this.notificationsEnabled;
  }

  @Override
  public void updateNotificationType(NotificationType type, boolean shouldEnable, int muteHours, String targetFeature, String expiryDate) {
    this.model.updateNotificationType(type, shouldEnable, muteHours, targetFeature, expiryDate);
  }

  @Override
  public void saveTimeRange(String startTime, String endTime) {
    this.model.saveSettings(startTime, endTime);
  }
}
