/*
 * Decides whether the Whatsup screen has anything to show for an AppStatus and, if so, starts
 * WhatsupActivity for a result. shouldShow runs its checks in a fixed priority order. Those checks
 * read postponement data and per-user visit timestamps from AppDatabase, keyed by the current
 * UserSession id. launch depends on that decision and forwards the activity result to a
 * ResultCallback. hasAnyContent is a looser test that ignores timestamps and postponements.
 */
package app.whatsup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.valtevel.woworker.beans.PostponeSurvey;
import com.valtevel.woworker.beans.PostponeSurveyInfo;
import com.valtevel.woworker.beans.WhatsupStory;
import com.valtevel.woworker.beans.WhatsupSurvey;
import com.valtevel.woworker.ui.whatsup.WhatsupActivity;

import app.activities.BaseActivity;
import app.model3.AppStatus;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import strings.StringDecoder;

/**
 * WhatsupLauncher
 * Centralized logic to launch WhatsupActivity only when content is available.
 *
 * - Avoid launching WhatsupActivity when there is no content
 */
public class WhatsupLauncher {

    /**
     * Must be a BaseActivity whenever launch starts the screen, because launch casts it to both
     * BaseActivity and Activity.
     */
    private final Context context;
    private final AppDatabase cache;

    public WhatsupLauncher(Context context) {
        this.context = context;
        this.cache = AppDatabase.getInstance(context);
    }

    /**
     * Returns false only when shouldShow finds nothing. It still returns true when the activity is
     * not started because the context is null or inactive, or WhatsupActivity is not stopped.
     */
    public boolean launch(AppStatus appStatus, ResultCallback resultCallback) {
        if (!shouldShow(appStatus)) return false;

        if (context != null && ((BaseActivity) context).isActive() && WhatsupActivity.isStopped()) {
            Intent intent = new Intent(context, WhatsupActivity.class);
            intent.putExtra(StringDecoder.decode(-530124977409469L), appStatus);
            ((BaseActivity) context).launchForResult(
                    intent,
                    result -> onResultReceived(resultCallback, result),
                    androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context)
            );
        }

