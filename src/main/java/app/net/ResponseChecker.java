/*
 * Turns an HTTP status code into an exception: 200 returns normally, 401 throws
 * AuthorizationException, and 406 throws NotAssignedException.
 */
package app.net;

import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.NotAssignedException;

/**
 * Validación de códigos de estado HTTP.
 */
public class ResponseChecker {
    protected static void checkStatusCode(int statusCode) throws AuthorizationException, ConnectionServiceException, NotAssignedException {
        if (statusCode != 200) {
            switch (statusCode) {
                case 401:
                    throw new AuthorizationException();
                case 406:
                    throw new NotAssignedException();
                // Any other code, for example 500 or even 204, throws ConnectionServiceException.
                default:
                    throw new ConnectionServiceException();
            }
        }
    }


}
