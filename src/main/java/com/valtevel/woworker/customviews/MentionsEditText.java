package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

/**
 * Text input in which coworkers can be mentioned. It knows the group the text is written in, as
 * the people that can be mentioned are that group's members.
 */
public class MentionsEditText extends AppCompatMultiAutoCompleteTextView {

    private String groupId;

    public MentionsEditText(Context context) {
        super(context);
    }

    public MentionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param groupId the id of the group (area) the text is written in.
     */
    public void setGroup(String groupId) {
        this.groupId = groupId;
    }
}
