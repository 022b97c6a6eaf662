/*
 * Decides how a profile's awards are shown once they arrive. The constructor wires an
 * AwardDataSource to this presenter and reads the target profile from the Intent. start sets the
 * title and asks the repository for awards, and the repository calls back showAwards,
 * errorService, finishLoading and showLoadingMessage. showAwards keeps the response so that
 * getPageBundle can later build a bundle for each tab. For the user's own profile it shows one
 * list, and for another profile it shows ongoing and completed tabs.
 */
package awards;

import android.content.Intent;
import android.os.Bundle;

import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import api.parser.Strings;

import app.award.AwardBundle;
import app.model3.AwardsOverview;
import app.model3.UserSession;
import strings.StringDecoder;

public class AwardsPresenter implements AwardsView {

    /**
     * Session read once in the constructor; it is null when no one is logged in, which makes
     * isOwnProfile return false.
     */
    private final UserSession userData;
    private AwardsListView view;
    private AwardDataRepository repository;

    private String name; // Name received via intent, shown as title
    private int identifier; // Identifier received via intent
    private String profileId; // Profile id received via intent
    private String fullName; // User full name received via intent

    /**
     * Last response passed to showAwards; getPageBundle reads it, so it must be set before any tab
     * page is built.
     */
    private AwardsOverview awardsData;

    public AwardsPresenter(AwardsListView view, Intent intent) {
        this.view = view;
        repository = new AwardDataSource(view.getContext());
        repository.setView(this);
        userData = repository.getUserData();
        readExtras(intent);
    }

    /**
     * With only completed awards, a single completed tab is added at position 1. Otherwise an
     * ongoing tab is added at position 0, even when both lists are empty, plus a completed tab at
     * position 1 if any completed award exists. Example: 3 ongoing and 0 completed awards give
     * just the ongoing tab.
     */
    private void setupTabs(AwardsOverview categoriesResponse) {
        ArrayList<Award> completed = filterAwards(categoriesResponse.getAwards(), true, false);
        ArrayList<Award> ongoing = filterAwards(categoriesResponse.getAwards(), false, false);

        boolean hasCompleted = completed.size() != 0;
        boolean hasOngoing = ongoing.size() != 0;

        if (!hasOngoing && hasCompleted) {
            view.addTab(0, Strings.translate("COMPLETED_AWARDS"), 1);
        } else {
            view.addTab(0, Strings.translate("ONGOING_AWARDS"), 0);

            if (hasCompleted) {
                view.addTab(1, Strings.translate("COMPLETED_AWARDS"), 1);
            }
        }

        view.setupTabs();
    }

    /**
     * Filter the received awards by isCompleted and, unless justCompleted is set, isAssigned
     */
    private ArrayList<Award> filterAwards(ArrayList<Award> awards, boolean status, boolean justCompleted) {
        ArrayList<Award> filteredAwards = new ArrayList<>();
        for (Award award : awards) {
            // With justCompleted set, assignment is ignored; every call in this class passes
            // false, so unassigned awards are always left out.
            if (justCompleted) {
                if (award.isCompleted() == status) {
                    filteredAwards.add(award);
                }
            } else if (award.isAssigned() && award.isCompleted() == status) {
                filteredAwards.add(award);
            }
        }
        return filteredAwards;
    }

    /**
     * Shows all the received awards in the View
     */
    private void showAwardsAvailable(AwardsOverview categoriesResponse) {
        Bundle bundle = new Bundle();
        AwardBundle awardBundle = new AwardBundle(
                    categoriesResponse.getCoin(),
                    categoriesResponse.getAwards(),
                    isOwnProfile(),
                    false);
        bundle.putSerializable("award_data", awardBundle);
        bundle.putSerializable("awards_status", "awards_available");
        view.showAwardList(bundle);
    }

