/*
 * Base factory for notification intents. It keeps the activity and an exclusion list that only
 * grows; getExcludeTypes returns the live list itself. buildIntent returns null here, so callers
 * must handle a null intent.
 */
package app.notification;

import android.app.Activity;
import android.content.Intent;

import com.valtevel.woworker.beans.ExcludeType;
import com.valtevel.woworker.beans.Notification;

import java.util.ArrayList;

import app.model3.UserSession;

public class NotificationIntentFactory {
    protected final Activity activity;
    private final ArrayList<ExcludeType> excludeTypes = new ArrayList<>();

    public NotificationIntentFactory(Activity activity) {
        this.activity = activity;
    }

    public void addExcludeType(ExcludeType type) {
        this.excludeTypes.add(type);
    }

    public ArrayList<ExcludeType> getExcludeTypes() {
        return this.excludeTypes;
    }

    public Intent buildIntent(Notification notification, UserSession session) {
        return null;
    }
}
