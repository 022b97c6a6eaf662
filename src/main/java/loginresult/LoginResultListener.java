package loginresult;

/**
 * A screen or presenter that ends a sign-in started from it: it takes the results a
 * login.LoginListener is told of and completes the login with them.
 */
public interface LoginResultListener {
}
