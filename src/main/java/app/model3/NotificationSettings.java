/*
 * Holds the notification settings list and looks up a setting by area id.
 */
package app.model3;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.NotificationSetting;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public class NotificationSettings extends ServiceResponse {

    @SerializedName("settings") private ArrayList<NotificationSetting> settings;

    public NotificationSettings() {
        settings = new ArrayList<>();
    }

    public ArrayList<NotificationSetting> getSettings() {
        if (settings == null) {
            settings = new ArrayList<>();
        }
        return settings;
    }

    public void setSettings(ArrayList<NotificationSetting> settings) {
        this.settings = settings;
    }

    public NotificationSetting findSettingByAreaId(String id) {
        boolean found = false;
        NotificationSetting setting = null;
        // The scan goes through getSettings, so a null list counts as empty; it stops at the first
        // match and returns null when nothing matches.
        for(int i=0; i< getSettings().size() && !found;i++) {
            NotificationSetting aSetting = getSettings().get(i);
            // Objects.equals lets a null id match a setting whose area id is null.
            if(Objects.equals(aSetting.getAreaId(), id)) {
                found = true;
                setting = aSetting;
            }
        }
        return setting;
    }
}
