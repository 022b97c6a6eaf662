package views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.valtevel.woworker.beans.GroupContentHome;

import api.parser.DeviceInfo;

/**
 * A content group of the home screen with a switch that shows or hides it. A tap flips the
 * switch and then runs the listener with this view, so the listener can read
 * {@link #getGroup()} and {@link #isChecked()}.
 */
public class GroupContentHomeView extends LinearLayout {

    private final GroupContentHome group;
    private final SwitchCompat toggle;

    public GroupContentHomeView(Context context, GroupContentHome group, View.OnClickListener listener) {
        super(context);
        this.group = group;
        setOrientation(HORIZONTAL);
        int padding = DeviceInfo.dpToPx(12);
        setPadding(padding, padding, padding, padding);
        toggle = new SwitchCompat(context);
        toggle.setText(group.getName());
        toggle.setChecked(group.isEnabled());
        toggle.setClickable(false);
        addView(toggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            toggle.setChecked(!toggle.isChecked());
            if (listener != null) {
                listener.onClick(this);
            }
        });
    }

    public GroupContentHome getGroup() {
        return group;
    }

    /** Whether the group is shown on the home screen. */
    public boolean isChecked() {
        return toggle.isChecked();
    }
}
