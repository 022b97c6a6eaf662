/*
 * Declares the presenter contract for the documents screen: listing root folders, uploading,
 * downloading and deleting documents, saving and reading cached responses, and giving access to
 * the session. setView attaches the DocumentsView that implementations report results to.
 */
package app.documents;

import com.valtevel.woworker.beans.DocumentProfile;

import java.util.ArrayList;

import app.model3.UserData;
import app.model3.UserSession;

public interface DocumentsPresenter {

    void loadRootFolders();

    void uploadDocument(String idFolder, String idPathFolder, DocumentProfile fileDocument,
                        boolean show, boolean shareWithCompany);

    void downloadDocument(String idFolder, String title, DocumentProfile document, boolean share);

    void deleteDocument(String idPathFolder, String idDocument, boolean downloaded, DocumentProfile document);

    void saveDocumentsCache(String response);

    UserData getFolderInfo();

    void setView(DocumentsView view);

    ArrayList<DocumentProfile> getCachedDocuments(String idPathFolder);

    UserSession getUserData();
}
