/*
 * Data side of the compose screen. It keeps the presenter set through setView, provides the
 * session, and starts uploads, file removals and post sends whose outcomes come back through that
 * presenter.
 */
package app.compose;

import android.net.Uri;

import com.valtevel.woworker.beans.DataRemoveFiles;

import java.util.ArrayList;

import app.model3.UserSession;

public interface ComposeRepository {

    void setView(ComposePresenterContract presenterContract);
    UserSession getUserData();
    void uploadFile(Uri uri);
    void removeFiles(DataRemoveFiles files);
    void sendPost(String subject, String message, ArrayList<String> guests, boolean isPrivateGroup, String filePath);
}
