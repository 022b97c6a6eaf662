/*
 * Drives a grid screen of multimedia items for one company area, or for the case where no area is
 * given. The constructor reads the intent, shows the cached first page straight away if one
 * exists, then asks the interactor for fresh data. Results come back through the MultimediaView
 * callbacks and showMultimedia turns them into a list with date header rows. Paging lives in the
 * page field, advanced either by the adapter's load-more click or automatically when a page comes
 * back empty while more pages remain.
 */
package app.multimedia.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Multimedia;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.List;

import api.parser.DateUtils;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;

import app.model3.MultimediaPage;

import strings.StringDecoder;

import multimedia.MultimediaAdapter;

public class MultimediaPresenter implements MultimediaView {

    private final MultimediaListView view;
    private final MultimediaInteractor interactor;
    private MultimediaAdapter adapter;
    /**
     * First-page JSON read once at construction from the interactor's cache.
     */
    private final String cachedJson;
    private CompanyArea companyArea;
    private String areaId = StringDecoder.decode(-353322648669629L);
    // 0: no company area given, 1: a single company area
    private int sourceType;
    /**
     * True only during the constructor's first loadPage when a cached page was shown, so that
     * request shows no loading message.
     */
    private boolean loadingFromCache;
    /**
     * Zero-based index of the last requested page.
     */
    private int page = 0;
    /**
     * 51 items per request, a multiple of the grid's three columns (17 rows).
     */
    private int pageSize = 51;

    private static final String TAG = StringDecoder.decode(-354069972979133L);

    public MultimediaPresenter(MultimediaListView view, Intent intent) {
        this.view = view;
        interactor = new MultimediaInteractorImpl(view.getContext());
        // The interactor must know this presenter before any load so its callbacks reach it.
        interactor.setView(this);
        // readIntent sets areaId, which the cache lookup and the first load below need.
        readIntent(intent);
        cachedJson = interactor.getCachedData(areaId);
        if (cachedJson != null) {
            loadingFromCache = true;
            try {
                MultimediaPage data = ProfileParser.parseKpiInfo(cachedJson);
                showMultimedia(data);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-353326943636925L), StringDecoder.decode(-353412842982845L), e);
            }
        }
        loadPage(areaId, page, pageSize);
        // Reset after the first request so later page loads show the loading message.
        loadingFromCache = false;
    }

    private Multimedia createHeader(String date) {
        Multimedia header = new Multimedia();
        header.setDate(date);
        header.setHeader(true);
        return header;
    }

    /**
     * Puts a header before the first item and before each item whose reformatted date differs from
     * the previous one; for dates A, A, B the list becomes header A, A, A, header B, B, five
     * entries.
     */
    private void showMultimedia(MultimediaPage data) {
        ArrayList<Multimedia> items = new ArrayList<>();
        for (int i = 0; i < data.getMultimediaContent().size(); i++) {
            Multimedia m = data.getMultimediaContent().get(i);
            if (i == 0) {
                items.add(createHeader(m.getDate()));
            } else if (DateUtils.areDifferent(
                    DateUtils.reformatDate(data.getMultimediaContent().get(i - 1).getDate(), StringDecoder.decode(-353554576903613L), StringDecoder.decode(-353601821543869L)),
                    DateUtils.reformatDate(m.getDate(), StringDecoder.decode(-353687720889789L), StringDecoder.decode(-353734965530045L)))) {
                items.add(createHeader(m.getDate()));
            }
            items.add(m);
        }
        if (data.getMultimediaContent().isEmpty()){
            view.showEmptyMessage(StringUtils.translate(StringDecoder.decode(-353820864875965L)));
        } else {
            view.showContent();
            if (adapter == null) {
                // The adapter is created once; its click listener advances page and requests the
                // next one, whose result later arrives via onDataLoaded.
                adapter = new MultimediaAdapter(view.getActivity(), items, data.getMultimediaContent(), page, data.getTotalPages(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        page++;
                        loadPage (areaId, page, pageSize);
                    }
                });
                // Three columns per row; the lookup below makes some view types span all three.
                GridLayoutManager manager = new GridLayoutManager(this.view.getActivity(), 3);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = adapter.getItemViewType(position);
                        // view types 1 and 3 fill the whole row
                        switch (type) {
                            case 1:
                            case 3:
                                return 3;
                            default:
                                return 1;
                        }
                    }
                });
                view.getRecyclerView().setLayoutManager(manager);
                view.getRecyclerView().setAdapter(adapter);
            } else {
                // The last updateItems argument is true only for page 0, for example when the
                // fresh first page arrives after the cached one was shown.
                if (page == 0) {
                    adapter.updateItems(items, data.getMultimediaContent(), page, data.getTotalPages(), true);
                } else {
                    adapter.updateItems(items, data.getMultimediaContent(), page, data.getTotalPages(), false);
                }
            }
        }
        // nothing to show while more pages remain: request the next page
        if (items.size() == 0 && page + 1 < data.getTotalPages()) {
            page++;
            loadPage(areaId, page, pageSize);
        }
    }

    /**
     * With the marker extra present no area is used and sourceType is 0; otherwise the intent must
     * carry a CompanyArea, whose id drives loading and whose name goes into the title.
     */
    private void readIntent(Intent intent) {
        if (intent.hasExtra(StringDecoder.decode(-353460087623101L))) {
            areaId = StringDecoder.decode(-353528807099837L);
            sourceType = 0;
        } else {
            companyArea = (CompanyArea) intent.getSerializableExtra(StringDecoder.decode(-353533102067133L));
            areaId = companyArea.getId();
            sourceType = 1;
        }
    }

    @Override
    public void updateTitle() {
        // Type 1 titles append the area's name after a translated prefix and separator.
        if (sourceType == 0) {
            view.setActivityTitle(sourceType, StringUtils.translate(StringDecoder.decode(-353898174287293L)));
        } else {
            view.setActivityTitle(sourceType, StringUtils.translate(StringDecoder.decode(-353979778665917L)) + StringDecoder.decode(-354061383044541L) + companyArea.getName());
        }
    }

    @Override
    public void onDataLoaded(MultimediaPage data) {
        showMultimedia(data);
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    public void loadPage(String areaId, int page, int pageSize) {
        interactor.loadData(loadingFromCache, areaId, page, pageSize, false);
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        // Loading is shown as a toast; the cancelable flag is not used.
        view.showToast(message);
    }
}
