/*
 * Runs the awards screen for one user. The constructor asks the model to load that user's award
 * types. When the model answers through onDataLoaded, the presenter keeps the response, sets the
 * title, and shows either a coin header or an assign dialog. It then opens the only award type
 * directly or fills a grid with one clickable item per type. The loaded user id comes from the
 * launching Intent, and on one branch it falls back to the session user's id. The model gets this
 * presenter through setPresenter, and its progress and error calls are passed on to the view.
 */
package com.valtevel.woworker.ui.profile.awards.awards_list;

import android.content.Intent;
import android.view.View;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.AwardType;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import awards.AwardsListModel;
import awardslist.AwardsListPresenter;
import awardslist.AwardsListView;

import strings.StringDecoder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import api.parser.StringUtils;

import app.model3.AwardTypesResponse;
import app.model3.UserSession;

import items.AwardItem;

class AwardsListPresenterImpl implements AwardsListPresenter {

    private final AwardsListView view;

    /**
     * Id whose awards are loaded. It starts as a decoded default and readIntent may replace it, so
     * reload and isCurrentUser use whatever readIntent left here.
     */
    private String userId;
    private final AwardsListModel model;

    /**
     * Passed to the view with every detail open and assign dialog, and added to the end of the
     * title. Only readIntent's last branch overwrites it.
     */
    private String awardTypeId;

    private final UserSession userData;
    /**
     * Null until onDataLoaded runs, and every show method reads it, so none of them may run before
     * a load completes.
     */
    private AwardTypesResponse awardsData;

    /**
     * -1 means nothing is selected, which is what hasNoSelection tests. It is set only on
     * readIntent's last branch, where -1 is also the default when the extra is missing.
     */
    private int selectedIndex = -1;

    private String targetUserId;

    private boolean isUserSet = false;

    public AwardsListPresenterImpl(AwardsListView view, Intent intent) {
        // Defaults are set first so that any field the chosen Intent branch leaves alone still
        // holds a value.
        this.userId = StringDecoder.decode(-316209836264893L);
        this.awardTypeId = StringDecoder.decode(-316214131232189L);
        this.view = view;
        this.model = new AwardsListModelImpl(view.getContext());
        // The model gets its back reference before any load starts, so its callbacks can reach
        // this presenter.
        this.model.setPresenter(this);
        // Must come before readIntent, because its second branch copies the id out of this session
        // object.
        this.userData = this.model.getUserData();
        this.readIntent(intent);
        // The load starts last, once readIntent has settled which user id to ask for.
        this.model.loadAwards(this.userId);
    }

    private void showAwards() {
        ArrayList<AwardType> awards = this.awardsData.getTypes();

        // A single award type is opened directly, several are listed
        if (awards.size() == 1) {
            this.view.showAwardDetail(awards.get(0).getName(), awards.get(0).getType(), this.userId, this.awardTypeId, false);

        } else {
            this.showAwardTypes(awards);
        }
    }

    /**
     * Exactly 1 keeps the raw number and the singular coin name. Any other count is grouped by the
     * default locale and uses the plural name. For example, 1500 under an English locale becomes
     * 1,500, then the decoded joining text, then the plural name.
     */
    private String buildCoinsText(int totalAwards, Coin coin) {
        StringBuilder coinsText = new StringBuilder();
        if (totalAwards == 1) {
            coinsText.append(totalAwards);
            coinsText.append(StringDecoder.decode(-316776771947965L));
            coinsText.append(coin.getCoinName());
        } else {
            coinsText.append(NumberFormat.getNumberInstance(Locale.getDefault()).format(totalAwards));
            coinsText.append(StringDecoder.decode(-316785361882557L));
            coinsText.append(coin.getCoinNamePlural());
        }
        return coinsText.toString();
    }

    private void showAwardTypes(ArrayList<AwardType> awards) {
        // Clearing before building keeps a reload from piling new items onto the old grid.
        this.view.clearAwardGrid();
        this.view.createAwardGrid();
        for (AwardType award : awards) {
            // Each listener captures its own award, so a tap opens the detail for that type only;
            // the clicked view is not used.
            AwardItem item = new AwardItem(award.getName(), award.getImage(), R.color.colorWhite, 0, v-> onAwardClicked(award, v));
            this.view.addAwardItem(item, award.getType());
        }
    }

