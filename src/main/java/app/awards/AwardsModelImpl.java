/*
 * Backs the awards presenter with network voting and local storage of voted ids. sendVote builds a
 * vote URL from the session and device details and hands it to the vote service, with this object
 * as the callback. The success and failure hooks end loading and forward the result to the
 * presenter. Voted ids are stored as one comma-separated string under a per-user key.
 */
package app.awards;

import android.content.Context;

import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Arrays;

import areaservice.AwardsVoteService;

import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

public class AwardsModelImpl implements AwardsModel, AwardsVoteService.AwardsVoteCallback {

    private AwardsPresenter presenter;
    private Context context;

    private final AppDatabase storage;


    public AwardsModelImpl(Context context) {
        this.context = context;
        this.storage = AppDatabase.getInstance(context);
    }

    /**
     * Loading ends before the presenter shows the voted dialog.
     */
    @Override
    public void onVoteSaved(String s) {
        if (presenter != null) {
            presenter.finishLoading();
            presenter.onVoteSaved();
        }

    }

    /**
     * With no session, nothing is sent and loading never starts.
     */
    @Override
    public void sendVote(String id) {
        UserSession sessionData = getUserData();
        if (sessionData != null) {

            String methodUrl = UrlBuilder.voteAwardUrl(sessionData.getSessionId(), id, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            if (presenter != null) {
                presenter.startLoading(StringUtils.translate("LOADING"), false);
            }
            AwardsVoteService.voteAward(methodUrl, id, this);
        }
    }

    /**
     * Splits the stored string on commas, so "a,b" gives [a, b], and a missing value gives an
     * empty list. An empty stored string gives a one-element list holding an empty string, because
     * split keeps a single empty token.
     */
    @Override
    public ArrayList<String> getVotedIds(String userId) {

                String votedIds = storage.loadValue(PreferenceKeys.votedAwards(userId));

                if (votedIds != null) {
                    String[] temp = votedIds.split(",");
                    return new ArrayList<>(Arrays.asList(temp));
                } else {
                    return new ArrayList<>();
                }

    }

    @Override
    public void saveVotedIds(String votedIds) {
        UserSession sessionData = getUserData();
        if (sessionData != null)
            storage.saveValue(PreferenceKeys.votedAwards(sessionData.getId()), votedIds);
    }

    /**
     * The error is reported before loading is dismissed.
     */
    @Override
    public void failureCall(HappyException e) {
        if (presenter != null) {
            presenter.errorService(e);
            presenter.finishLoading();
        }
    }

    @Override
    public void setPresenter(AwardsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }
}
