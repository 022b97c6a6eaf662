package com.valtevel.woworker.ui.wall.documentary_area.detail_document;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.io.File;

import app.document.BaseView;
import app.document.DocumentListView;
import app.document.WorkingHoursDetailView;

/**
 * Presenter of the document detail screen. It loads the document named by the launching intent,
 * shows it, marks it as read, and runs the screen's actions (open, share, favourite, remove)
 * through DetailDocumentPresenter, which reports back here.
 */
class DetailPresenter implements BaseView {

    /** Intent extra with the document's id, as the screens that open this one write it. */
    static final String EXTRA_ID = "identifier";
    /** Request code the document viewer is started with. */
    private static final int OPEN_REQUEST = 1;

    private final WorkingHoursDetailView view;
    private final DocumentListView model;
    private String documentId;
    private Document document;
    private boolean favourite;

    DetailPresenter(WorkingHoursDetailView view) {
        this.view = view;
        this.model = new DetailDocumentPresenter(view.getContext());
        this.model.attachView(this);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        Object extra = savedInstanceState.get(EXTRA_ID);
        if (extra instanceof Document) {
            document = (Document) extra;
            documentId = document.getId();
        } else if (extra != null) {
            documentId = String.valueOf(extra);
        }
    }

    /** Sets the labels, then loads the document, or shows it at once when it came with the intent. */
    @Override
    public void showContent() {
        view.showSaveButton();
        if (document != null) {
            showDocument(document);
        } else if (!TextUtils.isEmpty(documentId)) {
            model.removeItem(documentId);
        } else {
            view.hideKeyboard();
        }
    }

    @Override
    public void showDocument(Document document) {
        if (document == null) {
            view.hideKeyboard();
            return;
        }
        this.document = document;
        this.documentId = document.getId();
        view.showDocumentDetail(document);
        view.setSaveEnabled(isDownloaded());
        view.setVisible(favourite);
        view.setEditable(!TextUtils.isEmpty(document.getUrl()));
        model.showMessage(document.getId());
    }

    /** True when a copy of the document is in the app's cache. */
    private boolean isDownloaded() {
        Activity activity = view.getActivity();
        return activity != null && document != null
                && new File(activity.getCacheDir(), document.getNameCache()).exists();
    }

    @Override
    public Document getDocument() {
        return document;
    }

    @Override
    public String getTitle() {
        return document != null && document.getName() != null ? document.getName() : "";
    }

    /** The share or rename dialog gave a new name: it is sent to the server. */
    @Override
    public void openDocument(Document document, String userId, String sessionId) {
        if (document != null) {
            model.openDocument(document, userId, sessionId);
        }
    }

    /** The server accepted the new name. */
    @Override
    public void showTitle(String title) {
        if (document != null && !TextUtils.isEmpty(title)) {
            document.setName(title);
            view.showDocumentDetail(document);
        }
    }

    /** Open button: the document is downloaded and opened. */
    @Override
    public void onStart() {
        if (document != null) {
            model.updateDocument(document, OPEN_REQUEST);
        }
    }

    /** The document was opened from its downloaded copy. */
    @Override
    public void refreshView() {
        view.setSaveEnabled(true);
    }

    /** Favourite button: asks before adding or removing the document from the favourites. */
    @Override
    public void onStop() {
        if (document != null) {
            view.showDatePicker();
        }
    }

    /** The user confirmed the favourite change. */
    @Override
    public void dismissDialog() {
        if (document == null) {
            return;
        }
        if (favourite) {
            model.hideItem(document.getId(), document.getCategoryId());
        } else {
            model.showItem(document.getId(), document.getCategoryId());
        }
    }

    /** The favourite change was saved. */
    @Override
    public void onPause() {
        favourite = !favourite;
        view.setVisible(favourite);
    }

    /** Remove button: asks before removing the document. */
    @Override
    public void clearSelection() {
        if (document != null) {
            view.clearForm();
        }
    }

    @Override
    public void confirmClearForm() {
        if (document != null) {
            model.deleteDocument(document);
        }
    }

    /** The document was removed: the screen closes with a result. */
    @Override
    public void reloadData() {
        Activity activity = view.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /** The option picked in a list dialog: the document is opened for that request. */
    @Override
    public void selectTab(int tab) {
        if (document != null) {
            model.updateDocument(document, tab);
        }
    }

    /** Nothing to show: the screen closes. */
    @Override
    public void showEmpty() {
        onBackPressed();
    }

    /** Back button. */
    @Override
    public void onDestroyView() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Activity activity = view.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        view.showToast(message);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void errorService(HappyException happyException) {
        view.errorService(happyException);
    }
}
