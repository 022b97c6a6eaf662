package autoplay;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import chat.ChatListItem;

import java.util.ArrayList;

/**
 * A feed list whose items may carry media that plays by itself as it scrolls into view. It keeps
 * the feed's media objects and the autoplay setting. No player is attached here, so pausing stops
 * the list's scrolling and releasing drops the media objects and the adapter.
 */
public class AutoplayRecyclerView extends RecyclerView {

    private final ArrayList<ChatListItem> mediaObjects = new ArrayList<>();
    private AutoplayState autoplayState = AutoplayState.AUTOPLAY_STATE_AUTO;
    private boolean paused;

    public AutoplayRecyclerView(Context context) {
        super(context);
    }

    public AutoplayRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the feed's items, in place of the ones kept before; null keeps none. */
    public void setMediaObjects(ArrayList<ChatListItem> items) {
        mediaObjects.clear();
        if (items != null) {
            mediaObjects.addAll(items);
        }
    }

    /** Sets when media plays by itself; null keeps the current setting. */
    public void setAutoplayStatus(AutoplayState state) {
        if (state != null) {
            autoplayState = state;
        }
    }

    /** The screen went to the background: scrolling stops and nothing starts playing. */
    public void pause() {
        paused = true;
        stopScroll();
    }

    /** The screen is back in the foreground. */
    public void resume() {
        paused = false;
    }

    /** The list's view is going away: the media objects and the adapter are dropped. */
    public void release() {
        paused = true;
        stopScroll();
        mediaObjects.clear();
        setAdapter(null);
    }
}
