package changepassword;

/**
 * Presenter of the change password screen.
 */
public interface PasswordPresenter {

    /** Prepares the form. */
    void init();

    /** Checks the form and sends the change. */
    void submit();
}
