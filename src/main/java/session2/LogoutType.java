/*
 * Reason for a logout, passed on as an intent extra and checked by restoreSession.
 */
package session2;

public enum LogoutType {
    NORMAL,
    ERROR_AUTHORIZATION,
    DELETE_ACCOUNT
}