    /**
     * Example: a total of 1 gives "1 " plus the singular coin name. A total of 1500 gives the
     * count formatted for the default locale ("1,500" in a US English locale) plus the plural
     * name, and 0 also takes the plural name.
     */
    private String formatRewardText(int totalAwards, Coin coin) {
        StringBuilder text = new StringBuilder();
        if (totalAwards == 1) {
            text.append(totalAwards).append(" ").append(coin.getCoinName());
        } else {
            text.append(NumberFormat.getNumberInstance(Locale.getDefault()).format(totalAwards))
                    .append(" ").append(coin.getCoinNamePlural());
        }
        return text.toString();
    }

    /**
     * Reads the given Intent extras into the fields
     */
    private void readExtras(Intent intent) {
        // Without extras the fields keep their defaults: null strings and an identifier of 0.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            name = bundle.getString(StringDecoder.decode(-316098167115197L));
            identifier = bundle.getInt(StringDecoder.decode(-316050922474941L));
            profileId = bundle.getString(StringDecoder.decode(-316119641951677L));
            fullName = bundle.getString(StringDecoder.decode(-316166886591933L));
        }
    }

    @Override
    public void showAwards(AwardsOverview categoriesResponse) {
        awardsData = categoriesResponse;
        // The own profile gets one list holding all awards unfiltered, with the own-profile flag
        // set; another profile gets its assigned awards split into tabs.
        if (isOwnProfile()) {
            showAwardsAvailable(categoriesResponse);
        } else {
            setupTabs(categoriesResponse);
        }

        // The reward line appears only for the own profile with the catalog enabled. The assign
        // dialog appears only for another profile that allows assigning, titled with the
        // ASSIGN_AWARD translation.
        if (isOwnProfile() && categoriesResponse.isCatalogEnabled()) {
            view.showCoinReward(formatRewardText(categoriesResponse.getTotalAwards(),
                    categoriesResponse.getCoin()), categoriesResponse.getCoin());
        } else if (!isOwnProfile() && categoriesResponse.canAssignAward()) {
            view.showAssignDialog(
                    categoriesResponse.getCoin(),
                    profileId,
                    fullName,
                    Strings.translate("ASSIGN_AWARD"));
        }
    }

    @Override
    public Bundle getPageBundle(int position) {
        Bundle bundle = new Bundle();

        // Position 1 is the completed tab and any other position is the ongoing one, which matches
        // the positions passed to addTab.
        if (position == 1) {
            ArrayList<Award> awards = filterAwards(awardsData.getAwards(), true, false);
            AwardBundle awardBundle = new AwardBundle(
                    awardsData.getCoin(),
                    awards,
                    isOwnProfile(),
                    false);
            bundle.putSerializable("awards_status", "awards_completed");
            bundle.putSerializable("award_data", awardBundle);
        } else {
            ArrayList<Award> awards = filterAwards(awardsData.getAwards(), false, false);
            AwardBundle awardBundle = new AwardBundle(
                    awardsData.getCoin(),
                    awards,
                    isOwnProfile(),
                    false);
            bundle.putSerializable("awards_status", "awards_ongoing");
            bundle.putSerializable("award_data", awardBundle);
        }

        return bundle;
    }

    @Override
    public void start() {
        view.setTitle(name);
        // profileId fills the category argument of requestAwards, and identifier, converted to
        // text, fills the user argument.
        repository.requestAwards(profileId, String.valueOf(identifier));
    }

    /**
     * @return True if the current user is the same selected user
     */
    private boolean isOwnProfile() {
        return userData != null && userData.getId().equals(profileId);
    }

    @Override
    public void showLoadingMessage(String message) {
        // The loading text is shown as a toast rather than as a progress view.
        view.showToast(message);
    }

    @Override
    public void assignToCurrentUser() {
        // Reads the session again instead of using the field and dereferences it, so it needs an
        // active session; the repository call deletes the stored entry under that user's key.
        UserSession userData = repository.getUserData();
        repository.saveAwardId(userData.getId());
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
