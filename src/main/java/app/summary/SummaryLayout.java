/*
 * Builds a row of up to four summary counters for a user (skills, groups, post count, follower
 * count), each a SummaryRow sharing the width evenly. rebuild first decides which counters show
 * and counts them in columnCount. It then looks up existing rows by their fixed ids 100 to 103
 * before clearing the container, re-adds reused or new rows, and hides the last row's divider.
 * columnCount is reset to zero at the end of every rebuild, so each rebuild counts from scratch;
 * update swaps in new user and session data and rebuilds.
 */
package app.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtevel.woworker.R;

import databinding.SummaryLayoutBinding;

import strings.StringDecoder;

import api.parser.DeviceInfo;
import api.parser.StringUtils;

import app.feed2.ViewContract;
import app.model3.UserData;
import app.model3.UserSession;
import app.util.screen.DisplayUtils;

public class SummaryLayout extends RelativeLayout {

    private SummaryLayoutBinding binding;
    private Context context;
    private ViewContract listener;
    private UserData userData;
    private UserSession companyData;
    /**
     * Screen width minus 24dp, computed once in init and split evenly among the visible rows.
     */
    private int itemWidth;

    /**
     * Number of visible rows for the current rebuild; it is back to zero between rebuilds.
     */
    private int columnCount;
    private boolean showSkills = false, showGroups = false, showWall = false, showWallExtra = false;

    public SummaryLayout(Context context, UserData userData, UserSession companyData, ViewContract listener) {
        super(context);
        this.context = context;
        this.userData = userData;
        this.companyData = companyData;
        this.listener = listener;
        init();
    }

    /**
     * A shown row is either created, or reused with its count and label refreshed, then added
     * back. A hidden row that existed is only set to GONE and not re-added, since rebuild has
     * already emptied the container.
     */
    private void updateRow(SummaryRow row, boolean show, int id, int content1, String content2, View.OnClickListener onClickListener) {
        if(show) {
            if(row == null) {
                addRow(new SummaryRow(context, createItem(id, content1, content2), onClickListener));
            } else {
                row.setNumberBox(content1);
                row.setTextBox(content2);
                addRow(row);
            }
        } else {
            if(row != null) row.setVisibility(GONE);
        }
    }

    private void addRow(LinearLayout row) {
        // Only called for shown rows, so columnCount is at least 1 here. For example, itemWidth
        // 1000px with all four rows shown gives 4 columns of 250px each; integer division drops
        // any remainder.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth / columnCount, ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(params);
        binding.itemsContainer.addView(row);
    }

    private void computeVisibility() {
        // Skills need the feature enabled and an unrestricted, non-guest viewer. On top of that,
        // one of these must hold: the same id on both sides, skill assignment enabled, or at least
        // one existing skill.
        if(companyData.getConfig().isSkillsEnabled() && !userData.isRestricted() && !companyData.isGuest()) {
            if (isSameCompany() || companyData.getConfig().isAssignSkillsEnabled() || userData.getSkills().size() > 0) {
                showSkills = true;
                columnCount++;
            } else showSkills = false;
        } else showSkills = false;

        if (userData.getGroups().size() > 0 && !userData.isRestricted() && !companyData.isGuest()) {
            showGroups = true;
            columnCount++;
        } else showGroups = false;

        // The wall counts as two columns because it adds both the posts row and the followers row.
        if(!userData.isRestricted() && !companyData.isGuest() && companyData.getConfig().isPersonalWallEnabled()) {
            showWall = showWallExtra = true;
            columnCount += 2;
        } else {
            showWall = showWallExtra = false;
        }

        if (columnCount == 0) binding.summaryBox.setVisibility(GONE);
        else binding.summaryBox.setVisibility(VISIBLE);
    }

    private void rebuild() {

        computeVisibility();

        // Looked up before removeAllViews so existing rows can be reused; findRow relies on
        // SummaryRow setting its view id from the item id.
        LinearLayout skillsRow = findRow(100), groupsRow = findRow(101), wallRow = findRow(102), wallExtraRow = findRow(103);

        binding.itemsContainer.removeAllViews();

        updateRow((SummaryRow) skillsRow, showSkills, 100, userData.getSkills().size(),
                StringUtils.translate(StringDecoder.decode(-179866099453373L)),
                this::onSkillsClick);

        updateRow((SummaryRow) groupsRow, showGroups, 101, userData.getGroups().size(),
                StringUtils.translate(StringDecoder.decode(-179896164224445L)),
                this::onGroupsClick);

        updateRow((SummaryRow) wallRow, showWall, 102, userData.getPostsCount(),
                StringUtils.translate(StringDecoder.decode(-179947703831997L)),
                this::onWallClick);

        updateRow((SummaryRow) wallExtraRow, showWallExtra, 103, userData.getFollowersCount(),
                StringUtils.translate(StringDecoder.decode(-179990653504957L)),
                this::onWallExtraClick);

        // Must run after all rows are added and before resetColumns, since hideLastDivider checks
        // columnCount.
        hideLastDivider();
        resetColumns();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(LayoutInflater.class);
        if(inflater != null) {
            binding = SummaryLayoutBinding.inflate(inflater, this,true);
            itemWidth = DisplayUtils.getScreenWidth(context) - DeviceInfo.dpToPx(24);
            rebuild();
        }
    }

    private void onSkillsClick(View view) {
        listener.openSkills();
    }

    private void onGroupsClick(View view) {
        listener.openGroups();
    }

    private void onWallClick(View view) {
        if(userData.getPostsCount() > 0) listener.openPosts();
    }

    private void onWallExtraClick(View view) {
        if(userData.getFollowersCount() > 0) listener.openFollowers();
    }

    private void hideLastDivider() {
        // Every row first gets its divider back, because a row that was last before may no longer
        // be last; then only the final row's divider is hidden.
        if(columnCount > 0){
            LinearLayout columnsContainer = binding.itemsContainer;
            for (int i = 0; i < columnsContainer.getChildCount(); i++) {
                columnsContainer.getChildAt(i).findViewById(R.id.line_box).setVisibility(VISIBLE);
            }
            LinearLayout lastColumn = (LinearLayout) columnsContainer.getChildAt(columnsContainer.getChildCount() - 1);
            FrameLayout lastDivider = lastColumn.findViewById(R.id.line_box);
            lastDivider.setVisibility(GONE);
        }
    }

    public void update(UserData userData, UserSession session) {
        this.userData = userData;
        this.companyData = session;
        rebuild();
    }

    /**
     * NumberedItem's constructor order puts id in name, the count string in value and the label in
     * id. SummaryRow therefore shows the count as the number, the label as the text, and uses id
     * as its view id.
     */
    private NumberedItem createItem(int id, int content1, String content2){
        return new NumberedItem(id, String.valueOf(content1), content2);
    }

    private LinearLayout findRow(int id){
        return binding.itemsContainer.findViewById(id);
    }

    private boolean isSameCompany(){
        // True when the session id equals the shown user's id.
        return companyData.getId().equals(this.userData.getId());
    }

    private void resetColumns(){
        columnCount = 0;
    }
}
