package widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import poll.PollOptionListener;

/**
 * One option of a poll being written: its number and a field for its text.
 */
public class PollOptionView extends LinearLayout {

    private TextView titleView;
    private EditText input;

    public PollOptionView(Context context) {
        super(context);
        init();
    }

    public PollOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        titleView = new TextView(getContext());
        addView(titleView);
        input = new EditText(getContext());
        input.setEnabled(false);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Tells the poll editor's logic each time the option's text changes. */
    public void setListener(PollOptionListener listener) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.validateOptions();
            }
        });
    }

    /** Puts the option's text in the field. */
    public void setText(String text) {
        input.setText(text);
    }

    /** The option's text, trimmed. */
    public String getText() {
        return input.getText().toString().trim();
    }

    /** Shows the option's number (from 1). */
    public void setTitle(int number) {
        titleView.setText(String.valueOf(number));
    }

    /** Lets the user write the option. */
    public void enable() {
        input.setEnabled(true);
    }

    /** Removes the error shown on the field. */
    public void clearError() {
        input.setError(null);
    }
}
