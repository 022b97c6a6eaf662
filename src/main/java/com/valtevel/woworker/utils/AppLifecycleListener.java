package com.valtevel.woworker.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.activities.ProgressCallback;

/**
 * Tells whether the app is in the foreground, counting the started activities, and tells the
 * registered main screen when the app comes back ({@code onShow}) or goes to the background
 * ({@code onHide}).
 */
public final class AppLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private static AppLifecycleListener instance;
    private static Application application;
    private static ProgressCallback callback;
    private static int startedActivities;
    private static boolean foreground;

    private AppLifecycleListener() {
    }

    /**
     * Starts tracking the app's activities (once per process) and makes {@code listener} the one
     * told of foreground changes, replacing the one before. The app counts as in the foreground
     * from here; the registering activity is counted when it starts.
     *
     * @param activity the registering activity.
     * @param listener told of the changes.
     */
    public static synchronized void register(Activity activity, ProgressCallback listener) {
        callback = listener;
        if (instance == null) {
            instance = new AppLifecycleListener();
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(instance);
            startedActivities = 0;
            foreground = true;
        }
    }

    /**
     * Forgets {@code listener} if it is the registered one.
     *
     * @param listener the listener to drop.
     */
    public static synchronized void unregister(ProgressCallback listener) {
        if (callback == listener) {
            callback = null;
        }
    }

    /**
     * @return true while at least one activity of the app is started.
     */
    public static synchronized boolean isInForeground() {
        return foreground;
    }

    /**
     * Forgets the counted activities: the app counts as in the background until an activity
     * starts again.
     */
    public static synchronized void resetState() {
        startedActivities = 0;
        foreground = false;
    }

    /**
     * Stops tracking and drops the listener (used on logout); the next register starts over.
     */
    public static synchronized void reset() {
        if (application != null && instance != null) {
            application.unregisterActivityLifecycleCallbacks(instance);
        }
        instance = null;
        application = null;
        callback = null;
        resetState();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ProgressCallback toNotify = null;
        synchronized (AppLifecycleListener.class) {
            startedActivities++;
            if (!foreground) {
                foreground = true;
                toNotify = callback;
            }
        }
        if (toNotify != null) {
            toNotify.onShow();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ProgressCallback toNotify = null;
        synchronized (AppLifecycleListener.class) {
            startedActivities = Math.max(0, startedActivities - 1);
            if (startedActivities == 0 && foreground) {
                foreground = false;
                toNotify = callback;
            }
        }
        if (toNotify != null) {
            toNotify.onHide();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
