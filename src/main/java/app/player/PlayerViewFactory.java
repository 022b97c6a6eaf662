/*
 * Inflates the player layout into a new PlayerViewCustom.
 */
package app.player;

import android.content.Context;
import android.view.LayoutInflater;

import com.happydonia.exoplayer.views.PlayerViewCustom;

public class PlayerViewFactory {
    public PlayerViewCustom createPlayerView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // No parent is given, so layout attributes on the root are ignored until a caller adds it.
        // The root must be a PlayerViewCustom or the cast fails.
        return (PlayerViewCustom) inflater.inflate(LayoutIds.playerViewLayoutId, null, false);
    }
}
