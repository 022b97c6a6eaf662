/*
 * Declares the data side the group presenter drives. It takes the presenter as a GroupView
 * callback, loads the user relation and session, and sends group edits, image uploads and
 * deletion.
 */
package app.company;

import android.net.Uri;

import app.model3.UserData;
import app.model3.UserSession;

public interface GroupInteractor {
    void attachView(GroupView callback);

    UserData getUserRelation(String userId);

    void updateGroup(String groupId, String name, String description, String header,
                     String icon, int visibility, int favorite, int notifications,
                     int selectedCategory);

    void uploadImage(Uri uri, String fileName);

    void deleteGroup(String abtGroupId);

    UserSession getUserData();

    void setUserData(UserSession userData);
}
