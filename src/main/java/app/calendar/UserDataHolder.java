/*
 * Gives access to ticket type settings and the current user session.
 */
package app.calendar;

import app.model3.TicketTypeList;
import app.model3.UserSession;

public interface UserDataHolder {
    TicketTypeList getSettings();

    UserSession getUserData();

}
