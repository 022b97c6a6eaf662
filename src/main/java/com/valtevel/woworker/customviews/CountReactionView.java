/*
 * Builds a row of reaction chips from either a list of comments or a list of reactions. Both bind
 * methods first refill shown (the reactions in display order) and counts (the number per reaction
 * id, keyed as a string), then call render. render rebuilds every chip from those two fields,
 * hides the row when nothing is shown, and adds either all chips or only the first. Each chip
 * holds an icon loaded by Glide, the count, and a name view tagged NAME_TAG whose visibility
 * follows showNames, both when the chip is built and when setReactionsText changes it later.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.Reaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import api.parser.DeviceInfo;

/**
 * The reaction counts of a post: one chip per reaction with its picture and count. Expanded, it
 * shows every reaction; collapsed, only the first one. The reaction names are shown next to the
 * counts once {@link #setReactionsText(boolean)} asks for them.
 */
public class CountReactionView extends LinearLayout {

    /**
     * Lets setReactionsText find the name view inside each chip without keeping references to it.
     */
    private static final String NAME_TAG = "reactionName";

    private final List<Reaction> shown = new ArrayList<>();
    /**
     * Chip order comes from shown; this map only supplies the number for each id.
     */
    private final Map<String, Integer> counts = new LinkedHashMap<>();
    private boolean showNames;

    public CountReactionView(Context context) {
        super(context);
        init();
    }

    public CountReactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Counts the reactions carried by the comments, one per comment that has one. */
    public void bindComments(ArrayList<Comment> comments, boolean expanded) {
        shown.clear();
        counts.clear();
        Map<String, Reaction> byId = new LinkedHashMap<>();
        if (comments != null) {
            for (Comment comment : comments) {
                Reaction reaction = comment.getReaction();
                if (reaction != null) {
                    String key = String.valueOf(reaction.getId());
                    // A later comment with the same id replaces the stored Reaction but keeps its
                    // first position, so each reaction appears once, in order of first appearance.
                    byId.put(key, reaction);
                    Integer count = counts.get(key);
                    // E.g. comments carrying reactions 5, 7, 5 give counts {5=2, 7=1} and shown
                    // [5, 7].
                    counts.put(key, count == null ? 1 : count + 1);
                }
            }
        }
        shown.addAll(byId.values());
        render(expanded);
    }

    /** Shows the reactions with the counts they carry. */
    public void bindReactions(ArrayList<Reaction> reactions, boolean expanded) {
        shown.clear();
        counts.clear();
        if (reactions != null) {
            for (Reaction reaction : reactions) {
                // Reactions with a zero or negative count get no chip.
                if (reaction.getCount() > 0) {
                    shown.add(reaction);
                    counts.put(String.valueOf(reaction.getId()), reaction.getCount());
                }
            }
        }
        render(expanded);
    }

    /** Shows or hides the reaction names beside the counts. */
    public void setReactionsText(boolean showNames) {
        this.showNames = showNames;
        for (int i = 0; i < getChildCount(); i++) {
            View chip = getChildAt(i);
            View name = chip.findViewWithTag(NAME_TAG);
            if (name != null) {
                // GONE rather than INVISIBLE, so hidden names take no room in the chip.
                name.setVisibility(showNames ? VISIBLE : GONE);
            }
        }
    }

    private void render(boolean expanded) {
        removeAllViews();
        setVisibility(shown.isEmpty() ? GONE : VISIBLE);
        // Collapsed shows at most one chip: 3 reactions give 1 and none give 0, while expanded
        // shows all 3.
        int limit = expanded ? shown.size() : Math.min(1, shown.size());
        for (int i = 0; i < limit; i++) {
            addView(createChip(shown.get(i)));
        }
    }

    private View createChip(Reaction reaction) {
        LinearLayout chip = new LinearLayout(getContext());
        chip.setOrientation(HORIZONTAL);
        chip.setGravity(Gravity.CENTER_VERTICAL);
        chip.setPadding(0, 0, DeviceInfo.dpToPx(8), 0);

        ImageView icon = new ImageView(getContext());
        int size = DeviceInfo.dpToPx(18);
        chip.addView(icon, new LayoutParams(size, size));
        if (reaction.getImage() != null && !reaction.getImage().isEmpty()) {
            Glide.with(getContext().getApplicationContext()).load(reaction.getImage()).into(icon);
        }

        TextView count = new TextView(getContext());
        Integer value = counts.get(String.valueOf(reaction.getId()));
        // Shows 0 if no count is stored for this id.
        count.setText(String.valueOf(value == null ? 0 : value));
        count.setPadding(DeviceInfo.dpToPx(4), 0, 0, 0);
        chip.addView(count);

        TextView name = new TextView(getContext());
        name.setTag(NAME_TAG);
        name.setText(reaction.getName());
        name.setPadding(DeviceInfo.dpToPx(4), 0, 0, 0);
        // Chips built after setReactionsText follow the stored flag, so a rebind keeps names shown
        // or hidden.
        name.setVisibility(showNames ? VISIBLE : GONE);
        chip.addView(name);
        return chip;
    }
}
