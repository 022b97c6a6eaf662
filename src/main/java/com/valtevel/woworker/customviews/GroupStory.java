package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of a story cell that holds the story's group. Layouts place it; binders fill it with
 * their own views.
 */
public class GroupStory extends LinearLayout {

    public GroupStory(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public GroupStory(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
