package perioddetail;

import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * The period detail presenter as the screen and the interactor reach it; implemented by
 * PeriodDetailPresenter.
 */
public interface PeriodDetailView {

    /** The period shown, or null before the first load. */
    UserPeriodComplete getPeriod();

    void onPeriodLoaded(UserPeriodComplete period);

    /** A period action succeeded and returned the updated period. */
    void onPeriodSaved(UserPeriodComplete period);

    void showCommentDialog();

    void updateActionButtons();

    void updateHelpButton();

    void closeScreen();

    void errorService(HappyException e);

    void finishLoading();

    /** Opens a link found in a loaded note. */
    void onLinkClick(String url);

    void startLoading(String message, boolean flag);
}
