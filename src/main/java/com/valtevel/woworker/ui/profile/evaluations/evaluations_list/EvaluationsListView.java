package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.evaluation.EvaluationsAdapter;
import app.mvp.LoadingView;

/**
 * Representa una capa de visualización de la lista de evaluaciones
 */
interface EvaluationsListView
        extends LoadingView {

    /**
     * Coloca el mensaje en la cabecera indicando si son mis periodos de evaluación o son evaluaciones a otros.
     *
     * @param type  206 si son evaluaciones propias. Cualquier otro valor si son evaluaciones a otros.
     * @param title Texto a insertar en el título; si está vacío se usa el título por defecto.
     */
    void applyHeader(int type, String title);

    /**
     * Despliega el listado de los headers en modo expandido
     *
     * @param size El tamaño del listado de headers
     */
    void expandGroups(int size);

    /**
     * Entrega el adapter con la estructura necesaria para mostrar el listado y el detalle de cada evaluación
     *
     * @param adapter El adapter
     */
    void setAdapter(EvaluationsAdapter adapter);

    /**
     * Muestra mensaje de error cuando ocurre un problema al cargar la información desde el servidor
     *
     * @param ex El error producido
     */
    void errorService(HappyException ex);

    /**
     * Administra la vista del activity y despliega el listado de header con sus respectivas evaluaciones.
     */
    void showList();

    /**
     * Despliega un mensaje informativo en lugar del listado de evaluaciones
     */

    void showEmptyState();

    /**
     * Colapsa la cabecera al momento de abrir la vista
     */
    void collapseHeader();

    /**
     * Abre el detalle de una evaluación
     *
     * @param id     Id de la evaluación
     * @param type   Tipo de evaluación, 206 si es propia.
     * @param isSent Indicador que se pasa al detalle.
     */
    void openDetail(int id, int type, boolean isSent);
}
