package intents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.ui.working_hours.wh_detail.WorkingHoursDetailTabsActivity;
import com.valtevel.woworker.utils.AppUtils;

import app.deeplink.DeepLinkData;
import app.multimedia.ui.NotificationIntentFactory;
import strings.StringDecoder;

/**
 * Builds the Intent that opens what a deep link or a profile entry points at.
 */
public class IntentFactory {

    /** The working hours link: its screen returns the chosen working hours status. */
    private static final int TYPE_WORKING_HOURS = 16;

    private final Activity activity;

    /** A factory for deep links only; the activity comes with each link. */
    public IntentFactory() {
        this(null);
    }

    /** A factory for profile entries, whose intents must resolve on this activity. */
    public IntentFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the app screen of a numbered deep link: the working hours screen for type 16, else
     * the notification screen of the type (post, survey or wall; unknown types open the post).
     * The link's fields travel under the same keys the push payload uses.
     *
     * @param deepLinkData the link; its type must be a whole number.
     * @param activity     the screen that starts the intent.
     */
    public Intent create(DeepLinkData deepLinkData, Activity activity) {
        Intent intent;
        if (Integer.parseInt(deepLinkData.getType()) == TYPE_WORKING_HOURS) {
            intent = new Intent(activity, WorkingHoursDetailTabsActivity.class);
        } else {
            // The map returns one shared instance per type, so a copy gets the extras.
            intent = new Intent(new NotificationIntentFactory(activity).getIntent(deepLinkData.getType()));
        }
        intent.putExtra(StringDecoder.decode(-554232628841917L), deepLinkData.getType());
        intent.putExtra(StringDecoder.decode(-554279873482173L), deepLinkData.getValue());
        intent.putExtra(StringDecoder.decode(-554301348318653L), deepLinkData.getExtra());
        intent.putExtra(StringDecoder.decode(-554382952697277L), deepLinkData.getUserId());
        return intent;
    }

    /**
     * Opens a profile entry outside the app: its url in a browser, an e-mail address in a mail
     * app, a phone number in the dialer.
     *
     * @return the intent, or null when the entry has nothing to open or no app can open it.
     */
    public Intent createIntent(UserInfo info) {
        Intent intent = null;
        String value = info.getValue() != null ? info.getValue().trim() : null;
        if (!TextUtils.isEmpty(info.getUrl())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl().trim()));
        } else if (AppUtils.isValidEmail(value)) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", value, null));
        } else if (!TextUtils.isEmpty(value) && Patterns.PHONE.matcher(value).matches()) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", value, null));
        }
        if (intent != null && activity != null
                && intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = null;
        }
        return intent;
    }
}
