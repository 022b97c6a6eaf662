/*
 * Callbacks through which the session model reports results, status codes and logout.
 */
package session;

import app.model3.ModeResponse;

public interface SessionPresenterView {
    void onSessionResult(ModeResponse parser);

    void onTimeout();

    void onStatusCode(int code);

    void onSessionEnded();
}
