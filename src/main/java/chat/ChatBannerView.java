package chat;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.MsgChat;

/**
 * Banner shown at the top of the screen when a chat message arrives: the sender's picture, name
 * and message. It hides itself after a few seconds or when tapped; only one shows at a time.
 */
public class ChatBannerView {

    /** How long the banner stays, in milliseconds. */
    private static final long SHOW_MILLIS = 4000;

    private static boolean displayed;

    private final LinearLayout root;
    private final ImageView picture;
    private final TextView name;
    private final TextView message;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ChatBannerView(Activity activity) {
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        picture = new ImageView(activity);
        root.addView(picture, new LinearLayout.LayoutParams(padding * 5, padding * 5));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        name = new TextView(activity);
        message = new TextView(activity);
        message.setMaxLines(2);
        texts.addView(name);
        texts.addView(message);
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.setOnClickListener(v -> hide());
    }

    /** Whether a banner is on screen now. */
    public static boolean isDisplayed() {
        return displayed;
    }

    public View getView() {
        return root;
    }

    /** Shows the message; the view must already be in a layout. */
    public void bind(MsgChat msg) {
        displayed = true;
        if (msg.getUser() != null) {
            name.setText(msg.getUser().getName());
            if (msg.getUser().getImage() != null && !msg.getUser().getImage().isEmpty()) {
                Glide.with(root.getContext()).load(msg.getUser().getImage()).into(picture);
            }
        }
        message.setText(msg.getMessage());
        handler.postDelayed(this::hide, SHOW_MILLIS);
    }

    private void hide() {
        handler.removeCallbacksAndMessages(null);
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        displayed = false;
    }
}
