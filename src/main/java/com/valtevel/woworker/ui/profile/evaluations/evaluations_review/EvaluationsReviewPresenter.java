/*
 * Connects the review screen with ReviewRepository. The constructor first shows the locally cached
 * response if it parses with status 1, then always requests a fresh load. The latest PeriodHoliday
 * is kept in response, so filter changes redraw from memory without reloading. One adapter is
 * created on the first non-empty list and then reused through setData.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_review;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.beans.ReviewerPeriod;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.util.ArrayList;

import api.parser.Logger;
import parsing.ProfileParser;

import app.model3.PeriodHoliday;

import review.EvaluationsReviewView;
import review.ReviewAdapter;
import review.ReviewModel;
import review.ReviewPresenter;

class EvaluationsReviewPresenter implements ReviewPresenter {
    private static final String reviewKey = StringDecoder.decode(-281257392410045L);
    private final EvaluationsReviewView view;
    private final ReviewModel model;
    private final int reviewType;
    private ReviewAdapter adapter;
    private PeriodHoliday response;

    public EvaluationsReviewPresenter(EvaluationsReviewView view, Intent intent) {
        this.view = view;
        this.model = new ReviewRepository(view.getContext());
        // The repository reports back through this presenter, so it is registered before any load
        // starts.
        this.model.setPresenter(this);
        this.reviewType = 210;
        // If the intent names a period, the detail screen opens before any list loading begins.
        readIntentExtras(intent);
        String responseTxt = model.getCachedResponse();

        if (!TextUtils.isEmpty(responseTxt)) {
            try {
                // A parse failure is logged and leaves response null, so nothing is shown until
                // the fresh load arrives.
                response = ProfileParser.parseTimeRecord(responseTxt);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-280999694372285L),
                        StringDecoder.decode(-281115658489277L), e);
            }
            // Cached data is shown only when its status is 1.
            if (response != null && response.getStatus() == 1) {
                showPeriods(response.getReviewerPeriods());
            }
        }
        // The load runs even after cached data is shown, so newer server data can replace it.
        reload();
    }

    private void readIntentExtras(Intent intent) {
        if (intent.getExtras() != null && intent.hasExtra(StringDecoder.decode(-281162903129533L))) {
            String userPeriodId = intent.getStringExtra(StringDecoder.decode(-281210147769789L));
            // Integer.parseInt throws NumberFormatException if the extra is missing its value or
            // is not numeric.
            view.openPeriodDetail(Integer.parseInt(userPeriodId));
        }
    }

    private void reloadPeriods() {
        // Requires response to be non-null; onFilterChanged checks this before calling.
        showPeriods(response.getReviewerPeriods());
    }

    private void loadCompletedPeriods() {
        ArrayList<ReviewerPeriod> completedPeriods = new ArrayList<>();

        // Example: periods with states 7, 3 and 7 yield a list of two.
        for (ReviewerPeriod reviewerPeriod : response.getReviewerPeriods()) {
            if (reviewerPeriod.getState() == 7) {
                completedPeriods.add(reviewerPeriod);
            }
        }

        showPeriods(completedPeriods);
    }

    private void showPeriods(ArrayList<ReviewerPeriod> periods) {
        // An empty list shows the empty view and leaves the adapter as it is; a later non-empty
        // list reaches it through setData.
        if (periods.size() > 0) {
            view.showList();
            if (adapter == null) {
                adapter = new ReviewAdapter(view.getContext(), periods, this::onPeriodClicked);
                view.setAdapter(adapter);
            } else {
                adapter.setData(periods);
            }
        } else {
            view.showEmpty();
        }
    }

    private void onPeriodClicked(View v) {
        // Relies on the adapter tagging each row view with its ReviewerPeriod; any other tag makes
        // the cast throw.
        ReviewerPeriod period = ((ReviewerPeriod) v.getTag());
        view.openPeriodDetail(Integer.parseInt(period.getUserPeriodId()));
    }


    @Override
    public void onFilterChanged(boolean completedOnly) {
        // Before any response exists, filter changes are ignored.
        if (response != null) {
            if (completedOnly) {
                loadCompletedPeriods();
            } else {
                reloadPeriods();
            }
        }
    }

    @Override
    public void onPeriodsLoaded(PeriodHoliday holiday) {
        // New data replaces response and its full period list is shown.
        this.response = holiday;
        showPeriods(holiday.getReviewerPeriods());
    }

    @Override
    public void reload() {
        model.load();
    }


    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }


    @Override
    public void startLoading(String message, boolean closed) {
        view.showLoading(message);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
