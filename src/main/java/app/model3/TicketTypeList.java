/*
 * Holds the ticket types, each with child types, and finds a type by category id by checking each
 * top-level type and then its direct children.
 */
package app.model3;

import app.data.ServiceResponse;

import com.valtevel.woworker.beans.TypeTicket;

import java.util.ArrayList;

public class TicketTypeList extends ServiceResponse {

    /**
     * Has no SerializedName, so Gson matches it by its field name, types.
     */
    private ArrayList<TypeTicket> types;

    public TicketTypeList() {

        this.types = new ArrayList<>();
    }

    /**
     * Returns the first match in list order, checking a parent before its children. Only one level
     * of children is searched, and null is returned when nothing matches.
     */
    public TypeTicket findByCategoryId(int idCategory) {

        for (TypeTicket typeTicket : this.types) {

            if (typeTicket.getIdTicketCategory() == idCategory)
                return typeTicket;

            for (TypeTicket child : typeTicket.getChildren()) {

                if (child.getIdTicketCategory() == idCategory)
                    return child;
            }
        }
        return null;
    }

    public ArrayList<TypeTicket> getTypes() {

        // Replaces a null list with a new empty one and stores it, so callers can iterate without
        // a null check.
        if (this.types == null)
            this.types = new ArrayList<>();

        return this.types;
    }

    public void setTypes(ArrayList<TypeTicket> types) {
        // Stores the reference as given, null included; getTypes replaces a null on its next call.
        this.types = types;
    }
}
