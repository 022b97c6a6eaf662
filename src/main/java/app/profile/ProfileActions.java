/*
 * Profile operations, implemented by ProfilePresenter: attaching a view, uploading files, reading
 * the session, and sending field, user and page requests.
 */
package app.profile;

import android.net.Uri;

import java.util.ArrayList;

import app.model3.UserSession;

public interface ProfileActions {
    void attachView(ProfileView view);

    void uploadFiles(ArrayList<Uri> images, ArrayList<String> req);

    UserSession getUserData();

    void updateField(String value, String index);

    void updateUser(String req, String email, String unused);

    void requestPage(String message, int tag);
}
