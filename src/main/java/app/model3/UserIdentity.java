package app.model3;

import da.c_2;

import java.io.Serializable;

/**
 * Serializable but not a ServiceResponse. Both fields stay null when absent.
 */
public class UserIdentity implements Serializable {

    @c_2("sub")
    private String sub;

    @c_2("employee_number")
    private String employeeNumber;

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public String getSub() {
        return sub;
    }
}
