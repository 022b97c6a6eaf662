package com.valtevel.woworker.utils.exceptions;

/**
 * A request rejected locally, before anything was sent (for example an empty payload).
 */
public class BadRequestException extends HappyException {

    public BadRequestException() {
        super();
    }
}
