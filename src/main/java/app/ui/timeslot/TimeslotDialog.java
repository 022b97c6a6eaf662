/*
 * Builds a dialog anchored to the bottom of the screen, where start and end times are picked by
 * scrolling two horizontal rulers and weekdays are ticked, then hands one Timeslot per ticked day
 * to a TimeslotSaver. The constructor fixes the width and builds all content through initDialog,
 * while show() creates the window and stores the dialog that the close and confirm handlers rely
 * on. Each ruler scroll turns its position into seconds, writes the hour text and recomputes the
 * duration. When editing, the rulers start at the existing timeslot's hours, otherwise at 9:00 and
 * 14:00.
 */
package app.ui.timeslot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.utils.AppUtils;

import app.ui.weekday.WeekdayView;

import databinding.DialogTimeslotBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import api.parser.StringUtils;

import app.alerts2.DialogUtils;

import app.activities.BaseActivity;

import app.util.screen.DisplayUtils;

import strings.StringDecoder;

import app.schedule.TimeslotSaver;

public class TimeslotDialog extends AlertDialog.Builder
{
    private final Activity activity;

    private final TimeslotSaver listener;

    /**
     * Null until show() runs; onCancelClick and onConfirm dereference it, so the dialog must be
     * opened through this class's show() and not through create().
     */
    private AlertDialog dialog;

    private DialogTimeslotBinding binding;

    /**
     * 95% of the screen width in pixels, fixed at construction and used for the window width, the
     * day cell widths and the content width.
     */
    private final int dialogWidth;

    /**
     * contentWidth and sidePadding are pixels derived from dialogWidth; startPosition and
     * endPosition are the ruler times in seconds, rounded down to 5 minutes, and stay 0 until the
     * first scroll callback.
     */
    private int contentWidth;
    private int sidePadding;
    private float startPosition;
    private float endPosition;

    /**
     * One view per weekday, filled in order 1 to 7 by addDayViews and read by onConfirm.
     */
    private final ArrayList<WeekdayView> dayViews = new ArrayList<>();

    /**
     * The timeslot being edited, or null when creating; it chooses the title and the initial ruler
     * times and is passed back to the saver.
     */
    private final Timeslot timeslot;

    private final int dayType;


    /**
     * Padding each ruler image on both sides lets its ends scroll toward the middle of the visible
     * strip.
     */
    private void applySidePadding()
    {
        binding.imageStartRuler.setPadding(sidePadding, 0, sidePadding, 0);
        binding.imageEndRuler.setPadding(sidePadding, 0, sidePadding, 0);
    }

