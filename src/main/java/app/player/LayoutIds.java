/*
 * Holds the integer layout resource id that PlayerViewFactory inflates.
 */
package app.player;

public final class LayoutIds {
    public static final int playerViewLayoutId = 2131493029;
}
