package documents;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.documents.DocumentsAdapter;
import app.documents.DocumentsPresenterImpl;
import app.documents.DocumentsView;
import app.model3.UserData;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionDetailActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import profile.OptionActionsView;

/**
 * The personal documents option of the profile: the user's folders and documents
 * (DocumentsPresenterImpl, listed by DocumentsAdapter). A folder opens its documents, a document
 * its detail; the row buttons view, download or share it. The document the screen was opened for
 * opens at once.
 */
public class DocumentsPresenter implements OptionActionsView, DocumentsView, DocumentsAdapter.OnDocumentActionListener {

    private final ProfileOptionDetailActivity activity;
    private final RecyclerView recycler;
    private final ArrayList<DocumentProfile> documents = new ArrayList<>();
    private final DocumentProfile selected;
    private DocumentsPresenterImpl model;
    private DocumentsAdapter adapter;
    /** The folder shown; null at the root. */
    private DocumentProfile folder;

    public DocumentsPresenter(ProfileOptionDetailActivity activity, RecyclerView recycler, UserData user,
                              ArrayList<DocumentProfile> documents, DocumentProfile selected, int type) {
        this.activity = activity;
        this.recycler = recycler;
        if (documents != null) {
            this.documents.addAll(documents);
        }
        this.selected = selected;
    }

    /**
     * Shows the documents the screen was given, and loads the root folders when it was given none.
     */
    @Override
    public void initPresenter() {
        // Built here, not with the other options' handlers, since only this option uses it.
        model = new DocumentsPresenterImpl(activity);
        model.setView(this);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DocumentsAdapter(activity, documents, this);
        recycler.setAdapter(adapter);
        if (documents.isEmpty()) {
            model.loadRootFolders();
        } else {
            activity.hideEmptyMessage();
        }
        if (selected != null) {
            activity.showDocument(selected);
        }
    }

    @Override
    public void addActionButton() {
        // Documents are read, downloaded and shared here, so there is no add action.
        activity.setActionButtonVisible(false);
    }

    @Override
    public void showDocuments(DocumentProfile parentFolder, ArrayList<DocumentProfile> documentArray) {
        folder = parentFolder;
        activity.hideEmptyMessage();
        adapter.setData(documentArray);
    }

    @Override
    public void showDocumentOptions(DocumentProfile document, boolean downloaded) {
        adapter.updateItem(document);
    }

    @Override
    public void showDocumentDetail(DocumentProfile document, boolean aBoolean) {
        activity.showDocument(document);
    }

    @Override
    public void onDocumentDownloaded(DocumentProfile document, boolean shareWithCompany) {
        adapter.updateItem(document);
    }

    @Override
    public void showEmptyState() {
        activity.showEmptyMessage();
    }

    @Override
    public void onDocumentUploaded(DocumentProfile profile, boolean show, boolean shareWithCompany) {
        adapter.updateItem(profile);
    }

    @Override
    public void errorService(HappyException exception) {
        activity.errorService(exception);
    }

    /**
     * The folder info is kept for the next time the documents open.
     */
    @Override
    public void showFolderInfo(UserData profile, String value) {
        model.saveDocumentsCache(value);
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        activity.showToast(message);
    }

    @Override
    public void finishLoading() {
        activity.finishLoading();
    }

    /**
     * A folder (type 0) shows the documents kept for it; a document opens its detail.
     */
    @Override
    public void onItemSelected(View view, DocumentProfile currentItem) {
        if (currentItem.getType() == 0) {
            ArrayList<DocumentProfile> content = model.getCachedDocuments(currentItem.getContainer());
            if (content.isEmpty()) {
                showEmptyState();
            }
            showDocuments(currentItem, content);
        } else {
            activity.showDocument(currentItem);
        }
    }

    /**
     * Codes of DocumentsAdapter: 1 view, 2 download, 3 share.
     */
    @Override
    public void onActionClick(View view, DocumentProfile document, int actionResource) {
        if (actionResource == 1) {
            activity.showDocument(document);
        } else {
            model.downloadDocument(folder != null ? folder.getContainer() : null, document.getContainer(),
                    document, actionResource == 3);
        }
    }
}
