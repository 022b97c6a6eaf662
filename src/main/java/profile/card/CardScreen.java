/*
 * View driven by the card presenter: it shows cards, toggles the empty state and pager, and
 * reports errors. finishLoading comes from LoadingView.
 */
package profile.card;

import app.mvp.LoadingView;

import app.model3.UserData;

import com.valtevel.woworker.utils.exceptions.HappyException;

public interface CardScreen extends LoadingView {

    void showCards(UserData card);

    void setEmptyState(boolean show);

    void setPagerVisible(boolean show);

    void errorService(HappyException e);
}
