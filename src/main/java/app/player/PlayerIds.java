/*
 * Holds integer view ids for the player layout and its background as constants.
 */
package app.player;

public final class PlayerIds {
    public static final int playerLayoutId = 2131231021;
    public static final int playerBackgroundId = 2131231168;
}
