/*
 * Declares a view that supplies the current user session.
 */
package app.mvp;

import app.model3.UserSession;

public interface SessionView {

    UserSession getUserData();

}
