/*
 * Callback that receives an integer error code.
 */
package session2;

public interface ErrorCodeListener {
    void onErrorCode(int codeError);

}
