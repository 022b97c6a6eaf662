/*
 * Fetches the list of ticket types for an item and picks the one matching a category, reporting it
 * to a TicketSelectListener. loadTickets stores the category in a Bundle that ListRequest hands
 * back with the response; onRequestSuccess reads it again, searches the type tree and ends the
 * loading state.
 */
package app.ticket;

import android.os.Bundle;

import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

import api.parser.StringUtils;
import api.parser.DeviceInfo;
import api.parser.UrlBuilder;

import api.calls.ListRequest;

import app.model3.TicketTypeList;

public class TicketTypeLoader implements ListRequest.Listener {

    public interface TicketSelectListener {
        void onTicketSelected(TypeTicket ticket);
    }

    private final LoadingView view;
    private final TicketSelectListener listener;

    public TicketTypeLoader(TicketSelectListener listener, LoadingView view) {
        this.listener = listener;
        this.view = view;
    }

    // Depth-first search through the ticket type tree for the given category.
    private TypeTicket findTicketByCategory(int categoryId, ArrayList<TypeTicket> types) {
        TypeTicket result = null;
        // Stops at the first match in list order, including a match found inside a subtree;
        // returns null if no type matches.
        for (int i = 0; i < types.size() && result == null; i++) {
            TypeTicket current = types.get(i);
            if (current.getTicketCategoryKeyId() == categoryId)
                result = current;
            else {
                ArrayList<TypeTicket> children = current.getChildren();
                if (!children.isEmpty())
                    result = findTicketByCategory(categoryId, children);
            }
        }
        return result;
    }

    public void loadTickets(int itemId, int categoryId, String key) {
        String url = UrlBuilder.buildTicketsUrl(
                key,
                itemId,
                DeviceInfo.getDeviceId(view.getContext()),
                DeviceInfo.getDeviceModel(view.getContext())
        );
        view.showToast(StringUtils.translate("PREPARING"));
        Bundle data = new Bundle();
        // Same key as read in onRequestSuccess; both must change together.
        data.putInt("category_ticket", categoryId);
        ListRequest.execute(url, data, this);
    }

    @Override
    public void onRequestSuccess(TicketTypeList response, Bundle data, String key) {
        view.finishLoading();
        int categoryId = data.getInt("category_ticket");
        TypeTicket result = findTicketByCategory(categoryId, response.getTypes());
        // The listener gets null when no type in the tree has the category.
        listener.onTicketSelected(result);
    }

    @Override
    public void failureCall(HappyException e) {
        // On failure the listener is not called.
        view.finishLoading();
    }
}