    private void showCoinsInfo() {
        // For the session's own user, a header shows the coin total when it is positive. When the
        // total is zero and the catalog is enabled, a catalog header shows instead; with zero
        // awards and the catalog off, nothing appears. For any other user, the assign dialog opens
        // only when the response allows assigning.
        if (this.isCurrentUser()) {
            if (awardsData.getTotalAwards() > 0) {
                String coinsText = buildCoinsText(awardsData.getTotalAwards(), awardsData.getCoin());
                String coinsTextDetail = AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-316596383321533L)), this.awardsData.getCoin().getCoinNamePlural());
                this.view.showUserHeader(this.awardsData.getCoin().getCoinIcon(), coinsText, coinsTextDetail, true);
            } else if (this.awardsData.isCatalogEnabled()) {
                this.view.showUserHeader(StringDecoder.decode(-316660807830973L), StringDecoder.decode(-316665102798269L), StringUtils.translate(StringDecoder.decode(-316669397765565L)), true);
            }
        } else if (!this.isCurrentUser() && this.awardsData.canAssignAward()) {
            this.view.showAssignDialog(this.awardsData.getCoin(), this.userId, this.awardTypeId, StringUtils.translate(StringDecoder.decode(-316720937373117L)));
        }
    }

    private void readIntent(Intent intent) {
        // The three branches are tested in order, and only one of them runs.
        if (intent.hasExtra(StringDecoder.decode(-269948743519677L))) {
            this.userId = intent.getStringExtra(StringDecoder.decode(-269948743519677L));
            // Only this branch hides the refresh indicator.
            this.view.hideRefreshing();
            this.isUserSet = true;
        } else if (intent.hasExtra(StringDecoder.decode(-316278555741629L))) {
            this.targetUserId = intent.getStringExtra(StringDecoder.decode(-316325800381885L));
            // With no session the user id keeps its decoded default, and isCurrentUser will then
            // be false.
            if (this.userData != null) {
                this.userId = this.userData.getId();
            }
        } else {
            // getStringExtra returns null for a missing extra, so userId and awardTypeId can
            // become null on this branch.
            this.userId = intent.getStringExtra(StringDecoder.decode(-316373045022141L));
            this.selectedIndex = intent.getIntExtra(StringDecoder.decode(-316420289662397L), -1);
            this.awardTypeId = intent.getStringExtra(StringDecoder.decode(-316467534302653L));
        }
    }

    @Override
    public void onDataLoaded(AwardTypesResponse awardsData) {
        // The response is stored before the calls below because each of them reads it.
        this.awardsData = awardsData;
        this.view.finishLoading();
        this.setTitle();
        this.showCoinsInfo();
        this.showAwards();
    }

    private void setTitle() {
        // The title is the translated text, then a decoded joining string, then awardTypeId.
        this.view.setTitle(StringUtils.translate(StringDecoder.decode(-316510483975613L)) + StringDecoder.decode(-316587793386941L) + this.awardTypeId);
    }

    private boolean isCurrentUser() {
        // False whenever there is no session. Otherwise it compares the session id with the user
        // id being shown.
        return this.userData != null && this.userData.getId().equals(this.userId);
    }

    private void onAwardClicked(AwardType awardType, View v) {
        this.view.showAwardDetail(awardType.getName(), awardType.getType(), this.userId, this.awardTypeId, true);
    }

    @Override
    public boolean hasNoSelection() {
        return this.selectedIndex == -1;
    }

    @Override
    public void reload() {
        // Reloads the same user id that the constructor used.
        this.model.loadAwards(this.userId);
    }

    @Override
    public void errorService(HappyException ex) {
        this.view.errorService(ex);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void startLoading(String title, boolean preLoading) {
        // Only the title reaches the view; preLoading is ignored.
        this.view.showLoadingMessage(title);
    }
}
