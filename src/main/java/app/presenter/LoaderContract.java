/*
 * Loader operations a presenter calls: load role data, read the session and attach itself.
 */
package app.presenter;

import app.model3.RoleInfo;
import app.model3.UserSession;

public interface LoaderContract {

    RoleInfo loadData(String roleId);

    UserSession getUserData();

    void setView(ViewContract contract);
}
