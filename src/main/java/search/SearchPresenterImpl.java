/*
 * Drives the search screen. load either runs a search for a restored query or, with none, loads
 * the first page of an area; both go through SearchRepository, which calls back onDataReady or
 * onDetailsReady. onDataReady turns the UserAreaInfo into translated labels from buildFilterList
 * and item lists keyed 0, 1, 2 and so on from buildSelectionMap, shows them in a ListDialog, then
 * keeps a FileCache of the same data. pendingAction switches between galleryMode, set whenever a
 * list dialog is shown, and listMode, set when the item dialog opens; refresh and updateIcon
 * branch on it. When areaId is "-7" or missing, requests use an area picked from the session's
 * company.
 */
package search;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.parser.Strings;

import app.model3.HashtagResponse;
import app.model3.UserAreaInfo;
import app.model3.UserSession;

import results.FileCache;
import results.ListDialog;
import results.ResultItemsDialog;

public class SearchPresenterImpl implements SearchPresenter {
    private final SearchDataSource repository;

    private final SearchView view;

    /**
     * buildFilterList and buildSelectionMap dereference it without a check; onDataReady only calls
     * them after testing it for null.
     */
    private UserAreaInfo listData;
    private HashtagResponse details;
    /**
     * Rebuilt from listData right after the list dialog is shown; hasItems and openFilterDialog
     * read its items.
     */
    private FileCache selectionModel;
    private String areaId;
    private String filterName;
    private String query;
    /**
     * The two pendingAction values; galleryMode is also the only key buildDetailsMap uses.
     */
    private final int galleryMode = 0;
    private final int listMode = 1;
    /**
     * Defaults to 0, which is galleryMode, so before any dialog has been shown refresh opens the
     * item dialog.
     */
    private int pendingAction;
    /**
     * Read only by searchByQuery, where true sends the search to the session-picked area at page
     * 1.
     */
    private boolean forceRefresh;
    /**
     * Starts true and the first onActionClicked turns it off; it also decides whether
     * buildFilterList adds its extra label and whether an empty result shows the empty view.
     */
    private boolean searchEnabled;

    public SearchPresenterImpl(SearchView view) {
        forceRefresh = false;
        searchEnabled = true;
        this.view = view;
        // The repository gets this presenter as its callback target before any request can be
        // made.
        repository = new SearchRepository(view.getContext());
        repository.setView(this);
    }

