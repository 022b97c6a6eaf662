package eventviews;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.woworker.beans.ConcurrentDate;
import com.valtevel.woworker.beans.Story;

import java.util.ArrayList;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import app.brinonex.PostActionListener;

/**
 * The dates of an event: its start and, when it has one, its end. An event held on several dates
 * also gets a list of those dates ({@link #createConcurrentDatesView}); picking one tells the
 * listener through onOptionSelected with the date's position.
 */
public class DatesView extends LinearLayout {

    private TextView startView;
    private TextView endView;

    public DatesView(Context context) {
        super(context);
        init();
    }

    public DatesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        startView = new TextView(getContext());
        addView(startView);
        endView = new TextView(getContext());
        addView(endView);
    }

    /** Shows the event's start and end as day and time. */
    public void setDate(Story story) {
        startView.setText(DateUtils.formatDateTime(story.getEventDateStart()));
        String end = story.getEventDateFinish();
        endView.setVisibility(TextUtils.isEmpty(end) ? GONE : VISIBLE);
        endView.setText(TextUtils.isEmpty(end) ? null : DateUtils.formatDateTime(end));
    }

    /** Builds the list of the event's other dates, one tappable row each. */
    public View createConcurrentDatesView(Activity activity, final Story story, final PostActionListener listener) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(VERTICAL);
        int padding = DeviceInfo.dpToPx(6);
        ArrayList<ConcurrentDate> dates = story.getConcurrentDates();
        for (int i = 0; i < dates.size(); i++) {
            final int position = i;
            TextView row = new TextView(activity);
            row.setPadding(0, padding, 0, padding);
            row.setText(dates.get(i).getDateFormatted());
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onOptionSelected(story, position);
                }
            });
            list.addView(row);
        }
        return list;
    }
}
