/*
 * Drives the ticket list screen for one ticket type by finding the selected type, building the
 * create and manage tabs it allows and setting the toolbar title. The type comes from the
 * launching intent when present. Otherwise it is looked up by category id in the list from
 * TicketListModel, first from cache in the constructor and again in showTabs when a changed
 * response arrives. Loading, error and finish events from the model are passed on to TicketsView.
 */
package com.valtevel.woworker.ui.reports.list_tickets;

import android.content.Intent;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.StringUtils;

import app.model3.TicketTypeList;
import strings.StringDecoder;

public class TicketListPresenter implements TicketsPresenter {
    private final TicketsView view;
    private final TicketsModel model;
    /**
     * Latest ticket-type list, set from the cache in loadType or from a fresh response in
     * showTabs.
     */
    private TicketTypeList tickets;
    /**
     * Category id as a string; readIntent overwrites it, and Integer.parseInt reads it whenever a
     * type is looked up.
     */
    private String typeId = StringDecoder.decode(-382983692815805L);
    /**
     * Set when the intent carried no type object; shouldResetToolbar reports it.
     */
    private boolean typeNotFound = false;
    private TypeTicket selectedType;
    private int color;

    public TicketListPresenter(TicketsView view, Intent intent) {
        this.view = view;
        // The model is created and given this presenter before loadType runs, so the model's
        // startLoading callback during getTickets reaches the view.
        model = new TicketListModel(view.getContext());
        model.setPresenter(this);
        readIntent(intent);
        view.setAccentColor(color);
        if (selectedType != null) {
            // The id is taken from the type object so that a later showTabs lookup finds the same
            // category.
            typeId = String.valueOf(selectedType.getIdTicketCategory());
            view.setToolbarTitle(selectedType.getName());
            updateButtons();
            view.setupTabs(selectedType);
        } else {
            typeNotFound = true;
            loadType();
            if (selectedType != null) {
                updateButtons();
                view.setupTabs(selectedType);
                view.setToolbarTitle(selectedType.getName());
            }
        }
    }

    /**
     * Tabs are rebuilt from nothing each time. A right counts if either the category or the type
     * grants it. For example, a type with only manage rights gets tab 1002 at position 0, and a
     * type with both rights gets 1001 at 0 and 1002 at 1.
     */
    private void updateButtons() {
        view.clearTabs();
        int position = 0;
        // tab 1001: create, tab 1002: manage
        if (selectedType != null && (selectedType.getCategoryCanCreate() == 1 || selectedType.getCanCreate() == 1)) {
            view.addTab(0, StringUtils.translate(StringDecoder.decode(-383112541834685L)), 1001);
            position = 1;
        }
        if (selectedType != null && (selectedType.getCategoryCanManage() == 1 || selectedType.getCanManage() == 1)) {
            view.addTab(position, StringUtils.translate(StringDecoder.decode(-383164081442237L)), 1002);
        }

        view.adjustTabLayout();
    }

    private void loadType() {
        // The lookup runs only when the cache holds types; with an empty cache selectedType stays
        // null and the tabs wait for showTabs.
        tickets = model.getTickets();
        if (tickets.getTypes().size() > 0) {
            selectedType = tickets.findByCategoryId(Integer.parseInt(typeId));
        }
    }

    private void readIntent(Intent intent) {
        // The accent color falls back to the profile_incidences_1 resource when the intent has
        // none.
        color = intent.getIntExtra(StringDecoder.decode(-369278452174269L), view.getContext().getResources().getColor(R.color.profile_incidences_1));
        selectedType = (TypeTicket) intent.getSerializableExtra(StringDecoder.decode(-369226912566717L));
        typeId = intent.getStringExtra(StringDecoder.decode(-383065297194429L));
    }

    @Override
    public void showTabs(TicketTypeList tickets) {
        this.tickets = tickets;
        selectedType = tickets.findByCategoryId(Integer.parseInt(typeId));
        if (selectedType != null) {
            view.setToolbarTitle(selectedType.getName());
            updateButtons();
            view.setupTabs(selectedType);
        }
    }

    @Override
    public boolean shouldResetToolbar() {
        return typeNotFound;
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
        // The message goes to the view's showToast; the cancelable flag is not used.
        view.showToast(message);
    }
}
