/*
 * Model side of the invite flow: sends invites, reports remaining slots, and reports results to a
 * listener that must be set beforehand.
 */
package app.createuser;

public interface CreateUserModel {

    void submitInvites(int selectedReadableId, CreateUserFormData formData);

    int getRemainingSlots();

    void setListener(CreateUserResultListener presenter);
}
