package video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import api.parser.DeviceInfo;

/**
 * The place of a video in a post: its thumbnail with a play button over it, sized to the video's
 * aspect ratio across the screen width. Tapping it asks the listener to play the video, once the
 * view is prepared and playing is allowed. Its list may also play the video in place, without
 * sound, while the row is in view (startAutoplay, see AutoplayRecyclerView).
 */
public class VideoPlayerView extends FrameLayout {

    /** Asked to play the video. */
    public interface PlayerListener {
        void onPlay();
    }

    private ImageView thumbnail;
    private ImageView playButton;
    private PlayerListener listener;
    private boolean activeDownload;
    private boolean prepared;
    private String videoUrl;
    private VideoView videoView;

    public VideoPlayerView(Context context) {
        super(context);
        init();
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
        thumbnail = new ImageView(getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(getContext());
        playButton.setImageResource(android.R.drawable.ic_media_play);
        int size = DeviceInfo.dpToPx(56);
        addView(playButton, new LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(v -> play());
    }

    /** The image view the caller loads the thumbnail into. */
    public ImageView getThumbnail() {
        return thumbnail;
    }

    /** Makes the view ready to play: the play button shows. */
    public void prepare() {
        prepared = true;
        playButton.setVisibility(VISIBLE);
    }

    /** Sets the height for the video's width and height (in pixels) across the screen width. */
    public void setSize(int videoWidth, int videoHeight) {
        int width = DeviceInfo.getScreenWidth(getContext());
        int height = videoWidth > 0 && videoHeight > 0 ? width * videoHeight / videoWidth : width * 9 / 16;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /** Whether the video may be fetched and played. */
    public void setActiveDownload(boolean active) {
        this.activeDownload = active;
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** The video this view plays in place when its list plays it by itself; may be null. */
    public void setVideoUrl(String url) {
        this.videoUrl = url;
    }

    /**
     * Plays the video in place, without sound, over the thumbnail (the list does this as the row
     * scrolls into view, see AutoplayRecyclerView). url is the video to play; null or empty uses
     * the one given to setVideoUrl. Nothing happens before prepare, while fetching is not allowed
     * or while it is playing already.
     */
    public void startAutoplay(String url) {
        String source = TextUtils.isEmpty(url) ? videoUrl : url;
        if (!prepared || !activeDownload || TextUtils.isEmpty(source) || videoView != null) {
            return;
        }
        videoView = new VideoView(getContext());
        videoView.setOnPreparedListener(player -> {
            player.setVolume(0f, 0f);
            player.setLooping(true);
        });
        videoView.setOnErrorListener((player, what, extra) -> {
            stopAutoplay();
            return true;
        });
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        playButton.setVisibility(GONE);
        videoView.setVideoURI(Uri.parse(source));
        videoView.start();
    }

    /** Stops the video played in place and shows the thumbnail and play button again. */
    public void stopAutoplay() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
            if (prepared) {
                playButton.setVisibility(VISIBLE);
            }
        }
    }

    private void play() {
        stopAutoplay();
        if (prepared && activeDownload && listener != null) {
            listener.onPlay();
        }
    }
}
