/*
 * Callbacks from ActivityNavigator for links it hands back instead of launching, and for user
 * mismatches.
 */
package app.navigation2;

public interface NavigationCallback {
    void onNativeRedirect(String type, String value, String url);
    void onUserMismatch(String link, String userId);
}
