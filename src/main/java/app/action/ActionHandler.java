/*
 * Single callback every login action implements, receiving the view, configuration, session,
 * online flag, request and URL.
 */
package app.action;

import login.LoginView;

import app.model3.LoginConfig;
import app.model3.UserSession;

import account.AccountRequest;

public interface ActionHandler {
    void handle(LoginView activity, LoginConfig config, UserSession session, boolean isOnline, AccountRequest request, String openUrl);
}
