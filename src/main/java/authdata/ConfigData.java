package authdata;

import com.google.gson.annotations.SerializedName;

/**
 * Cached sign-in configuration of a user, read back with Gson from the key-value store: the
 * company's LoginConfig fields that an OpenID sign-in is built from.
 */
public class ConfigData {

    /** Sign-in mode, sent along when an account is requested. */
    @SerializedName("mode")
    private int mode = 0;

    /** The company's client id, the OpenID client. */
    @SerializedName("client_id")
    private int clientId;

    /** The identity provider (issuer) address. */
    @SerializedName("login_host")
    private String loginHost;

    /** The address the provider sends the user back to. */
    @SerializedName("login_redirect")
    private String loginRedirect;

    public int getMode() {
        return mode;
    }

    public int getClientId() {
        return clientId;
    }

    public String getLoginHost() {
        return loginHost;
    }

    public String getLoginRedirect() {
        return loginRedirect;
    }
}
