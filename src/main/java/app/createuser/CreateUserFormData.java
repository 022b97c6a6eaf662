/*
 * Holder for one invite submission, built by CreateUserPresenter.buildFormData and read by the
 * model when building the request URL.
 */
package app.createuser;

import app.userform.NewUserData;

import java.util.List;

public class CreateUserFormData {

    /**
     * When built by CreateUserPresenter this is -1 with no role answer, otherwise 1 or 0.
     */
    private final int value;
    private final List<NewUserData> selectedUsers;

    public CreateUserFormData(int value, List<NewUserData> selectedUsers) {
        this.value = value;
        this.selectedUsers = selectedUsers;
    }

    public int getValue() {
        return value;
    }

    public List<NewUserData> getSelectedUsers() {
        return selectedUsers;
    }
}
