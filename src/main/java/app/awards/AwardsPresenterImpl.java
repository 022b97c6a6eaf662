/*
 * Turns the fragment's arguments into an award list and routes votes between the view and the
 * model. It builds its own model and registers itself so that model callbacks reach it. Ids voted
 * here build up in memory; submitVotes saves them as one comma-separated string and reloads the
 * stored list for the view to mark.
 */
package app.awards;

import android.os.Bundle;

import androidx.recyclerview.widget.ConcatAdapter;

import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.award.AwardBundle;
import app.award.AwardListener;
import app.award.CoinGrant;

import java.util.ArrayList;
import java.util.List;

public class AwardsPresenterImpl implements AwardsPresenter {

    private AwardsView view;
    private String awardStatus;
    private AwardsModel model;
    private AwardBundle awardData;
    /**
     * Ids voted during this presenter's lifetime. submitVotes saves the whole list, replacing the
     * stored value.
     */
    private ArrayList<String> votedIds = new ArrayList<>();

    public AwardsPresenterImpl(AwardsView view, Bundle bundle) {
        this.view = view;
        this.model = new AwardsModelImpl(view.getContext());
        model.setPresenter(this);
        readArguments(bundle);
    }

    private void readArguments(Bundle bundle) {
        awardStatus = bundle.getString("awards_status");
        awardData = (AwardBundle) bundle.get("award_data");
    }

    /**
     * The list is written and then read back, so the view receives ids parsed from storage; voting
     * a and then b saves "a,b".
     */
    @Override
    public void submitVotes() {
        String result = String.join(",", votedIds);
        model.saveVotedIds(result);

        String userId = model.getUserData().getId();
        ArrayList<String> data = model.getVotedIds(userId);

        view.showVotedAwards(data);
    }

    @Override
    public void addVote(String id) {
        votedIds.add(id);
        model.sendVote(id);
    }

    /**
     * Builds nothing if the arguments lacked data or status, or if the award list is empty.
     * Otherwise the awards adapter goes first and a spacer row last, which matches the fragment's
     * get(0) lookup.
     */
    @Override
    public void loadAwards(AwardListener listener) {
        if (awardData != null && awardStatus != null) {
            List<Award> awards = awardData.getAwards();
            if (!awards.isEmpty()) {
                CoinGrant settings = new CoinGrant(awardData.getClaimed(), awardData.getCoin());

                AwardsAdapter adapter = new AwardsAdapter(awards, settings, listener);
                SpacerAdapter spacerAdapter = new SpacerAdapter();
                ConcatAdapter concatAdapter = new ConcatAdapter(adapter, spacerAdapter);
                view.setAdapter(concatAdapter);

            }
        }
    }

    @Override
    public void onVoteSaved() {
        view.showVotedDialog();
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * shouldBlock is not used here; the message goes to the view's progress display.
     */
    @Override
    public void startLoading(String message, boolean shouldBlock) {
        view.showToast(message);
    }
}
