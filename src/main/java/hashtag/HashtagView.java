package hashtag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.utils.AppUtils;

import app.brinonex.PostActionListener;
import app.model3.HashtagResponse;
import api.parser.DeviceInfo;

/**
 * A post's hashtag as a chip. The user's followed hashtags (the config) decide whether the chip
 * is filled; tapping it unfollows a followed hashtag (onHashtagRemoved) and follows any other
 * (onHashtagAdded).
 */
public class HashtagView extends LinearLayout {

    private final HashtagResponse config;
    private final TextView chip;
    private final GradientDrawable background = new GradientDrawable();
    private Hashtag hashtag;
    private boolean followed;
    private PostActionListener listener;

    public HashtagView(Context context, HashtagResponse config) {
        super(context);
        this.config = config;
        setGravity(Gravity.CENTER_VERTICAL);
        chip = new TextView(context);
        int horizontal = DeviceInfo.dpToPx(12);
        int vertical = DeviceInfo.dpToPx(4);
        chip.setPadding(horizontal, vertical, horizontal, vertical);
        background.setCornerRadius(DeviceInfo.dpToPx(14));
        chip.setBackground(background);
        chip.setOnClickListener(v -> toggle());
        addView(chip);
    }

    /** Shows the hashtag; it is followed when the config lists it. */
    public void setHashtag(String text) {
        hashtag = null;
        followed = false;
        if (config != null && text != null) {
            for (Hashtag candidate : config.getHashtags()) {
                if (text.equals(candidate.getHashtag())) {
                    hashtag = candidate;
                    followed = true;
                    break;
                }
            }
        }
        // A hashtag the user doesn't follow is followed under the chip's own text.
        if (hashtag == null) {
            hashtag = new Hashtag();
            hashtag.setHashtag(text);
        }
        chip.setText(text == null ? null : (text.startsWith("#") ? text : "#" + text));
        render();
    }

    /** The listener told when the hashtag is followed or unfollowed. */
    public void setIHashtagEvent(PostActionListener listener) {
        this.listener = listener;
    }

    private void toggle() {
        if (listener == null) {
            return;
        }
        Hashtag target = hashtag != null ? hashtag : new Hashtag();
        if (followed) {
            listener.onHashtagRemoved(target);
        } else {
            listener.onHashtagAdded(target);
        }
        followed = !followed;
        render();
    }

    private void render() {
        int color = AppUtils.mainColor;
        if (followed) {
            background.setColor(color);
            background.setStroke(0, color);
            chip.setTextColor(0xFFFFFFFF);
        } else {
            background.setColor(0x00000000);
            background.setStroke(DeviceInfo.dpToPx(1), color);
            chip.setTextColor(color);
        }
    }
}
