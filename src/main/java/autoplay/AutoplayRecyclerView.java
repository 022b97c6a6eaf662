package autoplay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import chat.ChatHeaderItem;
import chat.ChatListItem;
import video.VideoPlayerView;

import java.util.ArrayList;

/**
 * A feed list whose items may carry a video that plays by itself as it scrolls into view. It keeps
 * the feed's media objects (one per adapter position; the video of a row is its item's header)
 * and the autoplay setting. When the list comes to rest, the first row fully on screen whose item
 * has a video plays it in the row's VideoPlayerView, and the one played before stops: always
 * (AUTOPLAY_STATE_FOREVER), only on a network that is not metered (AUTOPLAY_STATE_AUTO) or never
 * (AUTOPLAY_STATE_NEVER). Pausing and releasing stop it.
 */
public class AutoplayRecyclerView extends RecyclerView {

    private final ArrayList<ChatListItem> mediaObjects = new ArrayList<>();
    private AutoplayState autoplayState = AutoplayState.AUTOPLAY_STATE_AUTO;
    private boolean paused;
    private VideoPlayerView playing;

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
        post(this::playVisibleVideo);
    }

    /** Sets when media plays by itself; null keeps the current setting. */
    public void setAutoplayStatus(AutoplayState state) {
        if (state != null) {
            autoplayState = state;
        }
        post(this::playVisibleVideo);
    }

    /** The screen went to the background: scrolling and the playing video stop. */
    public void pause() {
        paused = true;
        stopScroll();
        stopPlaying();
    }

    /** The screen is back in the foreground: the video in view plays again. */
    public void resume() {
        paused = false;
        post(this::playVisibleVideo);
    }

    /** The list's view is going away: the video stops, the media objects and the adapter are dropped. */
    public void release() {
        paused = true;
        stopScroll();
        stopPlaying();
        mediaObjects.clear();
        setAdapter(null);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            playVisibleVideo();
        }
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        if (playing != null && isDescendant(child, playing)) {
            stopPlaying();
        }
    }

    /** Plays the video of the first row fully in view that has one, when the setting allows. */
    private void playVisibleVideo() {
        if (paused || !isAutoplayAllowed()) {
            stopPlaying();
            return;
        }
        VideoPlayerView next = null;
        String url = null;
        for (int i = 0; i < getChildCount() && next == null; i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            String video = videoAt(position);
            if (!TextUtils.isEmpty(video) && child.getTop() >= 0 && child.getBottom() <= getHeight()) {
                next = findPlayer(child);
                url = video;
            }
        }
        if (next != playing) {
            stopPlaying();
        }
        if (next != null) {
            playing = next;
            next.startAutoplay(url);
        }
    }

    private boolean isAutoplayAllowed() {
        if (autoplayState == AutoplayState.AUTOPLAY_STATE_FOREVER) {
            return true;
        }
        if (autoplayState == AutoplayState.AUTOPLAY_STATE_NEVER) {
            return false;
        }
        ConnectivityManager connectivity = getContext().getSystemService(ConnectivityManager.class);
        return connectivity != null && !connectivity.isActiveNetworkMetered();
    }

    /** The video of the item at the adapter position, or null. */
    private String videoAt(int position) {
        if (position < 0 || position >= mediaObjects.size()) {
            return null;
        }
        Object header = mediaObjects.get(position).getHeader();
        if (header instanceof ChatHeaderItem) {
            return ((ChatHeaderItem) header).getUrl();
        }
        return header instanceof String ? (String) header : null;
    }

    private void stopPlaying() {
        if (playing != null) {
            playing.stopAutoplay();
            playing = null;
        }
    }

    private static VideoPlayerView findPlayer(View view) {
        if (view instanceof VideoPlayerView) {
            return (VideoPlayerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                VideoPlayerView found = findPlayer(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isDescendant(View parent, View view) {
        for (Object current = view; current instanceof View; current = ((View) current).getParent()) {
            if (current == parent) {
                return true;
            }
        }
        return false;
    }
}
