/*
 * Binds a list of CalendarDay entries to RecyclerView rows. onCreateViewHolder inflates each row
 * through the view binding and attaches the shared click listener. onBindViewHolder tags the row
 * with its day, then joins four text pieces from the private build methods into one styled title:
 * title, period, date and info, in that order. The span offsets are computed from the lengths of
 * those pieces, so each builder's return value must be exactly what gets appended. The status
 * label's background is tinted with the day's color, and a comment line with an optional reviser
 * suffix is shown or hidden for each row.
 */
package app.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.utils.AppUtils;

import strings.StringDecoder;

import databinding.CalendarDayBinding;

import java.util.ArrayList;

import api.parser.DateUtils;
import api.parser.StringUtils;

public class CalendarDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * The list is kept by reference, so changes the caller makes appear on the next bind, but the
     * adapter itself sends no change notifications.
     */
    private final ArrayList<CalendarDay> days;
    private final View.OnClickListener clickListener;

    public CalendarDayAdapter(@NonNull Activity activity, @NonNull ArrayList<CalendarDay> days, @NonNull View.OnClickListener clickListener) {
        this.activity = activity;
        this.days = days;
        this.clickListener = clickListener;
    }

    /**
     * Starts from a decoded default and replaces it only when the day has a non-null, non-empty
     * date. The replacement is a translated label, a decoded separator and the date reformatted
     * from one decoded pattern to another. This becomes the third segment of the row text and gets
     * the grey, smaller styling in onBindViewHolder.
     */
    private @NonNull String buildDateText(@NonNull CalendarDay calendarDay) {
        String result = StringDecoder.decode(-300219673021885L);
        if (!TextUtils.isEmpty(calendarDay.getDate())) {
            String dateText = StringUtils.translate(StringDecoder.decode(-300223967989181L));

            result = dateText + StringDecoder.decode(-300271212629437L) +
                    DateUtils.reformatDate(calendarDay.getDate(), StringDecoder.decode(-300279802564029L), StringDecoder.decode(-300327047204285L));
        }

        return result;
    }

    /**
     * Chooses between two forms. If start and end fall on the same day under the decoded pattern,
     * it uses one translated label plus the reformatted start date. Otherwise AppUtils.formatText
     * fills a translated template with the reformatted start and end dates. A half-day marker or
     * the decoded no-half-day text is then appended, followed by a decoded closing suffix. The
     * whole result is bolded together with the title.
     */
    private @NonNull String buildPeriodText(@NonNull CalendarDay calendarDay) {
        String noHalfDayText = StringDecoder.decode(-300374291844541L);
        String result;
        if (DateUtils.isSameDay(calendarDay.getStartDate(), calendarDay.getEndDate(), StringDecoder.decode(-300378586811837L))) {
            String dateText = StringUtils.translate(StringDecoder.decode(-300425831452093L));

            result = dateText + StringDecoder.decode(-300443011321277L) +
                    DateUtils.reformatDate(calendarDay.getStartDate(), StringDecoder.decode(-300451601255869L), StringDecoder.decode(-300498845896125L));
        } else {
            result = AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-300546090536381L)),
                    DateUtils.reformatDate(calendarDay.getStartDate(), StringDecoder.decode(-300580450274749L), StringDecoder.decode(-300627694915005L)),
                    DateUtils.reformatDate(calendarDay.getEndDate(), StringDecoder.decode(-300674939555261L), StringDecoder.decode(-300722184195517L)));
        }

        if (calendarDay.isHalfDay()) {
            result += StringDecoder.decode(-300769428835773L) +
                    StringUtils.translate(StringDecoder.decode(-300782313737661L)) + StringDecoder.decode(-300820968443325L);
        } else {
            result += noHalfDayText;
        }

        result += StringDecoder.decode(-300829558377917L);

        return result;
    }

    /**
     * A null or empty info yields the decoded default; otherwise the info gets a decoded prefix.
     * TextUtils.isEmpty treats null and "" alike.
     */
    private @NonNull String buildInfoText(@NonNull CalendarDay calendarDay) {
        String result;

        if (TextUtils.isEmpty(calendarDay.getInfo())) {
            result = StringDecoder.decode(-300185313283517L);
        } else {
            result = StringDecoder.decode(-300189608250813L) + calendarDay.getInfo();
        }

        return result;
    }

    /**
     * Uses a decoded default when the title is null or empty, and always appends a decoded suffix
     * before the period text that follows.
     */
    private @NonNull String buildTitleText(@NonNull CalendarDay calendarDay) {
        String titleText = StringDecoder.decode(-300206788119997L);

        if (!TextUtils.isEmpty(calendarDay.getTitle())) {
            titleText = calendarDay.getTitle();
        }

        return titleText + StringDecoder.decode(-300211083087293L);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only CalendarViewHolder instances.
        CalendarViewHolder holder2 = (CalendarViewHolder) holder;

        CalendarDay calendarDay = this.days.get(position);

        // Stores the day as the row's tag so the shared click listener can tell from the clicked
        // view which day it belongs to.
        holder2.root.setTag(calendarDay);

        String titleText = buildTitleText(calendarDay);
        String periodText = buildPeriodText(calendarDay);
        String dateText = buildDateText(calendarDay);
        String infoText = buildInfoText(calendarDay);

        String statusText = this.getStatusText(calendarDay);

        // The concatenation order fixes the span ranges below. For piece lengths t, p and d, the
        // bold range is [0, t+p) and the grey, smaller range is [t+p, t+p+d). For example, t=5,
        // p=20 and d=12 give bold 0–25 and grey 25–37, while the info text keeps only the black
        // base color.
        SpannableString spannable = new SpannableString(titleText + periodText + dateText + infoText);

        spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                0,
                spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                titleText.length() + periodText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.text_normal)),
                titleText.length() + periodText.length(),
                titleText.length() + periodText.length() + dateText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales only the date segment to 90% of the view's text size.
        spannable.setSpan(new RelativeSizeSpan(.9f),
                titleText.length() + periodText.length(),
                titleText.length() + periodText.length() + dateText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder2.titleView.setText(spannable);

        holder2.statusView.setText(statusText);
        // Color.parseColor needs getColor to return a string it accepts, such as "#RRGGBB"; a null
        // or malformed value throws. SRC_ATOP tints the background drawable while keeping its
        // shape.
        holder2.statusView.getBackground().setColorFilter(Color.parseColor(calendarDay.getColor()), PorterDuff.Mode.SRC_ATOP);

        // Visibility is set in both branches because a recycled row keeps whatever state it had
        // for its previous day.
        if (TextUtils.isEmpty(calendarDay.getComment())) {
            holder2.commentView.setVisibility(View.GONE);
        } else {
            String comment = calendarDay.getComment();

            if (!TextUtils.isEmpty(calendarDay.getReviserName())) {
                // The reviser suffix starts exactly at getComment().length(), and the spans below
                // depend on that offset.
                comment += StringDecoder.decode(-300176723348925L) +
                        calendarDay.getReviserName();
            }

            SpannableString commentSp = new SpannableString(comment);

            commentSp.setSpan(new ForegroundColorSpan(Color.BLACK),
                    0,
                    commentSp.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Repeats the reviser check so the grey, smaller spans cover only the appended suffix,
            // from the original comment's length to the end.
            if (!TextUtils.isEmpty(calendarDay.getReviserName())) {
                commentSp.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.text_normal)),
                        calendarDay.getComment().length(),
                        commentSp.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                commentSp.setSpan(new RelativeSizeSpan(.9f),
                        calendarDay.getComment().length(),
                        commentSp.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder2.commentView.setText(commentSp);
            holder2.commentView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView adds the row itself; the parent is still
        // passed so the root's layout params resolve.
        CalendarDayBinding viewBinding = CalendarDayBinding.inflate(inflater, parent, false);

        // One listener instance serves every row and is set once per created view rather than on
        // each bind; the tag set in onBindViewHolder tells the rows apart.
        viewBinding.getRoot().setOnClickListener(this.clickListener);

        return new CalendarViewHolder(viewBinding);
    }

    private String getStatusText(@NonNull CalendarDay calendarDay) {
        return calendarDay.getStatusDesc();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Caches the binding's views so binding a row does no view lookups.
     */
    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        TextView titleView;
        View indicator;
        TextView statusView;
        TextView commentView;

        public CalendarViewHolder(@NonNull CalendarDayBinding viewBinding) {
            super(viewBinding.getRoot());

            root = viewBinding.getRoot();
            this.titleView = viewBinding.titleView;
            this.indicator = viewBinding.indicator;
            this.statusView = viewBinding.statusView;
            this.commentView = viewBinding.commentView;
        }
    }
}
