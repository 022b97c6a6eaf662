package com.valtevel.woworker.utils.exceptions;

import org.json.JSONArray;

/**
 * A bad response whose envelope carries an extra array of details next to the message. It is a
 * ServiceBadResponseException, so the screens show its message as for any bad response.
 */
public class ServiceBadResponseExceptionInformative extends ServiceBadResponseException {

    /**
     * @param message message of the reply.
     * @param details array of details of the reply, may be null.
     */
    public ServiceBadResponseExceptionInformative(String message, JSONArray details) {
        super(message);
    }
}
