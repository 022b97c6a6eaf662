package com.valtevel.woworker.utils.exceptions;

/**
 * The session is not authorized: HTTP 401 or status -1 in the reply envelope. BaseActivity shows
 * the session expired screen.
 */
public class AuthorizationException extends HappyException {

    public AuthorizationException() {
        super();
    }

    /**
     * @param message message of the reply.
     */
    public AuthorizationException(String message) {
        super(message);
    }
}
