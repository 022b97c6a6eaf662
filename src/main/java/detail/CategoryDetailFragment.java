package detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.documents.DocumentsAdapter;
import app.documents.DocumentsPresenterImpl;
import app.documents.DocumentsView;
import app.feed.CategoryListener;
import app.feed.StoryActions;
import app.memory.MemoryStore;
import app.model3.UserData;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.ui.wall.documentary_area.add_document.AddDocumentActivity;
import com.valtevel.woworker.ui.wall.wiki.grouper_ywiki.GrouperYWikiActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

/**
 * Page of an area category that has no feed of its own: the category's name and help text. When
 * the category lets users publish, a tap on the page asks the host to publish in it. The page of a
 * wiki group (type 19, TypeSwitchFactory) holds the area's wikis: a tap opens them in
 * GrouperYWikiActivity. The page of a documents area (type 12, TypeRouterFactory) lists its category's
 * folders and documents (DocumentsPresenterImpl, rows of DocumentsAdapter); when the category lets users publish,
 * a tap on the page adds a document in AddDocumentActivity, and the list is loaded again when one was
 * added.
 */
public class CategoryDetailFragment extends BaseFragment implements StoryActions, DocumentsView,
        DocumentsAdapter.OnDocumentActionListener {

    private static final String ARG_CATEGORY = "category";
    private static final String ARG_AREA = "area";
    /** The category type of a wiki group, the type TypeSwitchFactory gives this page. */
    private static final int TYPE_WIKI_GROUP = 19;
    /** The category type of a documents area, the type TypeRouterFactory gives this page. */
    private static final int TYPE_DOCUMENTS = 12;

    private CategoryListener categoryListener;
    private Category category;
    private CompanyArea area;
    /** Documents page only: the list's loader and rows, and the folder shown (null at the root). */
    private DocumentsPresenterImpl documentsModel;
    private DocumentsAdapter documentsAdapter;
    private DocumentProfile folder;

    public static CategoryDetailFragment newInstance(Category category, CompanyArea area) {
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        args.putSerializable(ARG_AREA, area);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            category = (Category) getArguments().getSerializable(ARG_CATEGORY);
            area = (CompanyArea) getArguments().getSerializable(ARG_AREA);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        if (category != null) {
            TextView name = new TextView(inflater.getContext());
            name.setText(category.getName());
            root.addView(name);
            if (!TextUtils.isEmpty(category.getHelpMsg())) {
                TextView help = new TextView(inflater.getContext());
                help.setText(category.getHelpMsg());
                root.addView(help);
            }
            if (category.getType() == TYPE_WIKI_GROUP) {
                root.setOnClickListener(v -> openWikis());
            } else if (category.getType() == TYPE_DOCUMENTS) {
                addDocumentList(root);
            } else if (category.isCreateEnabled()) {
                root.setOnClickListener(v -> publish());
            }
        }
        return root;
    }

    /**
     * GrouperYWikiActivity lists the wikis through app.categories.CategoryPresenter, which takes the
     * area from MemoryStore as an Integer (-1, the company, when it is not one).
     */
    private void openWikis() {
        int areaId = -1;
        try {
            areaId = area != null ? Integer.parseInt(area.getId()) : -1;
        } catch (NumberFormatException e) {
            // Not a numeric area: the company's wikis.
        }
        MemoryStore.putValue(StringDecoder.decode(-427346410016189L), areaId);
        startActivity(new Intent(getActivity(), GrouperYWikiActivity.class));
    }

    /** The documents of the area's category below the header; they are loaded at once. */
    private void addDocumentList(LinearLayout root) {
        RecyclerView recycler = new RecyclerView(root.getContext());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        documentsAdapter = new DocumentsAdapter(getActivity(), new ArrayList<>(), this);
        recycler.setAdapter(documentsAdapter);
        root.addView(recycler, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (category.isCreateEnabled()) {
            root.setOnClickListener(v -> openAddDocument());
        }
        documentsModel = new DocumentsPresenterImpl(getActivity());
        documentsModel.setView(this);
        documentsModel.setCategory(area != null ? area.getId() : null, category.getId());
        documentsModel.loadRootFolders();
    }

    /** AttachmentPresenter reads the category the document is added to under this id. */
    private void openAddDocument() {
        Intent intent = new Intent(getActivity(), AddDocumentActivity.class);
        intent.putExtra(StringDecoder.decode(-422295528476093L), category);
        launchForResult(intent, this::onDocumentAdded);
    }

    /** AddDocumentActivity closes with RESULT_OK once the document is saved. */
    private void onDocumentAdded(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            refresh();
        }
    }

    /** The host's publishing (WallTabsFragment: the event or story editor of the category). */
    private void publish() {
        if (categoryListener != null && category != null) {
            categoryListener.onCategoryUpdated(category);
        }
    }


    @Override
    public void setCategoryListener(CategoryListener listener) {
        this.categoryListener = listener;
    }

    /** A documents page loads its root folders again. */
    @Override
    public void refresh() {
        if (documentsModel != null) {
            folder = null;
            documentsModel.loadRootFolders();
        } else if (categoryListener != null) {
            categoryListener.onReloadRequested();
        }
    }

    @Override
    public void onStoryClicked(Story story) {
        // The page lists no stories; a story opened elsewhere reloads the page.
        refresh();
    }

    // ----- DocumentsView (documents page) -----

    @Override
    public void showDocuments(DocumentProfile parentFolder, ArrayList<DocumentProfile> documentArray) {
        folder = parentFolder;
        documentsAdapter.setData(documentArray);
    }

    @Override
    public void showDocumentOptions(DocumentProfile document, boolean downloaded) {
        documentsAdapter.updateItem(document);
    }

    @Override
    public void showDocumentDetail(DocumentProfile document, boolean aBoolean) {
        documentsAdapter.updateItem(document);
    }

    @Override
    public void onDocumentDownloaded(DocumentProfile document, boolean shareWithCompany) {
        documentsAdapter.updateItem(document);
    }

    @Override
    public void showEmptyState() {
        documentsAdapter.setData(new ArrayList<>());
    }

    @Override
    public void onDocumentUploaded(DocumentProfile profile, boolean show, boolean shareWithCompany) {
        documentsAdapter.updateItem(profile);
    }

    @Override
    public void errorService(HappyException exception) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }

    /** The folder info is kept for the next time the documents open. */
    @Override
    public void showFolderInfo(UserData profile, String value) {
        documentsModel.saveDocumentsCache(value);
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    // ----- DocumentsAdapter.OnDocumentActionListener -----

    /** A folder (type 0) shows the documents kept for it; a document is fetched as its view button does. */
    @Override
    public void onItemSelected(View view, DocumentProfile currentItem) {
        if (currentItem.getType() == 0) {
            ArrayList<DocumentProfile> content = documentsModel.getCachedDocuments(currentItem.getContainer());
            showDocuments(currentItem, content);
        } else {
            onActionClick(view, currentItem, 1);
        }
    }

    /** Codes of DocumentsAdapter: 1 view, 2 download, 3 share; each fetches the document, 3 to share it. */
    @Override
    public void onActionClick(View view, DocumentProfile document, int actionResource) {
        documentsModel.downloadDocument(folder != null ? folder.getContainer() : null, document.getContainer(),
                document, actionResource == 3);
    }
}
