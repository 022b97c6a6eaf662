package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.EvaluationList;

/**
 * Contract for the evaluation list logic. loadEvaluations shows cached data and then fetches;
 * fetchFromServer only fetches.
 */
interface EvaluationsListPresenter {

    void loadEvaluations();

    void fetchFromServer();

    /**
     * Nos indica si estamos previendo el detalle de nuestras propias evaluaciones o de las evaluaciones de otros.
     *
     * @return 206 si estamos previendo evaluaciones nuestras. Otro valor si estamos viendo evaluaciones otorgadas a
     * otros trabajadores.
     */
    int getType();

    void onResponse(EvaluationList evaluations);

    /**
     * Nos indica si la lista a mostrar está filtrada por algún identificador
     *
     * @return Verdadero si la lista se está filtrando, falso en otro caso.
     */
    boolean hasFilter();

    void errorService(HappyException e);

    void finishLoading();

    void startLoading(String message, boolean cancelable);
}