        return true;
    }

    public boolean shouldShow(AppStatus status) {
        // Loaded before any check, so it is read even in single mode.
        PostponeSurvey postponeSurvey = cache.getPostponeSurvey();

        // Each later flag is computed only when every earlier one is false, so evaluation stops at
        // the first true check. For example, with getPasswordExpired() == 1, no surveys, stories
        // or timestamps are consulted.
        boolean singleMode = isSingleMode(status);
        boolean hasActions = !singleMode && hasActions(status);
        boolean hasSurveysToShow = !singleMode && !hasActions && hasPostponableSurveys(status, postponeSurvey);
        boolean hasUnseenPosts = !singleMode && !hasActions && !hasSurveysToShow && hasUnseenStories(status);
        boolean hasUnseenProcesses = !singleMode && !hasActions && !hasSurveysToShow && !hasUnseenPosts && hasUnseenProcesses(status);
        boolean wasShownRecently = !singleMode && !hasActions && !hasSurveysToShow && !hasUnseenPosts && !hasUnseenProcesses && wasShownRecently(status);

        return singleMode
                || hasActions
                || hasSurveysToShow
                || hasUnseenPosts
                || hasUnseenProcesses
                || wasShownRecently;
    }

    /**
     * Only a value of exactly 1 counts; every other value falls through to the next checks.
     */
    private boolean isSingleMode(AppStatus appStatus) {
        return appStatus.getPasswordExpired() == 1;
    }

    private boolean hasActions(AppStatus appStatus) {
        boolean hasLegalTexts = !appStatus.getLegalTexts().isEmpty();
        return hasLegalTexts;
    }

    /**
     * A survey is showable when it was never postponed. It is also showable when it is mandatory
     * and has been postponed at least 3 times or its postpone time is over. A non-mandatory survey
     * with postpone info is never showable. The loop continues after a hit, and an empty list
     * gives false.
     */
    private boolean hasPostponableSurveys(AppStatus status, PostponeSurvey postponeSurvey) {
        boolean hasShowableSurvey = false;
        for (WhatsupSurvey whatsupSurvey : status.getSurveys()) {
            PostponeSurveyInfo postponeSurveyInfo = postponeSurvey.searchInfoSurveyById(whatsupSurvey.getId());
            boolean canShowSurvey =
                    postponeSurveyInfo == null ||
                            ((whatsupSurvey.isMandatory() && (postponeSurveyInfo.getCountPostpone() >= 3 || postponeSurveyInfo.timePostponeFinish(System.currentTimeMillis()))));

            if (canShowSurvey) hasShowableSurvey = true;
        }
        return hasShowableSurvey;
    }

    /**
     * True if any non-null post has no stored visit time for this user, or a visit older than one
     * hour (3,600,000 ms). A stored value that is not a number is ignored, so that story counts as
     * seen. Without a UserSession the result is false.
     */
    private boolean hasUnseenStories(AppStatus status) {
        boolean showStories = false;
        UserSession userSession = UserSession.getInstance( context );
        if (userSession != null) {
            for (WhatsupStory whatsupStory : status.getPosts()) {
                if (whatsupStory != null) {
                    String lastVisit = cache.loadValue(PreferenceKeys.storyVisitKey(whatsupStory.getId(), userSession.getId()));
                    if (lastVisit == null) {
                        // no existe SharedPreferences, entonces mostrar
                        showStories = true;
                    } else{
                        try {
                            long previousDate = Long.parseLong(lastVisit);
                            long currentDate = System.currentTimeMillis();
                            int hoursToExpire = 1;
                            if (currentDate - previousDate > (hoursToExpire * 60 * 60 * 1000)) {
                                // SharedPreferences ha expirado y por tanto hay que mostrar la alerta.
                                showStories = true;
                            }
                        } catch (NumberFormatException e) {

                        }
                    }
                }
            }
        }
        return showStories;
    }

    /**
     * Same rule as stories but with a 24-hour window: 24 * 60 * 60 * 1000 = 86,400,000 ms, which
     * still fits in an int.
     */
    private boolean hasUnseenProcesses(AppStatus status) {
        boolean showProcesses = false;
        UserSession userSession = UserSession.getInstance(context);
        if (userSession != null) {
            for (com.valtevel.woworker.beans.Process p : status.getProcesses()) {
                String lastVisit = cache.loadValue(PreferenceKeys.processVisitKey(p.getId(), userSession.getId()));
                if (lastVisit == null) {
                    // no existe SharedPreferences, entonces mostrar
                    showProcesses = true;
                } else{
                    try {
                        long previousDate = Long.parseLong(lastVisit);
                        long currentDate = System.currentTimeMillis();
                        int hoursToExpire = 24;
                        if (currentDate - previousDate > (hoursToExpire * 60 * 60 * 1000)) {
                            // SharedPreferences ha expirado y por tanto hay que mostrar la alerta.
                            showProcesses = true;
                        }
                    } catch (NumberFormatException e) {

                    }
                }
            }
        }
        return showProcesses;
    }

    /**
     * Applies only when the status reports an organization disconnection. It is then true if no
     * last-shown time is stored for the user, or that time is over an hour old.
     * WhatsupPresenter.saveTimestamp writes that value. An unparsable value or a missing session
     * gives false.
     */
    private boolean wasShownRecently(AppStatus status) {
        if (status.isOrganizationDisconnection()) {
            UserSession userSession = UserSession.getInstance(context);
            if (userSession != null) {
                String lastShownValue = cache.loadValue(PreferenceKeys.lastWhatsupShownKey(userSession.getId()));
                if (lastShownValue == null) return true;
                try {
                    long lastShown = Long.parseLong(lastShownValue);
                    long currentDate = System.currentTimeMillis();
                    if (currentDate - lastShown > 60 * 60 * 1000) {
                        return true;
                    }
                } catch (NumberFormatException ignored) {}
            }
        }
        return false;
    }

    /**
     * Unlike shouldShow, this only checks that each list is non-empty, ignoring postponements and
     * visit times. A status holding only postponed surveys or already-seen stories still counts as
     * having content.
     */
    public boolean hasAnyContent(AppStatus status) {
        boolean singleMode = isSingleMode(status);
        boolean empty = status.getLegalTexts().isEmpty();
        boolean surveys = !status.getSurveys().isEmpty();
        boolean posts = !status.getPosts().isEmpty();
        boolean processes = !status.getProcesses().isEmpty();
        boolean wasShownRecently = status.isOrganizationDisconnection();
        return singleMode
                || !empty
                || surveys
                || posts
                || processes
                || wasShownRecently;
    }

    private void onResultReceived(ResultCallback resultCallback, ActivityResult result) {
        deliverResult(result, resultCallback);
    }

    /**
     * With a null callback the result is dropped.
     */
    private void deliverResult(ActivityResult result, ResultCallback callback) {
        if (callback != null) {
            callback.onActivityResult(result.getResultCode(), result.getData());
        }
    }
}
