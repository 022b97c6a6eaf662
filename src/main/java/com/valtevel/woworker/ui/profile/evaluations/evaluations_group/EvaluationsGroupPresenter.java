/*
 * Turns evaluation data into the grouped list the view shows. The constructor attaches itself to a
 * new model, may jump straight to a detail screen from an intent extra, paints any cached JSON,
 * and then asks the model for fresh data. Cached and fresh results both go through
 * showEvaluations. showEvaluations rebuilds the header list and the header-to-periods map, then
 * creates the adapter on the first call and updates it afterwards. It also expands every group, or
 * shows the empty state when there are no evaluations.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_group;

import android.content.Intent;
import android.text.TextUtils;

import api.parser.Logger;
import parsing.ProfileParser;

import app.evaluation.EvaluationsAdapter;
import app.evaluation.EvaluationsPresenterContract;
import app.evaluation.PeriodsPresenterContract;
import app.evaluation.PeriodsView;
import app.model3.EvaluationList;

import com.valtevel.woworker.beans.Evaluation;
import com.valtevel.woworker.beans.EvaluationHeader;
import com.valtevel.woworker.beans.Period;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

class EvaluationsGroupPresenter implements PeriodsView {
    private static final String LOG_TAG = StringDecoder.decode(-286608921660861L);
    private final EvaluationsPresenterContract view;
    private final PeriodsPresenterContract model;
    /**
     * Fixed at 207; it is sent as the second argument to onChildSelected and is also what
     * getItemCount returns.
     */
    private final int evaluationType;
    private EvaluationsAdapter adapter;
    private ArrayList<EvaluationHeader> headers;
    private HashMap<EvaluationHeader, ArrayList<Period>> periodsByHeader;
    public EvaluationsGroupPresenter(EvaluationsPresenterContract view, Intent intent) {
        this.view = view;
        model = new EvaluationsModel(view.getContext());
        // Attaching before any load means the model's callbacks already have a target.
        model.attachView(this);

        evaluationType = 207;
        // When the extra parses as an int, the view starts the detail screen and finishes, yet the
        // constructor still goes on to load.
        openPeriodFromIntent(intent);

        String saved = model.getTitle();
        if (!TextUtils.isEmpty(saved)) {
            // pintamos los encuestas guardados
            EvaluationList surveyList = new EvaluationList();
            try {
                surveyList = ProfileParser.parseSurveyInfo(saved);
            } catch (HappyException ex) {
                Logger.logError(StringDecoder.decode(-286355518590397L), StringDecoder.decode(-286467187740093L), ex);
            }

            // Only a cached list whose status equals 1 is painted; otherwise the screen waits for
            // loadData.
            if (surveyList.getStatus() == 1) {
                showEvaluations(surveyList.getEvaluations());
            }
        }

        // realizamos la carga del servicio para refrescar la informacion
        model.loadData();
    }

    private void showEvaluations(ArrayList<Evaluation> evaluations) {
        buildHeaders(evaluations);
        // An empty list still resets headers and the map in buildHeaders before the empty view is
        // shown.
        if (evaluations.size() > 0) {
            view.loadEvaluations();
            // The adapter is created once and later receives new data through setData, so the list
            // keeps the same adapter.
            if (adapter == null) {
                adapter = new EvaluationsAdapter(view.getActivity(), headers, periodsByHeader);

                view.setAdapter(adapter);
            } else {
                adapter.setData(headers, periodsByHeader);
            }

            view.onGroupSelected(adapter.getGroupCount());
        } else {
            view.refresh();
        }
    }

    /**
     * Uses new collections each call, keeping headers in evaluation order and mapping each header
     * object to that evaluation's periods.
     */
    private void buildHeaders(ArrayList<Evaluation> evaluations) {
        headers = new ArrayList<>();
        periodsByHeader = new HashMap<>();
        for (Evaluation evaluation : evaluations) {
            EvaluationHeader header = new EvaluationHeader(evaluation.getTitle(), evaluation.getHelpDocumentUrl());

            headers.add(header);
            periodsByHeader.put(header, evaluation.getPeriods());
        }
    }

    private void openPeriodFromIntent(Intent intent) {
        // Both the extras bundle and this key must be present; the value is read as a string.
        if (intent.getExtras() != null && intent.hasExtra(StringDecoder.decode(-286514432380349L))) {
            String blockExternalId = intent.getStringExtra(StringDecoder.decode(-286561677020605L));

            if (blockExternalId != null) {
                try {
                    // A value that is not numeric, such as "abc", throws NumberFormatException,
                    // which is swallowed so no screen is opened.
                    int position = Integer.parseInt(blockExternalId);
                    view.onChildSelected(position, evaluationType);
                } catch (NumberFormatException ignored) {

                }
            }
        }
    }

    @Override
    public void loadItems() {
        model.loadData();
    }

    @Override
    public int getItemCount() {
        return evaluationType;
    }

    @Override
    public void setItems(EvaluationList surveys) {
        showEvaluations(surveys.getEvaluations());
    }

    @Override
    public String getItemTitle(int position) {
        // Indexes the current headers, so it needs data to have been shown and a position inside
        // the list.
        return headers.get(position).getTitle();
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean showInDialog) {
        // Forwards only the message, which the view shows in a progress dialog.
        view.showToast(message);
    }
}
