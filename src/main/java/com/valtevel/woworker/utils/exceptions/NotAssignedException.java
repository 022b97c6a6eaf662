package com.valtevel.woworker.utils.exceptions;

/**
 * HTTP 406: the user is not assigned to what the request asks for.
 */
public class NotAssignedException extends HappyException {

    public NotAssignedException() {
        super();
    }
}
