/*
 * Sets tab icons and placeholders and a list listener; exposes the user session.
 */
package app.coworkers2;

import app.model3.UserSession;

public interface UserContextView {

    void setTabItem(int normalIcon, int disabledIcon, int normalPlaceholder, int disabledPlaceholder);

    void setListener(CoworkerListView view);

    UserSession getUserData();

}
