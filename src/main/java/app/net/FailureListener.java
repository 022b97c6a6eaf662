package app.net;

import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Recibe los errores de una llamada.
 */
public interface FailureListener {

    /**
     * Receives the failure of a call as a single HappyException.
     */
    void failureCall(HappyException happyException);
}
