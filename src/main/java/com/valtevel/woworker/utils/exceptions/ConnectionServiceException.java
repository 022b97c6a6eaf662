package com.valtevel.woworker.utils.exceptions;

/**
 * The backend could not be reached, or answered with an HTTP code other than 200, 401 and 406.
 */
public class ConnectionServiceException extends HappyException {

    public ConnectionServiceException() {
        super();
    }
}
