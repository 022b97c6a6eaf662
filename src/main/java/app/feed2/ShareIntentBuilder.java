package app.feed2;

import android.app.Activity;
import android.content.Intent;

import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.ui.profile.detail_option.detail_information.ProfileOptionInfoActivity;

import app.model3.UserData;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Helper of the profile's information screen: builds the Intent that opens it and orders the
 * information entries it lists.
 */
public class ShareIntentBuilder {

    private final Activity activity;
    private final boolean ownProfile;

    /**
     * @param activity   the screen that opens the information screen.
     * @param ownProfile true on the user's own profile, where hidden entries are listed too.
     */
    public ShareIntentBuilder(Activity activity, boolean ownProfile) {
        this.activity = activity;
        this.ownProfile = ownProfile;
    }

    /**
     * @param profile the profile whose information the screen lists.
     * @return the Intent that opens the profile's information screen, from an option's cell.
     */
    public Intent build(UserData profile) {
        return new Intent(activity, ProfileOptionInfoActivity.class)
                .putExtra(StringDecoder.decode(-311008630869437L), profile)
                .putExtra(StringDecoder.decode(-309565521857981L), true);
    }

    /**
     * Orders the entries by their order field (stable for equal values). On another user's
     * profile, hidden entries are left out.
     *
     * @param infos the entries; null gives an empty list.
     * @return a new list; the given one is not changed.
     */
    public ArrayList<UserInfo> sortInfos(ArrayList<UserInfo> infos) {
        ArrayList<UserInfo> sorted = new ArrayList<>();
        if (infos != null) {
            for (UserInfo info : infos) {
                if (info != null && (ownProfile || !info.isHidden())) {
                    sorted.add(info);
                }
            }
        }
        Collections.sort(sorted, Comparator.comparingInt(UserInfo::getOrder));
        return sorted;
    }
}
