/*
 * Fills a profile's option page with three activity figures (post count, follower count and number
 * of groups), each shown as a label and value row in the given RecyclerView. initPresenter does
 * all the work: it tells the shared option view which type is showing and stops its refresh
 * indicator. It then either shows the empty message or builds the rows and installs a fresh
 * adapter. addActionButton only hides the view's action button.
 */
package score;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import app.model3.UserData;
import profile.OptionActionsView;
import profile.ProfileOptionView;

/**
 * The score page of a profile (option type 203): the user's activity figures (publications,
 * followers and groups), one row each. It has no action button; a profile without activity shows
 * the empty message.
 */
public class ProfileScorePresenter implements OptionActionsView {

    private final ProfileOptionView view;
    private final RecyclerView recyclerView;
    private final UserData profile;
    private final int type;

    public ProfileScorePresenter(ProfileOptionView view, RecyclerView recyclerView, UserData profile, int type) {
        this.view = view;
        this.recyclerView = recyclerView;
        this.profile = profile;
        this.type = type;
    }

    @Override
    public void initPresenter() {
        view.setCurrentType(type);
        view.setRefreshing(false);
        // Groups are counted from the list size, so the empty check below and the GROUPS row use
        // the same number.
        int groups = profile.getGroups().size();
        // The page counts as empty only when all three figures are zero; for example, 0 posts, 0
        // followers and 1 group still shows all three rows, with zeros for posts and followers.
        if (profile.getPostsCount() == 0 && profile.getFollowersCount() == 0 && groups == 0) {
            view.showEmptyMessage();
            return;
        }
        view.hideEmptyMessage();
        // Each row is a two-element array, with the translated label at index 0 and the figure as
        // text at index 1; onBindViewHolder reads them back by those indexes.
        ArrayList<String[]> rows = new ArrayList<>();
        rows.add(new String[]{StringUtils.translate("POSTS"), String.valueOf(profile.getPostsCount())});
        rows.add(new String[]{StringUtils.translate("FOLLOWERS"), String.valueOf(profile.getFollowersCount())});
        rows.add(new String[]{StringUtils.translate("GROUPS"), String.valueOf(groups)});
        // A new layout manager and adapter are set on each call, so calling initPresenter again
        // replaces the previous rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new ScoreAdapter(rows));
    }

    @Override
    public void addActionButton() {
        view.setActionButtonVisible(false);
    }

    /** Rows of a label and a figure. */
    private static class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.Holder> {
        private final ArrayList<String[]> rows;

        ScoreAdapter(ArrayList<String[]> rows) {
            this.rows = rows;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            // Converts 16 dp of padding to pixels through DeviceInfo.
            int padding = DeviceInfo.dpToPx(16);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            TextView label = new TextView(parent.getContext());
            // A width of 0 with weight 1 lets the label take all the space left over, which pushes
            // the value to the right end of the row.
            row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            TextView value = new TextView(parent.getContext());
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.addView(value);
            return new Holder(row, label, value);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.label.setText(rows.get(position)[0]);
            holder.value.setText(rows.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView label;
            final TextView value;

            Holder(LinearLayout row, TextView label, TextView value) {
                super(row);
                this.label = label;
                this.value = value;
            }
        }
    }
}
