// Stand-in for the maker's own player view com.happydonia.exoplayer.views.PlayerViewCustom (its
// source is not in the project and no registry serves it): a plain, empty FrameLayout that the
// layout inflated by app/player/PlayerViewFactory can use as its root. It plays nothing: there is
// no player here. The app calls none of its members; it only inflates and casts it.
package com.happydonia.exoplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerViewCustom extends FrameLayout {

    public PlayerViewCustom(Context context) {
        super(context);
    }

    public PlayerViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
