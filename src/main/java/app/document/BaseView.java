/*
 * Declares what a document screen exposes to its collaborators: showing a title, a document, an
 * empty state or content, selecting tabs, running a loading indicator, reporting service errors
 * and forwarding lifecycle and back-press events. It holds no state or logic.
 */
package app.document;

import android.app.Activity;
import android.os.Bundle;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface BaseView {

    void selectTab(int tab);

    Document getDocument();

    void showTitle(String title);

    void clearSelection();

    void showEmpty();

    void showDocument(Document document);

    void finishLoading();

    void restoreState(Bundle savedInstanceState);

    void onDestroyView();

    void refreshView();

    String getTitle();

    void onPause();

    void onBackPressed();

    void dismissDialog();

    Activity getActivity();

    void openDocument(Document document, String userId, String sessionId);

    void showContent();

    void onStop();

    void reloadData();

    void onStart();

    /** The user confirmed removing the document. */
    void confirmClearForm();

    void startLoading(final String message, boolean cancelable);

    void errorService(HappyException happyException);
}
