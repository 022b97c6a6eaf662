package com.valtevel.woworker;

import android.app.Activity;
import android.app.Application;

import client.ApiClient;

/**
 * The application class: sets up the backend client and keeps the activity in the foreground.
 * <p>
 * The static flags are set to 1 by screens that leave the app on purpose (an update, a picker,
 * an external intent) or end the session, so the returning code can tell why it was left.
 */
public class AndroidApplication extends Application {

    /** Set when an in-app update flow starts. */
    public static int updateMode;
    /** Set when a form opens a file or image picker. */
    public static int pickMode;
    /** Set when a profile opens external content (mail, phone, web). */
    public static int externalLaunchFlag;
    /** Set when an attachment picker is requested. */
    public static int pickerRequest;
    /** Set when the attach picker hands off to a camera or gallery intent. */
    public static int externalIntentFlag;
    /** Set when the session ended through an authorization error. */
    public static int sessionState;

    private Activity currentActivity;

    /**
     * Gives the backend client its context. Needs no network or Play services.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.init(this);
    }

    /**
     * @return the activity that registered itself last (in onCreate or onResume), or null.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * @param activity the activity now in front, or null when it leaves.
     */
    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }
}
