/*
 * Model side of coworker selection: it takes a presenter, sends searches with the checked ids, and
 * supplies the user session.
 */
package app.coworkers.select;

import java.util.ArrayList;

import app.model3.UserSession;

public interface CoworkerRequestContract {

    void setPresenter(CoworkerSelectContract presenter);

    void requestCoworkers(String search, ArrayList<String> checkedIds);

    UserSession getUserData();
}
