package share;

/**
 * The wall screen as its share menu (MoreMenu) sees it. Implemented by WallFragment.
 */
public interface ShareListener {
    /** A post was shared: the wall reloads its posts so that their counters are current. */
    void reloadPosts();

    /** Enables or disables the wall's publish button. */
    void setButtonEnabled(boolean value);
}