    public void setSearchEnabled(boolean enabled) {
        this.searchEnabled = enabled;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    @Override
    public void load() {
        // startLoading runs before either request is sent.
        view.startLoading();
        if (TextUtils.isEmpty(query)) {
            // With no restored query a fixed default is stored and the first page loaded; because
            // query is then non-empty, a later load takes the search branch.
            query = StringDecoder.decode(-348967551831485L);
            loadFirstPage();
        } else {
            view.setSearchText(query);
            searchByQuery();
        }
    }

    @Override
    public void showMessage(String message) {
        view.showToast(message);
    }

    @Override
    public boolean hasItems() {
        // False until onDataReady has built selectionModel, and false while it holds no items.
        return selectionModel != null && !selectionModel.getItems().isEmpty();
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * Null args leave every field unchanged. A missing filter name falls back to a fixed default.
     * areaId may stay null; both loads then use the session's area.
     */
    @Override
    public void restoreState(Bundle args) {
        if (args != null) {
            areaId = args.getString(StringDecoder.decode(-348795753139645L));
            filterName = args.getString(StringDecoder.decode(-348817227976125L), StringDecoder.decode(-348860177649085L));
            query = args.getString(StringDecoder.decode(-348864472616381L));
        }
    }

    @Override
    public void refresh() {
        // Acts as a toggle: in galleryMode it opens the item dialog, which switches to listMode;
        // in listMode it rebuilds the list dialog from listData, which switches back. updateIcon
        // then shows the icon for the new mode.
        if (pendingAction == galleryMode) {
            openFilterDialog();
        } else {
            List<String> idsItems = buildFilterList();
            HashMap<Integer, Object> mapModels = buildSelectionMap();
            showSelectionDialog(idsItems, mapModels);
        }
        updateIcon();
    }

    @Override
    public void setQuery(String newQuery) {
        // Every new query is searched at once; an empty one reaches SearchRepository.search, which
        // returns without sending anything.
        query = newQuery;
        searchByQuery();
    }

    @Override
    public void onActionClicked(final String message) {
        // While search is enabled, a click only warns, clears focus and disables search, ignoring
        // message; later clicks clear the search box when message matches a fixed action.
        if (isSearchEnabled()) {
            view.showWarning(Strings.translate(StringDecoder.decode(-348997616602557L)));
            view.clearFocus();
            setSearchEnabled(false);
            return;
        }
        if (message.equals(StringDecoder.decode(-349027681373629L))) {
            view.clearSearch();
        }
    }

    @Override
    public void onDataReady(UserAreaInfo listData) {
        this.listData = listData;
        // The dialog is shown before selectionModel is rebuilt. With null data listData becomes
        // null but selectionModel keeps the previous data, so hasItems can stay true;
        // onDataUpdated runs either way.
        if (this.listData != null) {
            List<String> items = buildFilterList();
            HashMap<Integer, Object> mapModels = buildSelectionMap();
            showSelectionDialog(items, mapModels);
            selectionModel = new FileCache(this.listData);
        }
        view.onDataUpdated();
    }

    @Override
    public void onDetailsReady(HashtagResponse details) {
        this.details = details;
        // Shows a one-label dialog whose single label pairs with key 0 (galleryMode), holding the
        // hashtags.
        if (this.details != null) {
            List<String> items = buildCategoryList();
            HashMap<Integer, Object> mapModels = buildDetailsMap();
            showSelectionDialog(items, mapModels);
        }
    }

    @Override
    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void updateIcon() {
        // The gallery icon shows while in galleryMode, the list icon otherwise.
        int iconResource = pendingAction == galleryMode ? R.drawable.search_icon_gallery : R.drawable.search_icon_list;
        view.setIcon(iconResource);
    }

    @Override
    public String getTitle() {
        // With no filter name a fixed translated title is used; otherwise a translated prefix, a
        // fixed separator and the untranslated filterName are joined.
        return TextUtils.isEmpty(filterName) ? Strings.translate(StringDecoder.decode(-348885947452861L)) : Strings.translate(StringDecoder.decode(-348916012223933L)) + StringDecoder.decode(-348958961896893L) + filterName;
    }

    /**
     * Takes the id of the first company area whose type equals a fixed value; the loop stops once
     * id is set. Failing that it uses the first area's id, and with no areas or no session a fixed
     * fallback id. Example: areas A, B, C where B and C match gives B's id.
     */
    private String getSelectedAreaId() {
        String id = null;
        UserSession userData = repository.getUserData();
        if (userData != null) {
            for (int i = 0; i < userData.getCompany().getAreas().size() && id == null; i++) {
                CompanyArea area = (CompanyArea) userData.getCompany().getAreas().get(i);
                if (StringDecoder.decode(-348971846798781L).equals(area.getType())) {
                    id = area.getId();
                }
            }
            if (id == null) {
                if (userData.getCompany().getAreas().size() > 0) {
                    id = ((CompanyArea) userData.getCompany().getAreas().get(0)).getId();
                } else {
                    id = StringDecoder.decode(-348980436733373L);
                }
            }
        } else {
            id = StringDecoder.decode(-348989026667965L);
        }
        return id;
    }

    private HashMap<Integer, Object> buildDetailsMap() {
        HashMap<Integer, Object> mapModels = new HashMap<>();
        mapModels.put(galleryMode, details.getHashtags());
        return mapModels;
    }

    /**
     * Keys run consecutively from 0 over non-empty groups only, in the same group order as
     * buildFilterList, so key i lines up with label i. Example: only primary and people items
     * present gives {0: primary, 1: people, 2: unfiltered}.
     */
    public HashMap<Integer, Object> buildSelectionMap() {
        HashMap<Integer, Object> mapModels = new HashMap<>();
        int itemPosition = 0;
        if (listData.getPrimaryItems().size() > 0) {
            mapModels.put(itemPosition++, listData.getPrimaryItems());
        }

        if (listData.getSecondaryItems().size() > 0) {
            mapModels.put(itemPosition++, listData.getSecondaryItems());
        }

        if (listData.getOtherItems().size() > 0) {
            mapModels.put(itemPosition++, listData.getOtherItems());
        }

        if (listData.getPeopleItems().size() > 0) {
            mapModels.put(itemPosition++, listData.getPeopleItems());
        }

        if (listData.getEventItems().size() > 0) {
            mapModels.put(itemPosition++, listData.getEventItems());
        }

        if (listData.getMediaItems().size() > 0) {
            mapModels.put(itemPosition++, listData.getMediaItems());
        }

        if (listData.getLinkItems().size() > 0) {
            mapModels.put(itemPosition++, listData.getLinkItems());
        }

        if (listData.getFileItems().size() > 0) {
            mapModels.put(itemPosition++, listData.getFileItems());
        }

        if (listData.getPollItems().size() > 0) {
            mapModels.put(itemPosition++, listData.getPollItems());
        }

        if (listData.getFolderItems().size() > 0) {
            mapModels.put(itemPosition++, listData.getFolderItems());
        }

        if (listData.getTaskItems().size() > 0) {
            mapModels.put(itemPosition++, listData.getTaskItems());
        }

        if (listData.getMessageItems().size() > 0) {
            mapModels.put(itemPosition++, listData.getMessageItems());
        }
        // The unfiltered list always takes the next key, even when every group is empty, which
        // gives {0: unfiltered}.
        mapModels.put(itemPosition, listData.getUnfilteredItems());
        return mapModels;
    }

    /**
     * Emits one label per non-empty group, in the same order as buildSelectionMap.
     */
    private List<String> buildFilterList() {
        List<String> filterValues = new ArrayList<>();
        if (listData.getPrimaryItems().size() > 0) {
            filterValues.add(Strings.translate(StringDecoder.decode(-349109285752253L)));
        }
        if (listData.getSecondaryItems().size() > 0) {
            filterValues.add(Strings.translate(StringDecoder.decode(-349143645490621L)));
        }
        if (listData.getOtherItems().size() > 0) {
            filterValues.add(Strings.translate(StringDecoder.decode(-349199480065469L)));
        }
        if (listData.getPeopleItems().size() > 0) {
            filterValues.add(Strings.translate(StringDecoder.decode(-349225249869245L)));
        }
        if (listData.getEventItems().size() > 0) {
            filterValues.add(Strings.translate(StringDecoder.decode(-349276789476797L)));
        }
        if (listData.getMediaItems().size() > 0) {
            filterValues.add(Strings.translate(StringDecoder.decode(-349311149215165L)));
        }
        if (listData.getLinkItems().size() > 0) {
            filterValues.add(Strings.translate(StringDecoder.decode(-349336919018941L)));
        }
        if (listData.getFileItems().size() > 0) {
            filterValues.add(Strings.translate(StringDecoder.decode(-349379868691901L)));
        }
        if (listData.getPollItems().size() > 0) {
            filterValues.add(Strings.translate(StringDecoder.decode(-349409933462973L)));
        }
        if (listData.getFolderItems().size() > 0) {
            filterValues.add(Strings.translate(StringDecoder.decode(-349439998234045L)));
        }
        if (listData.getTaskItems().size() > 0) {
            filterValues.add(Strings.translate(StringDecoder.decode(-349491537841597L)));
        }
        if (listData.getMessageItems().size() > 0) {
            // The message-items label is the only group label not passed through
            // Strings.translate.
            filterValues.add(StringDecoder.decode(-349521602612669L));
        }

        // The extra trailing label is added only when areaId is not "-7", search is still enabled
        // and at least one group produced a label; it lands at the index of the unfiltered key.
        // Example: primary and people present gives three labels for keys 0 to 2.
        if (!String.valueOf(-7).equals(areaId) && isSearchEnabled() && filterValues.size() > 0) {
            filterValues.add(StringDecoder.decode(-349547372416445L));
        }
        return filterValues;
    }

    private List<String> buildCategoryList() {
        List<String> filterValues = new ArrayList<>();
        // A single fixed label, paired with buildDetailsMap's one key.
        filterValues.add(StringDecoder.decode(-349074926013885L));
        return filterValues;
    }

    private void openFilterDialog() {
        // Setting listMode first means the next refresh shows the list dialog instead; the item
        // list comes from selectionModel, which only onDataReady builds.
        pendingAction = listMode;
        ResultItemsDialog dialog = new ResultItemsDialog(view.getContext(), selectionModel.getItems());
        view.showDialog(dialog);
    }

    private void showSelectionDialog(List<String> idsItems, HashMap<Integer, Object> mapModels) {
        // Every call, even for an empty dialog, puts the presenter in galleryMode.
        pendingAction = galleryMode;
        ListDialog dialog = new ListDialog(view.getContext(), idsItems, mapModels);
        // An empty dialog is never shown: for area "-7" the empty view is hidden, otherwise it is
        // shown only while search is enabled. A non-empty dialog replaces any dialog already open.
        if (dialog.isEmpty()) {
            if (String.valueOf(-7).equals(areaId)) {
                view.setEmptyVisible(false);
            } else {
                view.setEmptyVisible(isSearchEnabled());
            }
        } else {
            view.dismissDialog();
            view.showListDialog(dialog);
        }
    }

    /**
     * Area "-7", or a missing area as in searchByQuery, is resolved from the session and starts at
     * page 1. Other areas start at page 0.
     */
    private void loadFirstPage() {
        boolean isSpecialArea = String.valueOf(-7).equals(areaId) || areaId == null;
        String areaToLoad = isSpecialArea ? getSelectedAreaId() : areaId;
        int initialPage = isSpecialArea ? 1 : 0;
        repository.loadPage(areaToLoad, initialPage);
    }

    private void searchByQuery() {
        // Unlike loadFirstPage, forceRefresh also switches to the session-picked area. Example:
        // areaId "12" with forceRefresh false searches area "12" from page 0; with forceRefresh
        // true it searches getSelectedAreaId() from page 1.
        boolean isSpecialArea = String.valueOf(-7).equals(areaId);
        boolean isForcedRefresh = forceRefresh || areaId == null;
        boolean shouldUseSelectedArea = isSpecialArea || isForcedRefresh;
        String areaToSearch = shouldUseSelectedArea ? getSelectedAreaId() : areaId;
        int initialPage = shouldUseSelectedArea ? 1 : 0;
        repository.search(query, areaToSearch, initialPage);
    }
}
