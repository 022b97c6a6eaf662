package app.model3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user being registered after code verification, with the branding of the user's company.
 * Travels to the registration screen in a Bundle.
 */
public class StatusInfo implements Serializable {

    /** Verification status; 1 means the code was verified. */
    @SerializedName("status")
    private int status = 0;

    @SerializedName("name")
    private String name;

    @SerializedName("surname")
    private String surname;

    /** Password rule the new password must satisfy, also shown to the user. */
    @SerializedName("password_policy")
    private String passwordPolicy;

    @SerializedName("logo_url")
    private String logoUrl;

    /** Company colour as text. */
    @SerializedName("color")
    private String color;

    @SerializedName("company_code")
    private String companyCode;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getPasswordPolicy() {
        return passwordPolicy;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getColor() {
        return color;
    }

    public String getCompanyCode() {
        return companyCode;
    }
}
