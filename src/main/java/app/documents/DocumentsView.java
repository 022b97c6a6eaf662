/*
 * Declares what the documents screen offers its presenter: showing folder contents, document
 * options and details, and folder info. It also reports upload and download results, the empty
 * state and service errors, and opens or closes a loading indicator.
 */
package app.documents;

import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.UserData;

public interface DocumentsView {

    void showDocuments(DocumentProfile parentFolder, ArrayList<DocumentProfile> documentArray);

    void showDocumentOptions(DocumentProfile document, boolean downloaded);

    /**
     * The flag carries the save-on-mobile value passed through onDocumentOpened.
     */
    void showDocumentDetail(DocumentProfile document, boolean aBoolean);

    void onDocumentDownloaded(DocumentProfile document, boolean shareWithCompany);

    void showEmptyState();

    void onDocumentUploaded(DocumentProfile profile, boolean show, boolean shareWithCompany);

    void errorService(HappyException exception);

    void showFolderInfo(UserData profile, String value);

    void startLoading(String message, boolean cancelable);

    void finishLoading();
}
