/*
 * Subclass that passes an activity, user session and database to BaseHelper's constructor and adds
 * no behaviour.
 */
package app.settings;

import android.app.Activity;

import app.model3.UserSession;
import app.navigation.AppDatabase;

import helpers.BaseHelper;

public class UserActionHelper extends BaseHelper {

    public UserActionHelper(Activity activity, UserSession usersession, AppDatabase appdatabase) {
        super(activity, usersession, appdatabase);
    }
}
