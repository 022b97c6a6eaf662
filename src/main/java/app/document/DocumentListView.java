/*
 * Contract for a document list attached to a BaseView: rows are shown, hidden, updated or removed
 * by item id and position, documents are opened or deleted, messages are shown and the user
 * session is supplied.
 */
package app.document;

import com.valtevel.woworker.beans.Document;

import app.model3.UserSession;

public interface DocumentListView {
    void attachView(BaseView view);
    void showItem(String itemId, int position);
    void hideItem(String itemId, int position);
    void updateDocument(Document document, int position);
    void openDocument(Document document, String uid, String sessionId);
    void deleteDocument(Document document);
    void showMessage(String message);
    void removeItem(String itemId);
    UserSession getUserData();
}
