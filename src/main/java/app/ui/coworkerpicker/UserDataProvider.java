package app.ui.coworkerpicker;

import app.model3.UserSession;

/**
 * <b>UserDataProvider</b>
 * Provee informaccion de la sesion del usuario
 */
public interface UserDataProvider {
    /**
     * Returns the current user session.
     */
    UserSession getUserData();
}
