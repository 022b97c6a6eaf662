package detail;

import handlers.DataHandler;

/**
 * The data handler registered for detail dialogs.
 */
public class DetailHandler implements DataHandler {

    public DetailHandler() {
    }
}
