/*
 * Serializable holder of a user's sub and employee number; each is null when the source leaves it
 * out.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserIdentity implements Serializable {

    @SerializedName("sub")
    private String sub;

    @SerializedName("employee_number")
    private String employeeNumber;

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public String getSub() {
        return sub;
    }
}
