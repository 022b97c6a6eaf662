package com.valtevel.woworker.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valtevel.woworker.beans.Reaction;

/**
 * A comment box: a text field and a send button. Sending passes the text to the listener and
 * empties the field; empty text is not sent.
 */
public class CommentView extends LinearLayout {

    /** Receives what the user sends from the box. */
    public interface CommentListener {
        void onReactionSelected(Reaction reaction, String comment);
    }

    private EditText input;
    private CommentListener listener;

    public CommentView(Context context) {
        super(context);
        init();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(getContext());
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ImageButton send = new ImageButton(getContext());
        send.setImageResource(android.R.drawable.ic_menu_send);
        send.setOnClickListener(v -> send());
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text) || listener == null) {
            return;
        }
        // The box has no reaction picker, so comments go without a reaction.
        listener.onReactionSelected(null, text);
        input.setText(null);
    }
}
