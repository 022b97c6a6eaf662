/*
 * Stacks a 64 dp picture, a centred name and a centred count in one vertical cell. init builds the
 * children once and bind fills them from an AwardItem, so one cell can be bound again to another
 * award, as in a recycled grid.
 */
package widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import api.parser.DeviceInfo;
import items.AwardItem;

/**
 * A cell of the awards grid: the award's picture, its name and how many the user has, in the
 * award's colour. Tapping it runs the award's click listener.
 */
public class AwardItemView extends LinearLayout {

    private ImageView imageView;
    private TextView nameView;
    private TextView countView;

    public AwardItemView(Context context) {
        super(context);
        init();
    }

    public AwardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DeviceInfo.dpToPx(8);
        setPadding(padding, padding, padding, padding);
        int size = DeviceInfo.dpToPx(64);
        imageView = new ImageView(getContext());
        addView(imageView, new LayoutParams(size, size));
        nameView = new TextView(getContext());
        nameView.setGravity(Gravity.CENTER);
        addView(nameView);
        countView = new TextView(getContext());
        countView.setGravity(Gravity.CENTER);
        addView(countView);
    }

    /** Shows the award. */
    public void bind(AwardItem item) {
        nameView.setText(item.getName());
        countView.setText(String.valueOf(item.getCount()));
        // A colour resource of 0 means no colour is given, and the count's text colour is then
        // left as it was.
        if (item.getColorRes() != 0) {
            countView.setTextColor(ContextCompat.getColor(getContext(), item.getColorRes()));
        }
        // Glide loads into the view with the application context. With no image, the drawable is
        // cleared so that a cell bound again does not keep the previous award's picture.
        if (!TextUtils.isEmpty(item.getImage())) {
            Glide.with(getContext().getApplicationContext()).load(item.getImage()).into(imageView);
        } else {
            imageView.setImageDrawable(null);
        }
        setOnClickListener(item.getClickListener());
    }
}
