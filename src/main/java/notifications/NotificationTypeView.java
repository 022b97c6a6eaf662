package notifications;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.valtevel.woworker.beans.NotificationType;

/**
 * One row of the notification settings: the name of a kind of notification with a switch to turn
 * it on and one to mute it.
 */
public class NotificationTypeView extends LinearLayout {

    private final NotificationType type;
    private NotificationTypeListener listener;
    private TextView nameView;
    private Switch enabledSwitch;
    private Switch mutedSwitch;
    private boolean binding;

    /**
     * @param context the settings screen.
     * @param type    the kind of notification the row shows.
     */
    public NotificationTypeView(Context context, NotificationType type) {
        super(context);
        this.type = type;
        setOrientation(VERTICAL);
    }

    /**
     * @param listener told when a switch of the row changes.
     */
    public void setOnCheckedChanged(NotificationTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the row's views.
     */
    public void setupViews() {
        removeAllViews();
        nameView = new TextView(getContext());
        nameView.setText(type.getName());
        addView(nameView);
        enabledSwitch = new Switch(getContext());
        enabledSwitch.setOnCheckedChangeListener(this::onEnabledChanged);
        addView(enabledSwitch);
        mutedSwitch = new Switch(getContext());
        mutedSwitch.setOnCheckedChangeListener(this::onMutedChanged);
        addView(mutedSwitch);
    }

    /**
     * Shows the state of the row's kind. The switches can be used only while notifications are on
     * in general and for the area.
     *
     * @param general the general setting, may be null.
     * @param area    the setting of the area (or the general one outside areas), may be null.
     * @param current the stored setting of this row's kind, may be null (then the row's own).
     */
    public void bindTypes(NotificationType general, NotificationType area, NotificationType current) {
        NotificationType shown = current != null ? current : type;
        boolean usable = (general == null || general.getDisabled() == 0 || general == shown)
                && (area == null || area.getDisabled() == 0 || area == shown);
        binding = true;
        enabledSwitch.setChecked(shown.getDisabled() == 0);
        mutedSwitch.setChecked(shown.getMuted() != 0);
        binding = false;
        enabledSwitch.setEnabled(usable);
        mutedSwitch.setEnabled(usable && shown.getDisabled() == 0);
    }

    private void onEnabledChanged(CompoundButton button, boolean checked) {
        if (!binding && listener != null) {
            listener.saveNotificationType(type, checked, type.getMuted(), type.getExpirationDate());
        }
    }

    private void onMutedChanged(CompoundButton button, boolean checked) {
        if (!binding && listener != null) {
            // Unmuting sends 0 hours, as the settings screen does for its general mute.
            listener.saveNotificationType(type, type.getDisabled() == 0, checked ? Math.max(1, type.getMuted()) : 0, type.getExpirationDate());
        }
    }
}
