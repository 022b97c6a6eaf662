package login;

import handlers.DataHandler;

/**
 * The handler registered for login dialogs.
 */
public class LoginHandler implements DataHandler {
}
