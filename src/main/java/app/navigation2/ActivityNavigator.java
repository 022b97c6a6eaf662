/*
 * Turns deep link data into screen launches. start reads the type, value, url, notification id and
 * user id from launch extras into pendingLink. It navigates only when the session's company id
 * equals the link's user id; otherwise it reports the link's user id through
 * listener.onUserMismatch. navigate first sends types that DeepLinkResolver treats as native
 * through that resolver. Other types are read as integers: types 4, 5, 7, 9 and 15 go back to the
 * listener when allowNativeRedirect is set, and the rest become an IntentFactory intent. Type 16
 * is launched for a result through BaseActivity, and a result carrying a MainNavigationTarget goes
 * to MainLeftActivity.bindWorkingHours, so that path needs the activity to be both.
 */
package app.navigation2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.core.app.ActivityOptionsCompat;

import com.valtevel.woworker.ui.main.navigation.MainLeftActivity;

import app.activities.BaseActivity;
import app.model3.MainNavigationTarget;
import app.model3.UserSession;
import strings.StringDecoder;

import app.deeplink.DeepLinkData;
import intents.IntentFactory;

import app.links.LinkResolver;

public class ActivityNavigator {

    // ===== Dependencies =====
    private final Activity activity;
    private final NavigationCallback listener;
    /**
     * When true, types 4, 5, 7, 9 and 15 are handed to listener.onNativeRedirect instead of being
     * launched.
     */
    private final boolean allowNativeRedirect;

    /**
     * Set only by parseExtras. start, which calls parseExtras, must run before navigateToPending
     * is used.
     */
    private DeepLinkData pendingLink;

    // ===== Constructor =====
    public ActivityNavigator(Activity activity, NavigationCallback listener,
                             boolean allowNativeRedirect) {
        this.listener = listener;
        this.activity = activity;
        this.allowNativeRedirect = allowNativeRedirect;
    }

    // ===== Public API =====
    public void start(Bundle extras) {
        parseExtras(extras);

        if (isCurrentUser()) {
            navigateToPending();
        } else if (listener != null) {
            // Sends a fixed decoded string together with the user id taken from the link.
            listener.onUserMismatch(StringDecoder.decode(-554138139561405L), pendingLink.getUserId());
        }
    }

    public void navigate(DeepLinkData deepLinkData) {
        // A link with no type ends navigation and launches nothing.
        if (deepLinkData.getType() == null) {
            return;
        }

        Intent intent = null;
        ActivityOptionsCompat activityOptions = null;
        // Zero means a plain startActivity. It becomes 16 only for type 16, which selects the
        // launch-for-result path.
        int REQUEST_CODE_LAUNCH_FOR_RESULT = 0;

        LinkResolver linkResolver = new DeepLinkResolver();
        boolean isNativeLink = linkResolver.isNativeLink(deepLinkData.getType());
        if(isNativeLink){
            intent = linkResolver.resolve(deepLinkData, activity);
        } else {
            // From here the type must parse as an integer, since Integer.parseInt throws
            // NumberFormatException otherwise. Type 0 stops without launching.
            if(Integer.parseInt(deepLinkData.getType()) == 0) return;

            // These types are handed to the listener when native redirects are allowed
            if (allowNativeRedirect && (
                    4 == Integer.parseInt(deepLinkData.getType())
                            || 5 == Integer.parseInt(deepLinkData.getType())
                            || 7 == Integer.parseInt(deepLinkData.getType())
                            || 9 == Integer.parseInt(deepLinkData.getType())
                            || 15 == Integer.parseInt(deepLinkData.getType())
            )) {

                // No intent is built on this branch, so the launch block below is skipped and the
                // listener alone handles the link.
                if (listener != null) {
                    listener.onNativeRedirect(
                            deepLinkData.getType(),
                            deepLinkData.getValue(),
                            deepLinkData.getExtra()
                    );
                }

            } else {
                Intent intentSent = new IntentFactory().create(deepLinkData, activity);
                // Only type 22 gets the fade-in and fade-out transition options for startActivity.
                if (22 == Integer.parseInt(deepLinkData.getType())) {
                    activityOptions = ActivityOptionsCompat
                            .makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out);
                }
                // For example, type "16" sets the request code to 16. The launch then goes through
                // launchForResult with fade animations, and its result reaches onActivityResult.
                if(deepLinkData.getType().equals(String.valueOf(16))) {
                    REQUEST_CODE_LAUNCH_FOR_RESULT = Integer.parseInt(deepLinkData.getType());
                }
                intent = intentSent;
            }
        }

        // The intent stays null when the type was redirected to the listener or when the resolver
        // returned null.
        if (intent != null) {
            if(REQUEST_CODE_LAUNCH_FOR_RESULT == 0) {
                // Without transition options, null is passed instead of an options bundle.
                activity.startActivity(intent, activityOptions==null ? null : activityOptions.toBundle());
            } else {
                ((BaseActivity)activity).launchForResult(intent, result -> onActivityResult(result), ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out));
            }
        }
    }

    public void navigateToPending() {
        navigate(pendingLink);
    }

    // ===== Internal =====
    private void parseExtras(Bundle extras) {

        // Each absent key gets the decoded default from getBundleString.
        String type = getBundleString(extras, StringDecoder.decode(-554232628841917L));
        String value = getBundleString(extras, StringDecoder.decode(-554279873482173L));
        String url = getBundleString(extras, StringDecoder.decode(-554301348318653L));
        String notificationId = getBundleString(extras, StringDecoder.decode(-554344297991613L));
        String userId = getBundleString(extras, StringDecoder.decode(-554382952697277L));

        // When this second key is present, its value replaces the notification id read above.
        if (extras.containsKey(StringDecoder.decode(-554413017468349L))) {
            notificationId = getBundleString(extras, StringDecoder.decode(-554464557075901L));
        }

        // TextUtils.isEmpty covers both null and "", and either case becomes "-1".
        if (TextUtils.isEmpty(notificationId)) {
            notificationId = String.valueOf(-1);
        }

        pendingLink = new DeepLinkData(type, value, url, notificationId, userId);
    }

    private String getBundleString(Bundle bundle, String key) {
        String defaultValue = StringDecoder.decode(-554516096683453L);
        // Because of the containsKey check, a key that is present but maps to null returns null,
        // not the default.
        return bundle.containsKey(key)
                ? bundle.getString(key)
                : defaultValue;
    }

    private boolean isCurrentUser() {
        UserSession user = UserSession.getInstance(activity);
        // Compares the session company's id with the link's user id. This needs a non-null company
        // and company id; a null link user id compares as not equal.
        return user != null
                && user.getCompany().getId().equals(pendingLink.getUserId());
    }

    private void onActivityResult(ActivityResult result) {
        // Only a RESULT_OK result with data that holds a target reaches bindWorkingHours; every
        // other result is ignored.
        if(result.getResultCode() == Activity.RESULT_OK){
            Intent data = result.getData();
            if(data != null) {
                MainNavigationTarget target = (MainNavigationTarget) data.getSerializableExtra(StringDecoder.decode(-535059894832573L));
                if (target != null)
                    ((MainLeftActivity)activity).bindWorkingHours(target);
            }
        }
    }
}
