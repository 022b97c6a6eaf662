package register;

import app.model3.LoginConfig;

/**
 * Sends a new user's registration to the server; implemented by RegisterUserModel.
 */
public interface RegisterModelContract {

    /** Registers the user in the company with the invitation code. */
    void sendRegistration(LoginConfig company, String code, String name, String surname, String password);

    void setPresenter(RegisterPresenterContract presenter);
}
