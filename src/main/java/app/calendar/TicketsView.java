package app.calendar;

import categories.CategoryItem;

import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.BaseView;

/**
 * Screen for the ticket calendar: shows messages and service errors, takes the day adapter, lists
 * ticket types with their categories, and selects a tab by index.
 */
public interface TicketsView extends BaseView {
    /**
     * Muestra el mensaje que será mostrado.
     *
     * @param message Mensaje a mostrar
     */
    void showMessage(String message);

    /**
     * Setear el adapter de tickets.
     *
     * @param adapter Adaptador de tickets
     */
    void setAdapter(CalendarDayAdapter adapter);

    /**
     * El api ha reportado un error.
     *
     * @param error Error en el servicio
     */
    void errorService(HappyException error);

    /**
     * Pide a la vista mostrar los tipos de tickets
     *
     * @param listTypeTicket Lista de tipos de tickets
     * @param categories     Lista de categorias de tikets
     */
    void showTicketTypes(ArrayList<TypeTicket> listTypeTicket, ArrayList<CategoryItem> categories);

    /**
     * Pide a la vista mostrar seleccionar un tab.
     */
    void setSelectedTab(int selectedTab);

}
