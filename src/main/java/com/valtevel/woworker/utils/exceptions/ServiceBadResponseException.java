package com.valtevel.woworker.utils.exceptions;

/**
 * Status 0 (or any unknown status) in the reply envelope: the backend refused the request. The
 * message of the reply is shown to the user.
 */
public class ServiceBadResponseException extends HappyException {

    /**
     * @param message message of the reply.
     */
    public ServiceBadResponseException(String message) {
        super(message);
    }
}
