package account;

/**
 * The credentials of an account: the account name (user or mail) and its password or token.
 */
public class AccountRequest {

    private final String account;
    private final String password;

    /**
     * @param account  user name or mail, may be null.
     * @param password password or token, may be null.
     */
    public AccountRequest(String account, String password) {
        this.account = account;
        this.password = password;
    }

    /**
     * @return the user name or mail.
     */
    public String getAccount() {
        return account;
    }

    /**
     * @return the password or token.
     */
    public String getPassword() {
        return password;
    }
}
