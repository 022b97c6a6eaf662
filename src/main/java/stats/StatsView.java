package stats;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.parser.StringUtils;
import app.model3.UserData;
import app.model3.UserSession;
import app.profile.PostView;

/**
 * The figures under a profile's header: publications, followers and groups, side by side, each a
 * number over a label. Tapping the row opens the profile's extra section.
 */
public class StatsView extends LinearLayout {

    private final TextView posts;
    private final TextView followers;
    private final TextView groups;

    public StatsView(Context context, Activity activity, UserData profile, UserSession session, PostView listener) {
        super(context);
        setOrientation(HORIZONTAL);
        posts = addStat(context, "POSTS");
        followers = addStat(context, "FOLLOWERS");
        groups = addStat(context, "GROUPS");
        setOnClickListener(v -> {
            if (listener != null) {
                listener.showExtraSection();
            }
        });
        bind(profile, session);
    }

    /** Shows the profile's figures. */
    public void bind(UserData profile, UserSession session) {
        posts.setText(String.valueOf(profile.getPostsCount()));
        followers.setText(String.valueOf(profile.getFollowersCount()));
        groups.setText(String.valueOf(profile.getGroups().size()));
    }

    private TextView addStat(Context context, String labelKey) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView value = new TextView(context);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        column.addView(value);
        TextView label = new TextView(context);
        label.setText(StringUtils.translate(labelKey));
        column.addView(label);
        return value;
    }
}
