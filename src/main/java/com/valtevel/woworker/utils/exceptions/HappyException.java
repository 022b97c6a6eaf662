package com.valtevel.woworker.utils.exceptions;

/**
 * Base of the app's checked exceptions: every failure of a call, a parse or a local check reaches
 * the screens as a HappyException (see BaseActivity.handleException).
 */
public class HappyException extends Exception {

    /**
     * Error code shown next to the message. No thrower sets one yet, so it stays 0, which
     * BaseActivity reads as "show the message alone".
     */
    private final int code;

    /**
     * Creates an exception without message, for the subclasses whose type is the whole
     * information.
     */
    public HappyException() {
        super();
        this.code = 0;
    }

    /**
     * @param message text shown to the user.
     */
    public HappyException(String message) {
        super(message);
        this.code = 0;
    }

    /**
     * @return the error code, 0 when there is none.
     */
    public int getCode() {
        return code;
    }
}
