package com.valtevel.woworker.utils.exceptions;

/**
 * A document could not be written to the device storage.
 */
public class WriteDocumentException extends HappyException {

    /**
     * @param message text shown to the user.
     */
    public WriteDocumentException(String message) {
        super(message);
    }
}
