package app.links;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.deeplink.DeepLinkData;

/**
 * Opens the deep links whose type is not a number: named links that point at an address, which
 * the system opens (a browser or the app that owns the address). Numbered types are the app's
 * own screens and go through IntentFactory instead.
 */
public class LinkResolver {

    /**
     * @param type the link's type.
     * @return true when the type is not a whole number.
     */
    public boolean isNativeLink(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        try {
            Integer.parseInt(type.trim());
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * @return a view intent for the link's address (its url, else its value), or null when it has
     * none.
     */
    public Intent resolve(DeepLinkData deepLinkData, Activity activity) {
        String address = !TextUtils.isEmpty(deepLinkData.getExtra())
                ? deepLinkData.getExtra()
                : deepLinkData.getValue();
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address.trim()));
        // Only addresses some app can open are returned, so the caller never starts nothing.
        return intent.resolveActivity(activity.getPackageManager()) != null ? intent : null;
    }
}
