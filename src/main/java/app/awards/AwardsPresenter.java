package app.awards;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.award.AwardListener;

/**
 * Connects the awards view to its model: loading the list, recording and submitting votes, and
 * passing on vote results, errors and loading state.
 */
public interface AwardsPresenter {
    void loadAwards(AwardListener listener);
    void submitVotes();
    void addVote(String id);
    void onVoteSaved();
    void errorService(HappyException exception);
    void finishLoading();

    void startLoading(String message, boolean shouldBlock);
}
