package lifecycle;

/**
 * Tells the app's screens that the user came back from an external content page opened from a
 * link.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * Called when such a page is closed: as ProfileActivity does when opened from a link, the
     * registered screens are told they are shown again.
     */
    public static void onExternalContentClosed() {
        LifecycleRegistry.notifyResume();
    }
}
