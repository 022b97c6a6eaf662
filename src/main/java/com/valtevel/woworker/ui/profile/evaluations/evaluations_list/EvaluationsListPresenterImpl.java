/*
 * Holds the list's state and sits between the activity and the repository. The constructor creates
 * the repository, attaches itself as its callback and reads the intent, which sets type, section,
 * filter and title and calls back into the view. loadEvaluations first shows any cached response
 * the parser accepts with status 1, then always asks the repository for fresh data. Repository
 * callbacks are forwarded to the view, and each data set is rebuilt into headers and a
 * header-to-periods map for the adapter.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import android.content.Intent;
import android.text.TextUtils;

import app.evaluation.EvaluationsAdapter;
import app.model3.EvaluationList;

import com.valtevel.woworker.beans.Evaluation;
import com.valtevel.woworker.beans.EvaluationHeader;
import com.valtevel.woworker.beans.Period;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

import api.parser.Logger;
import parsing.ProfileParser;

class EvaluationsListPresenterImpl
        implements EvaluationsListPresenter {

    private static final String TAG = StringDecoder.decode(-278517203275197L);

    /**
     * Header
     */
    private String sectionName;
    /**
     * A non-empty filterId marks the list as filtered, and it is also part of the cache key and
     * the request.
     */
    private String filterId;
    private String title;

    /**
     * View
     */
    private final EvaluationsListView view;
    private EvaluationsAdapter adapter;
    private ArrayList<EvaluationHeader> headers;
    private HashMap<EvaluationHeader, ArrayList<Period>> periodsByHeader;

    /**
     * Repository
     */
    private final EvaluationsListDataSource repository;

    /**
     * Tipo de evaluaciones a mostrar. 206 son mis periodos; cualquier otro valor, periodos de otros.
     */
    private int type;


    public EvaluationsListPresenterImpl(EvaluationsListView view, Intent intent) {
        sectionName = StringDecoder.decode(-277958857526717L);
        filterId = StringDecoder.decode(-277963152494013L);
        title = StringDecoder.decode(-277967447461309L);
        this.view = view;
        repository = new EvaluationsListRepository(view.getContext());
        repository.attachView(this);

        // Type starts at 206 and changes only in the intent branch that reads the type extra,
        // where a missing extra gives 0.
        type = 206;
        readIntent(intent);
    }

    /**
     * The adapter is created once and later only receives new data; groups are re-expanded each
     * time, and an empty list switches the view to its empty state.
     */
    private void showEvaluations(ArrayList<Evaluation> evaluations) {
        buildHeaders(evaluations);
        if (evaluations.size() > 0) {
            view.showList();
            if (adapter == null) {
                adapter = new EvaluationsAdapter(view.getActivity(), headers, periodsByHeader);
                view.setAdapter(adapter);
            } else {
                adapter.setData(headers, periodsByHeader);
            }
            view.expandGroups(adapter.getGroupCount());
        } else {
            view.showEmptyState();
        }
    }

    private void buildHeaders(ArrayList<Evaluation> evaluations) {
        // Fresh collections are built on every call, so the adapter never sees a half-rebuilt
        // list.
        headers = new ArrayList<>();
        periodsByHeader = new HashMap<>();
        for (Evaluation eval : evaluations) {
            EvaluationHeader evalHeaderItem = new EvaluationHeader(eval.getTitle(), eval.getHelpDocumentUrl());
            headers.add(evalHeaderItem);
            periodsByHeader.put(evalHeaderItem, eval.getPeriods());
        }
    }

    private void readIntent(Intent intent) {
        if (intent.getExtras() != null) {
            // If the first extra is present and non-empty, it is parsed as an int and its detail
            // opens immediately with the current type (206) and isSent false. Otherwise, the
            // header fields come from the intent only when the second extra is absent; if it is
            // present, the defaults stay.
            if (intent.hasExtra(StringDecoder.decode(-277971742428605L))) {
                String id = intent.getStringExtra(StringDecoder.decode(-278018987068861L));
                if (!TextUtils.isEmpty(id)) {
                    view.openDetail(Integer.parseInt(id), type, false);
                }
            } else if (!intent.hasExtra(StringDecoder.decode(-278066231709117L))) {
                type = intent.getIntExtra(StringDecoder.decode(-292024875421117L), 0);
                sectionName = intent.getStringExtra(StringDecoder.decode(-292136544570813L));
                filterId = intent.getStringExtra(StringDecoder.decode(-292076415028669L));
                title = intent.getStringExtra(StringDecoder.decode(-292192379145661L));
            }
        }
        // The header is applied even without extras, and the title is passed as the hierarchy
        // name, so a non-empty title from the intent replaces the default header title.
        view.applyHeader(type, title);
        if (!TextUtils.isEmpty(filterId)) {
            view.collapseHeader();
        }
    }

    @Override
    public void loadEvaluations() {
        String savedValues = repository.getCachedEvaluations(filterId);
        if (!TextUtils.isEmpty(savedValues)) {
            EvaluationList evaluationList = new EvaluationList();
            try {
                // A parse failure is logged and the new empty EvaluationList stays in place; only
                // a status of 1 puts anything on screen.
                evaluationList = ProfileParser.parseSurveyInfo(savedValues);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-278362584452541L), StringDecoder.decode(-278469958634941L), e);
            }
            if (evaluationList.getStatus() == 1) {
                showEvaluations(evaluationList.getEvaluations());
            }
        }
        // The server is asked every time, even after cached data is shown, so the screen can
        // update once the response arrives.
        fetchFromServer();
    }

    @Override
    public void fetchFromServer() {
        repository.requestEvaluations(filterId, sectionName);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void onResponse(EvaluationList evaluations) {
        showEvaluations(evaluations.getEvaluations());
    }

    @Override
    public boolean hasFilter() {
        return !TextUtils.isEmpty(filterId);
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        // The cancelable flag is ignored, and the message goes to the view's progress dialog.
        view.showToast(message);
    }
}