    private LinearLayout createDivider()
    {
        LinearLayout divider = new LinearLayout(activity);
        divider.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfo.dpToPx(2), LinearLayout.LayoutParams.MATCH_PARENT));
        divider.setBackgroundColor(Color.WHITE);
        return divider;
    }

    /**
     * Replaces one specific hour text with another before saving; any other text is returned
     * unchanged.
     */
    private String normalizeHour(String hour)
    {
        if (hour.equals(StringDecoder.decode(-347533032754621L)))
        {
            return StringDecoder.decode(-347558802558397L);
        }

        return hour;
    }

    /**
     * Recomputes the duration label from the two hour texts, which must each split into hour and
     * minute parts, or Integer.parseInt throws.
     */
    private void updateDuration()
    {
        String[] startParts = binding.textStartHour.getText().toString().split(StringDecoder.decode(-347447133408701L));
        String[] endParts = binding.textEndHour.getText().toString().split(StringDecoder.decode(-347455723343293L));

        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startParts[0]));
        calendarStart.set(Calendar.MINUTE, Integer.parseInt(startParts[1]));
        Date dateStart = calendarStart.getTime();

        Calendar calendarEnd = Calendar.getInstance();
        Date dateEnd;

        // An end ruler behind the start ruler means the slot crosses midnight, so the end is moved
        // to the next day: start 22:00 and end 06:00 give 8 hours instead of a negative span.
        if (endPosition < startPosition)
        {
            calendarEnd.add(Calendar.DAY_OF_MONTH, 1);
            calendarEnd.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endParts[0]));
            calendarEnd.set(Calendar.MINUTE, Integer.parseInt(endParts[1]));
            dateEnd = calendarEnd.getTime();
        }
        else
        {
            calendarEnd.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endParts[0]));
            calendarEnd.set(Calendar.MINUTE, Integer.parseInt(endParts[1]));
            dateEnd = calendarEnd.getTime();
        }

        // The difference is treated as milliseconds and divided down to whole seconds for
        // formatDuration.
        long durationSeconds = DateUtils.getDifference(dateStart, dateEnd) / 1000L;

        String total = StringUtils.translate(StringDecoder.decode(-347464313277885L))
                    + StringDecoder.decode(-347502967983549L)
                    + AppUtils.formatDuration(durationSeconds);

        binding.textDuration.setText(total);
    }

    /**
     * Scrolls both rulers to their first positions, using 1 dp per minute, so one hour is 60 dp.
     */
    private void scrollToInitialTimes()
    {
        int startScroll, endScroll;

        if (timeslot != null)
        {
            String[] start = timeslot.getHourIn().split(StringDecoder.decode(-347429953539517L));
            String[] end = timeslot.getHourOut().split(StringDecoder.decode(-347438543474109L));

            float startSeconds = Integer.parseInt(start[0]) * 3600 + Integer.parseInt(start[1]) * 60;
            float endSeconds = Integer.parseInt(end[0]) * 3600 + Integer.parseInt(end[1]) * 60;

            // For example, an hour-in of 9 and 30 minutes gives 34200 seconds, which becomes 570
            // minutes and so a scroll of 570 dp.
            startScroll = (int)(startSeconds / 3600f * 60f);
            endScroll = (int)(endSeconds / 3600f * 60f);
        }
        else
        {
            // With no timeslot the defaults are 540 and 840 minutes, that is 9:00 and 14:00.
            startScroll = 9 * 60;
            endScroll = 14 * 60;
        }

        // scrollTo only takes effect once the ruler has been laid out, so the scroll waits for a
        // global layout pass.
        binding.scrollStart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                binding.scrollStart.scrollTo(DeviceInfo.dpToPx(startScroll), 0);
                // Removing the listener after its first call keeps later layout passes from
                // resetting the ruler the user has moved.
                binding.scrollStart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        binding.scrollStart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                binding.scrollEnd.scrollTo(DeviceInfo.dpToPx(endScroll), 0);
                binding.scrollEnd.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public TimeslotDialog(Activity activity, int dayType, Timeslot timeslot, TimeslotSaver listener)
    {
        super(activity);
        this.activity = activity;
        this.dayType = dayType;
        this.timeslot = timeslot;
        this.listener = listener;

        // Multiplying before dividing keeps precision in integer math: a 1080 px screen gives 1026
        // px.
        this.dialogWidth = (DisplayUtils.getScreenWidth(activity) * 95) / 100;

        initDialog();
    }

    private void setupConfirmButton()
    {
        binding.buttonConfirm.setText(StringUtils.translate(StringDecoder.decode(-347511557918141L)));
        binding.buttonConfirm.setColorButton(AppUtils.primaryColor);
        binding.buttonConfirm.setOnButtonClickListener(this::onConfirm);
    }

    private void setupScrollListeners()
    {
        binding.scrollStart.getViewTreeObserver().addOnScrollChangedListener(this::onStartScrolled);
        binding.scrollEnd.getViewTreeObserver().addOnScrollChangedListener(this::onEndScrolled);
    }

    /**
     * Content width must be computed before the side padding, which derives from it.
     */
    private void setupDimensions()
    {
        calculateContentWidth();
        calculateSidePadding();
        applySidePadding();
        setupScrollListeners();
    }

    private void setupButtons()
    {
        binding.iconStart.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        binding.iconEnd.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        // A non-null timeslot means editing, which selects the other title text.
        if (timeslot != null)
        {
            binding.textTitle.setText(StringUtils.translate(StringDecoder.decode(-347313989422525L)));
        }
        else
        {
            binding.textTitle.setText(StringUtils.translate(StringDecoder.decode(-347374118964669L)));
        }

        binding.buttonClose.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        binding.buttonClose.setOnClickListener(this::onCancelClick);
    }

    /**
     * Splits the width among seven day cells after subtracting 12 dp of padding on each side and
     * six 2 dp dividers.
     */
    private void addDayViews()
    {
        int padding = DeviceInfo.dpToPx(12) * 2;
        int dividers = DeviceInfo.dpToPx(2) * 6;
        // At 3 px per dp with a 1026 px dialog: 72 px padding and 36 px dividers leave 918 px, so
        // each day is 131 px wide.
        int dayWidth = (dialogWidth - padding - dividers) / 7;

        // Weekdays are numbered 1 to 7 here and converted by AppUtils.toWeekdayKey on confirm.
        for (int i = 1; i <= 7; i++)
        {
            WeekdayView dayView = new WeekdayView(activity, dayType, i, dayWidth, timeslot != null);
            dayViews.add(dayView);
            binding.layoutWeekdays.addView(dayView);
            binding.layoutWeekdays.addView(createDivider());
        }
    }

    /**
     * The binding must be inflated first since every setup step uses it. Scroll listeners are
     * registered in setupDimensions before scrollToInitialTimes, so the initial scroll already
     * fills the hour texts and the duration.
     */
    private void initDialog()
    {
        binding = DialogTimeslotBinding.inflate(LayoutInflater.from(activity), null, false);

        setView(binding.getRoot());

        setupButtons();
        addDayViews();
        setupDimensions();
        scrollToInitialTimes();
        setupConfirmButton();

        setOnDismissListener(this::onDismissed);
        setOnCancelListener(this::onCancelled);
    }

    private void onCancelClick(View view)
    {
        dialog.dismiss();
    }

    /**
     * Builds one Timeslot per ticked weekday, all sharing the displayed start and end hours.
     */
    private void onConfirm(View view)
    {
        ArrayList<Timeslot> timeslots = new ArrayList<>();
        boolean anySelected = false;

        for (WeekdayView dayView : dayViews)
        {
            if (dayView.isDaySelected())
            {
                anySelected = true;

                Timeslot item = new Timeslot();
                // Day views are numbered 1 to 7 and converted here to the key the saver stores.
                item.setWeekday(AppUtils.toWeekdayKey(dayView.getWeekday()));
                item.setHourIn(normalizeHour(binding.textStartHour.getText().toString()));
                item.setHourOut(normalizeHour(binding.textEndHour.getText().toString()));
                timeslots.add(item);
            }
        }

        if (anySelected)
        {
            // The original timeslot (null when creating) and the open dialog go to the saver,
            // which decides whether to dismiss it.
            listener.saveTimeslots(timeslots, timeslot, dialog);
        }
        else
        {
            // With no day ticked nothing is saved and a message is shown; the cast needs the
            // activity to be a BaseActivity.
            DialogUtils.showMessageDialog((BaseActivity) activity, StringUtils.translate(StringDecoder.decode(-347584572362173L)), StringUtils.translate(StringDecoder.decode(-347618932100541L)));
        }
    }

    private void calculateContentWidth()
    {
        contentWidth = dialogWidth - (DeviceInfo.dpToPx(12) * 2);
    }

    /**
     * Half the content width less 60 dp, one hour on the ruler; e.g. 954 px content with 180 px
     * per 60 dp gives 297 px.
     */
    private void calculateSidePadding()
    {
        sidePadding = (contentWidth / 2) - DeviceInfo.dpToPx(60);
    }

    /**
     * Turns the start ruler's scroll offset into seconds, writes the start text and refreshes the
     * duration.
     */
    private void onStartScrolled()
    {
        int scrollX = binding.scrollStart.getScrollX();
        float mid = DeviceInfo.toDp(contentWidth) / 2f;
        float dpScroll = DeviceInfo.toDp(scrollX);

        float adjusted;

        if (dpScroll < mid)
        {
            // Before the midpoint, hours are dp / 60: 540 dp gives (600 / 60) − 1 = 9 hours.
            adjusted = (dpScroll + 60f) / 60f - 1f;
        }
        else
        {
            // Past the midpoint, the midpoint minus the side padding (about 60 dp, since
            // sidePadding is half the width less 60 dp) is added in place of 60.
            adjusted = (dpScroll + mid - DeviceInfo.toDp(sidePadding)) / 60f - 1f;
        }

        float totalSeconds = adjusted * 3600f;
        // Rounds down to a multiple of 300 seconds: 32760 seconds (9:06) becomes 32700 (9:05).
        float rounded = totalSeconds - (totalSeconds % 300f);
        startPosition = rounded;
        setStartText((long) rounded);
        updateDuration();
    }

    /**
     * Same conversion as onStartScrolled, applied to the end ruler and the end text.
     */
    private void onEndScrolled()
    {
        int scrollX = binding.scrollEnd.getScrollX();
        float mid = DeviceInfo.toDp(contentWidth) / 2f;
        float dpScroll = DeviceInfo.toDp(scrollX);

        float adjusted;

        if (dpScroll < mid)
        {
            adjusted = (dpScroll + 60f) / 60f - 1f;
        }
        else
        {
            adjusted = (dpScroll + mid - DeviceInfo.toDp(sidePadding)) / 60f - 1f;
        }

        float totalSeconds = adjusted * 3600f;
        float rounded = totalSeconds - (totalSeconds % 300f);
        endPosition = rounded;
        setEndText((long) rounded);
        updateDuration();
    }

    private void onDismissed(DialogInterface dialogInterface)
    {

    }

    private void onCancelled(DialogInterface dialogInterface)
    {

    }

    @SuppressLint("InflateParams")
    @Override
    public AlertDialog show()
    {
        // super.show() must run first so the window exists before its background and attributes
        // are changed.
        dialog = super.show();

        // Define the shape and corner radius for the dialog
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(20);

        // Set the background drawable for the dialog
        if (dialog.getWindow() != null)
        {
            dialog.getWindow().setBackgroundDrawable(drawable);
        }

        // Set the dialog position and width
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.BOTTOM;
        // The window takes the width fixed at construction and sits at the bottom, using the
        // DialogAnimation style.
        layoutParams.width = dialogWidth;
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(layoutParams);

        return dialog;
    }

    /**
     * Shows the rounded seconds from the ruler in the start hour text via AppUtils.formatTime.
     */
    private void setStartText(long totalSeconds)
    {
        binding.textStartHour.setText(AppUtils.formatTime(totalSeconds));
    }

    private void setEndText(long totalSeconds)
    {
        binding.textEndHour.setText(AppUtils.formatTime(totalSeconds));
    }
}
