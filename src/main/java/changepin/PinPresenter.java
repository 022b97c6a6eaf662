package changepin;

import android.os.Bundle;

/**
 * Presenter of the change PIN screen.
 */
public interface PinPresenter {

    /** Reads whether a code was already sent; extras may be null. */
    void readExtras(Bundle extras);

    /** Prepares the form and, unless one was already sent, asks for a confirmation code. */
    void init();

    /** Sends the new PIN with the confirmation code. */
    void submit();

    /** Asks for a new confirmation code. */
    void resend();

    /** Starts over with a fresh screen. */
    void retry();
}
