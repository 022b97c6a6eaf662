package app.calendar;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.TicketTypeList;

/**
 * Callbacks a screen receives while ticket settings load: progress start and finish, the loaded
 * list, or a service error.
 */
public interface LoadingView {

    /**
     * Pide en el método dentro de la vista cargar los datos.
     */
    void onDataLoaded(TicketTypeList objSettings);


    /**
     * Error en el servicio.
     *
     */
    void errorService(HappyException error);


    /**
     * Deja de mostrar información para indicar que esta en un proceso.
     */
    void finishLoading();


    /**
     * El usuario notifica con la información para que espere un poco.
     *
     */
    void startLoading(String message, boolean isCancelable);
}
