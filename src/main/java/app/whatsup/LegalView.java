/*
 * Declares the display and navigation callbacks a screen implements: listing Legal items, a title
 * and subtitle, a score and a rating, a link, and retry and progress states. It also covers
 * messages, warnings and errors, finishing or moving to the next screen, reloading, service errors
 * and poll results. Its host Activity and Context are exposed as well.
 */
package app.whatsup;

import android.app.Activity;
import android.content.Context;

import options.WhatsupOption;

import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.MainNavigationTarget;
import app.model3.UserSession;

public interface LegalView {

    void showLegals(ArrayList<Legal> legals);

    void showTitle(final String title);

    void showSubtitle(final String subtitle);

    void showScore(int percent, String scoreText, float rating);

    void showRating(WhatsupOption.OptionItem optionItem, String text, float rating);

    void showLink(final String link);

    void showRetry();

    void showProgress();

    void hideProgress();

    void showMessage(final String message);

    void showWarning(final String message);

    void showError(final String exception);

    void finishScreen();

    void openNext();

    void reload();

    void errorService(HappyException error);

    Activity getActivity();

    Context getContext();

    void showPollResult(MainNavigationTarget navigation, UserSession session);
}
