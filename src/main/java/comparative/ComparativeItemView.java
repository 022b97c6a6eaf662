/*
 * Builds its row in code: a square picture beside a column with the name above the e-mail. bind
 * refills these three views, so an adapter can reuse one view for many people.
 */
package comparative;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.ComparativeItem;

import android.widget.ImageView;

/**
 * One person in the vacations comparison: picture, name and e-mail.
 */
public class ComparativeItemView extends LinearLayout {

    private final ImageView image;
    private final TextView name;
    private final TextView email;

    public ComparativeItemView(Context context, ComparativeItem item) {
        super(context);
        setOrientation(HORIZONTAL);
        // This is 8 dp in pixels: at density 2 it is 16 px, which makes the picture 80 px square.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        image = new ImageView(context);
        int size = padding * 5;
        addView(image, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        name = new TextView(context);
        email = new TextView(context);
        texts.addView(name);
        texts.addView(email);
        // A width of 0 with weight 1 lets the text column take all the width left after the
        // picture.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bind(item);
    }

    /** Shows another person in this view. */
    void bind(ComparativeItem item) {
        name.setText(item.getName());
        email.setText(item.getEmail());
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            Glide.with(getContext()).load(item.getImage()).into(image);
        } else {
            // Clearing the picture keeps a reused view from showing the previous person's picture
            // when this person has none.
            image.setImageDrawable(null);
        }
    }
}
