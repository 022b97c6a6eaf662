/*
 * A square, tappable day cell for a row of weekday toggles. The constructor stores its settings
 * and then calls init, which inflates the layout, sizes and shapes the button, shows the
 * unselected color and wires the click. Each tap flips the colors and the selected flag through
 * toggle. A day whose index equals selectedDay starts selected through a simulated click. readOnly
 * then removes the click listener, so the starting state cannot be changed. Hosts read the result
 * through isDaySelected and getWeekday.
 */
package app.ui.weekday;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valtevel.woworker.R;

import strings.StringDecoder;

import databinding.WeekdayViewBinding;

import api.parser.StringUtils;

import com.valtevel.woworker.utils.AppUtils;

public class WeekdayView extends LinearLayout {
    private WeekdayViewBinding binding;
    /**
     * Tracks which color pair is showing; only toggle changes it, so it always matches the drawn
     * state.
     */
    private boolean selected = false;
    private String[] dayNames;
    private int selectedDay;
    /**
     * 1-based position in the week: dayNames is read at dayIndex - 1, so values outside 1..7 throw
     * ArrayIndexOutOfBoundsException; 1 and 7 also pick the rounded corner shapes and 7 drops its
     * margins.
     */
    private int dayIndex;
    /**
     * Applied in pixels to both width and height of the button, which makes the cell square.
     */
    private int size;
    private Activity activity;
    private boolean readOnly;

    public WeekdayView(Activity activity, int selectedDay, int dayIndex, int size, boolean readOnly) {
        super(activity);

        this.activity = activity;
        this.selectedDay = selectedDay;
        this.dayIndex = dayIndex;
        this.size = size;
        this.readOnly = readOnly;
        // Seven translated labels in day order, looked up by dayIndex - 1 in setupClick.
        this.dayNames = new String[]{
                StringUtils.translate(StringDecoder.decode(-202655195925949L)),
                StringUtils.translate(StringDecoder.decode(-202723915402685L)),
                StringUtils.translate(StringDecoder.decode(-202792634879421L)),
                StringUtils.translate(StringDecoder.decode(-202861354356157L)),
                StringUtils.translate(StringDecoder.decode(-202930073832893L)),
                StringUtils.translate(StringDecoder.decode(-202998793309629L)),
                StringUtils.translate(StringDecoder.decode(-203067512786365L))
        };

        // Runs last because init reads dayIndex, size, selectedDay and readOnly, which must
        // already be assigned.
        init();
    }

    /**
     * The background is rebuilt through setRoundCorners rather than recolored, so each state keeps
     * the corner shape of this day's position.
     */
    private void toggle() {
        if (selected) {
            setRoundCorners(getContext().getResources().getColor(R.color.table_header));
            binding.dayLabel.setTextColor(getContext().getResources().getColor(R.color.grey_800));
            selected = false;
        } else {
            setRoundCorners(AppUtils.selectedColor);
            binding.dayLabel.setTextColor(getContext().getResources().getColor(R.color.text_white));
            selected = true;
        }
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(LayoutInflater.class);
        // Attached to this LinearLayout; the apply steps below read binding, so inflation has to
        // come first.
        binding = WeekdayViewBinding.inflate(inflater, this, true);

        applySize();
        applyMargins();
        setRoundCorners(getContext().getResources().getColor(R.color.table_header));
        setupClick();
    }

    private void setupClick() {
        binding.dayLabel.setText(dayNames[dayIndex - 1]);
        binding.dayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });

        // performClick runs the listener set just above, so a preselected day goes through toggle
        // like a tap; this has to happen before readOnly clears the listener, or a read-only
        // preselected day would stay unselected.
        if (selectedDay == dayIndex) {
            binding.dayButton.performClick();
        }

        if (readOnly) {
            binding.dayButton.setOnClickListener(null);
        }
    }

    private void applyMargins() {
        // Only the last day loses its button margins; the cast assumes the button sits in a
        // LinearLayout.
        if (dayIndex == 7) {
            LayoutParams params = (LayoutParams) binding.dayButton.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            binding.dayButton.setLayoutParams(params);
        }
    }

    private void applySize() {
        LayoutParams params = (LayoutParams) binding.dayButton.getLayoutParams();
        params.height = size;
        params.width = size;
        binding.dayButton.setLayoutParams(params);
    }

    /**
     * GradientDrawable takes eight radii, an x and y pair per corner in the order top-left,
     * top-right, bottom-right, bottom-left; repeating each value gives circular corners, in
     * pixels.
     */
    private void applyCornerRadii(LinearLayout container, int topLeft, int topRight, int bottomRight, int bottomLeft, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadii(new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        });
        container.setBackground(background);
    }

    /**
     * Example: dayIndex 1 rounds top-left and bottom-left by 12, dayIndex 7 rounds top-right and
     * bottom-right, and 2 to 6 stay square, so the row reads as one rounded strip.
     */
    private void setRoundCorners(int color) {
        if (dayIndex == 1) {
            applyCornerRadii(binding.dayButton, 12, 0, 0, 12, color);
        } else if (dayIndex == 7) {
            applyCornerRadii(binding.dayButton, 0, 12, 12, 0, color);
        } else {
            applyCornerRadii(binding.dayButton, 0, 0, 0, 0, color);
        }
    }

    public boolean isDaySelected() {
        return selected;
    }

    public int getWeekday() {
        // Returns AppUtils.toWeekday's mapping of dayIndex, not the raw 1-based index.
        return AppUtils.toWeekday(this.dayIndex);
    }
}
