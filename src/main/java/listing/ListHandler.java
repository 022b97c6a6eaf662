package listing;

import handlers.DataHandler;

/**
 * The data handler registered for list screens.
 */
public class ListHandler implements DataHandler {

    public ListHandler() {
    }
}
