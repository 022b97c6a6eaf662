/*
 * Finds a CompanyArea by id and reports it to an AreaSelectionListener. It tries the session's
 * company first, then an organization JSON cached in AppDatabase, and only then the server. Each
 * of the three server requests packs its flags into a Bundle that comes back unchanged in the
 * matching callback, so the keys written and the keys read must stay identical. A shared area
 * missing from the list leads to a coworker-area request, and a personal, non-individual result
 * leads to a confirm dialog and then a detail request. The progressDialog field is shared: the
 * list and detail requests create it, and the callbacks dismiss it.
 */
package app.area2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.api.BundleSender;
import app.api.CoworkerFetchTask;
import app.api.FetchItemRequest;
import app.model3.CompanyGroups;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import app.post.AreaCategory;
import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import java.util.ArrayList;

import strings.StringDecoder;

public class AreaSelectionPresenter
        implements FetchItemRequest.FetchItemCallback, BundleSender.BundleSenderCallback, CoworkerFetchTask.CoworkerFetchCallback {

    private static final String KEY_AREA_ID = StringDecoder.decode(-28983898344893L);
    private static final String KEY_DECREMENT = StringDecoder.decode(-29026848017853L);
    private static final String KEY_SHOW_AREA = StringDecoder.decode(-29069797690813L);
    private static final String KEY_SHARED = StringDecoder.decode(-29117042331069L);

    /**
     * Must be a BaseActivity, because the request methods and callbacks cast it to check isActive
     * before touching the loader.
     */
    private Activity activity;
    /**
     * Holds the most recent loader. It is null until a request shows one, so every dismissal
     * checks for null first.
     */
    private ProgressDialog progressDialog;

    /**
     * When non-null, onItemLoaded reports through onAreaWithCoworker instead of onAreaSelected.
     */
    private Coworker selectedCoworker;

    private UserSession session;
    /**
     * Stores the raw organization JSON per user: onItemLoaded writes it and findLocalArea reads
     * it.
     */
    private AppDatabase areaPreferences;
    private AreaSelectionListener listener;

    public void setSession(UserSession session) {
        this.session = session;
    }

    public AreaSelectionPresenter(Activity activity, UserSession session, AreaSelectionListener listener) {
        this.listener = listener;
        this.activity = activity;
        areaPreferences = AppDatabase.getInstance(activity);
        this.session = session;
    }

    /**
     * Leaves activity, session, listener and areaPreferences null; setSession fills in only the
     * session.
     */
    public AreaSelectionPresenter() {
    }

    @Override
    public void failureCall(HappyException happyExceptions) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onBundleReceived(Bundle bundle) {
        // Unpacks what requestAreaDetail packed. The second value travels as the listener's
        // newItem and the third as fromDetail.
        if(listener != null) {
            CompanyArea area = (CompanyArea) bundle.getSerializable(StringDecoder.decode(-28133494820285L));
            boolean decrement = bundle.getBoolean(StringDecoder.decode(-28159264624061L));
            boolean fromDetail = bundle.getBoolean(StringDecoder.decode(-28202214297021L));
            boolean shared = bundle.getBoolean(StringDecoder.decode(-28245163969981L));
            listener.onAreaSelected(area, decrement, fromDetail, shared);
        }
        // Dismissal is skipped while the activity is inactive, which leaves the dialog as it is.
        if (((BaseActivity) activity).isActive() && progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();


    }


    /**
     * Linear scan that stops at the first group whose id equals areaId. It returns null when
     * groups is null or nothing matches, and each group element is cast to CompanyArea.
     */
    private CompanyArea findAreaById(String areaId, CompanyGroups groups) {
        CompanyArea area = null;
        if (groups != null) {
            //SEARCH AN AREA BY ID FROM THE USER'S GROUPS
            int index = 0;
            while (index < groups.getGroups().size() && area == null) {
                CompanyArea tempArea = (CompanyArea) groups.getGroups().get(index);
                if (tempArea.getId().equals(areaId)) {
                    area = tempArea;
                }
                index++;
            }
        }
        return area;
    }

    /**
     * Same scan as findAreaById, but it compares each group's user id with the given id.
     */
    private CompanyArea findAreaByUserId(String areaId, CompanyGroups groups) {
        CompanyArea area = null;
        if (groups != null) {
            //SEARCH AN AREA BY USER ID FROM THE USER'S GROUPS
            int index = 0;
            while (index < groups.getGroups().size() && area == null) {
                CompanyArea tempArea = (CompanyArea) groups.getGroups().get(index);
                if (tempArea.getUserId().equals(areaId)) {
                    area = tempArea;
                }
                index++;
            }
        }
        return area;
    }


    /**
     * An id of 0 returns null without any lookup. Otherwise it searches by area id (type 1550)
     * with all flags false and the loader enabled. A null result can then mean the list request is
     * pending and the listener will be called later.
     */
    public CompanyArea loadAreaById(int areaId) {
        boolean decrementArea = false,
                showArea = false,
                shared = false;
        if (areaId != 0)
            return getOrFetchArea(String.valueOf(areaId), decrementArea, showArea, shared, 1550, true);
        return null;
    }

    public ArrayList<AreaCategory> getInteractiveCategories(ArrayList<CompanyArea> areas, int interactiveType) {
        return collectInteractiveCategories(areas, interactiveType);
    }

    /**
     * Areas with children are only descended into; their own categories are never checked. An
     * interactive leaf contributes one AreaCategory per category of the wanted type that is also
     * interactive. For example, categories of types 3, 5 and 3, all enabled, with interactiveType
     * 3 yield two entries. An empty list gives an empty result.
     */
    private ArrayList<AreaCategory> collectInteractiveCategories(ArrayList<CompanyArea> areas, int interactiveType) {
        ArrayList<AreaCategory> categories = new ArrayList<>();
        for (CompanyArea area : areas) {
            if (area.getAreas().size() > 0) {
                categories.addAll(collectInteractiveCategories(area.getAreas(), interactiveType));
            } else {
                if (area.isInteractiveEnabled()) {
                    ArrayList<Category> tempCategoryList = area.getCategories();
                    int categoryIterator = 0;
                    while (categoryIterator < tempCategoryList.size()) {
                        Category temp = tempCategoryList.get(categoryIterator);
                        if (temp.getType() == interactiveType && temp.isInteractiveEnabled())
                            categories.add(new AreaCategory(area, temp));
                        categoryIterator++;
                    }
                }
            }

        }
        return categories;
    }


    public ArrayList<CompanyArea> getInteractiveAreas(ArrayList<CompanyArea> areas, int interactiveType) {
        return collectInteractiveAreas(areas, interactiveType);
    }

    /**
     * Uses the same traversal as collectInteractiveCategories, but each qualifying leaf is added
     * once, however many matching categories it has.
     */
    private ArrayList<CompanyArea> collectInteractiveAreas(ArrayList<CompanyArea> areas, int interactiveType) {
        ArrayList<CompanyArea> interactiveAreas = new ArrayList<>();
        for (CompanyArea area : areas) {
            if (area.getAreas().size() > 0) {
                interactiveAreas.addAll(collectInteractiveAreas(area.getAreas(), interactiveType));
            } else {
                if (area.isInteractiveEnabled() && hasInteractiveCategory(area, interactiveType))
                    interactiveAreas.add(area);
            }
        }
        return interactiveAreas;
    }


    /**
     * Stops at the first category that has the wanted type and is interactive.
     */
    private boolean hasInteractiveCategory(CompanyArea area, int interactiveType) {
        boolean hasInteractiveCategory = false;
        ArrayList<Category> tempCategoryList = area.getCategories();
        int categoryIterator = 0;
        while (categoryIterator < tempCategoryList.size() && !hasInteractiveCategory) {
            Category temp = tempCategoryList.get(categoryIterator);
            if (temp.getType() == interactiveType && temp.isInteractiveEnabled())
                hasInteractiveCategory = true;
            categoryIterator++;
        }
        return hasInteractiveCategory;
    }


    /**
     * Packs the found area and the flags under the keys that onBundleReceived reads back.
     */
    private void requestAreaDetail(String areaId, boolean shouldDecrementArea, boolean shouldShowArea, boolean shared, CompanyArea area) {
        String params = UrlBuilder.userAreaUrl(session.getSessionId(), areaId, session.getId(), DeviceInfo.getDeviceId(activity), DeviceInfo.getAppVersion(activity));
        // The loader is created only while the activity is active, and it is made non-cancelable
        // so that only a callback closes it.
        if (((BaseActivity) activity).isActive()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(StringUtils.translate(StringDecoder.decode(-28073365278141L)));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        Bundle info = new Bundle();
        info.putSerializable(StringDecoder.decode(-28133494820285L), area);
        info.putBoolean(StringDecoder.decode(-28159264624061L), shouldDecrementArea);
        info.putBoolean(StringDecoder.decode(-28202214297021L), shouldShowArea);
        info.putBoolean(StringDecoder.decode(-28245163969981L), shared);
        BundleSender.fetch(params, info, this);
    }

    /**
     * Passing hasLoader as false skips the dialog. areaType travels in the Bundle so that
     * onItemLoaded repeats the same id-or-user-id search.
     */
    private void requestAreaList(String areaId, boolean decrementArea, boolean showArea, boolean shared, int areaType, boolean hasLoader) {
        String params = UrlBuilder.areasUrl(session.getSessionId(), DeviceInfo.getDeviceId(activity), DeviceInfo.getAppVersion(activity));
        if (((BaseActivity) activity).isActive() && hasLoader) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(StringUtils.translate(StringDecoder.decode(-27656753450429L)));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        Bundle info = new Bundle();
        info.putString(StringDecoder.decode(-27691113188797L), areaId);
        info.putInt(StringDecoder.decode(-27738357829053L), areaType);
        info.putBoolean(StringDecoder.decode(-27759832665533L), decrementArea);
        info.putBoolean(StringDecoder.decode(-27802782338493L), showArea);
        info.putBoolean(StringDecoder.decode(-27845732011453L), shared);
        FetchItemRequest.fetchItem(params, info, this);
    }

    /**
     * Creates no loader of its own, because it runs after onItemLoaded has kept the list loader
     * open. The shared flag arrives as event, and areaId is stored with putSerializable but read
     * back with getString in onAreaResult.
     */
    private void requestCoworkerArea(String areaId, boolean shouldDecrementArea, boolean shouldShowArea, boolean event) {

        String params = UrlBuilder.areaDetailUrl(session.getSessionId(), areaId, DeviceInfo.getDeviceId(activity), DeviceInfo.getAppVersion(activity));
        Bundle info = new Bundle();
        info.putSerializable(StringDecoder.decode(-27892976651709L), areaId);
        info.putBoolean(StringDecoder.decode(-27940221291965L), shouldDecrementArea);
        info.putBoolean(StringDecoder.decode(-27983170964925L), shouldShowArea);
        info.putBoolean(StringDecoder.decode(-28026120637885L), event);
        CoworkerFetchTask.fetch(params, info, this);

    }

    @Override
    public void onRequestFailed(HappyException exception) {
        failureCall(exception);
    }

    /**
     * Returns a local area at once. On a miss it fetches without a loader and returns null, and
     * the result later reaches the listener.
     */
    public CompanyArea getArea(String areaId, boolean decrementArea, boolean showArea, boolean shared, int type) {
        return getOrFetchArea(areaId, decrementArea, showArea, shared, type, false);
    }

    /**
     * Skips the local lookup and always requests the list with a loader.
     */
    public void fetchArea(String areaId, boolean decrementArea, boolean showArea, boolean shared, int type) {
        requestAreaList(areaId, decrementArea, showArea, shared, type, true);
    }

    /**
     * The listener is called only when the area has to be fetched; a local hit is returned
     * directly with no callback.
     */
    public CompanyArea getOrFetchArea(String areaId, boolean shouldDecrementArea, boolean shouldShowArea, boolean shared, int areaType, boolean hasLoader) {
        CompanyArea area = findLocalArea(areaId, areaType);
        if (area == null) {
            requestAreaList(areaId, shouldDecrementArea, shouldShowArea, shared, areaType, hasLoader);
        }
        return area;
    }

    /**
     * Area type 1550 searches by area id, any other type by user id.
     */
    public CompanyArea findLocalArea(String areaId, int areaType) {
        // The session company is searched first, and by area id whatever areaType is; areaType
        // only affects the search of the cached JSON. No network request is made here.
        CompanyArea area = session.getCompany().getAreaById(areaId);
        if (area == null) {
            String json = areaPreferences.loadValue(PreferenceKeys.organizationKey(session.getId()));
            if (json != null) {
                CompanyGroups organizationGroups = null;
                // A parse failure is logged and leaves the groups null, so the search below
                // returns null.
                try {
                    organizationGroups = ProfileParser.parseCompanyAreaResponse(json);
                } catch (HappyException e) {
                    Logger.logError(StringDecoder.decode(-27557969202621L), StringDecoder.decode(-27609508810173L), e);
                }
                if (areaType == 1550)
                    area = findAreaById(areaId, organizationGroups);
                else
                    area = findAreaByUserId(areaId, organizationGroups);
            }
        }
        return area;
    }

    @Override
    public void onItemLoaded(CompanyGroups orgInfo, Bundle requestParameters, String alternateOrganizationInfo) {
        String areaId = requestParameters.getString(StringDecoder.decode(-27691113188797L));
        int areaType = requestParameters.getInt(StringDecoder.decode(-27738357829053L));
        boolean shouldDecrementArea = requestParameters.getBoolean(StringDecoder.decode(-27759832665533L));
        boolean shouldShowArea = requestParameters.getBoolean(StringDecoder.decode(-27802782338493L));
        boolean shared = requestParameters.getBoolean(StringDecoder.decode(-27845732011453L));

        // The raw JSON is saved under the key that findLocalArea reads, so later lookups can
        // succeed without the network.
        if (orgInfo != null)
            areaPreferences.saveValue(PreferenceKeys.organizationKey(session.getId()), alternateOrganizationInfo);

        CompanyArea area;
        if (areaType == 1550)
            area = findAreaById(areaId, orgInfo);
        else
            area = findAreaByUserId(areaId, orgInfo);

        // Set to false when a coworker request continues the lookup, so the loader stays up until
        // onAreaResult. With no listener it stays true and the loader simply closes.
        boolean shouldDismiss = true;
        if (listener != null) {
            if (selectedCoworker == null) {
                // A shared id that is not found in the list is retried as a coworker area;
                // otherwise the listener is told even if area is null.
                if (shared && area == null) {
                    requestCoworkerArea(areaId, shouldDecrementArea, shouldShowArea, shared);
                    shouldDismiss = false;
                } else {
                    listener.onAreaSelected(area, shouldDecrementArea, shouldShowArea, shared);
                }
            } else {
                // Passes the decrement flag as newItem together with the selected coworker.
                listener.onAreaWithCoworker(area, shouldDecrementArea, selectedCoworker);
            }
        }

        if (((BaseActivity) activity).isActive() && progressDialog != null && progressDialog.isShowing() && shouldDismiss)
            progressDialog.dismiss();
    }


    @Override
    public void onAreaResult(CompanyArea area, Bundle requestParameters) {
        final String areaId = requestParameters.getString(StringDecoder.decode(-27892976651709L));
        final boolean shouldDecrementArea = requestParameters.getBoolean(StringDecoder.decode(-27940221291965L));
        final boolean shouldShowArea = requestParameters.getBoolean(StringDecoder.decode(-27983170964925L));
        final boolean shared = requestParameters.getBoolean(StringDecoder.decode(-28026120637885L));
        // A personal, non-individual area needs confirmation. The first button fetches its detail,
        // which ends in onBundleReceived; the second reports no area with shared cleared.
        if (area != null && area.isPersonal() && !area.isIndividual()) {
            DialogUtils.showInfoDialog((BaseActivity) activity, area.getName(), StringUtils.translate(StringDecoder.decode(-28833574489533L)), area.getIcon(), StringUtils.translate(StringDecoder.decode(-28932358737341L))
                    , StringUtils.translate(StringDecoder.decode(-28953833573821L)), AppUtils.dialogStyle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestAreaDetail(areaId, shouldDecrementArea, shouldShowArea, shared, area);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onAreaSelected(null, shouldDecrementArea, shouldShowArea, false);
                        }
                    }, true);
        } else {
            // Every other case, including a non-null area, reports null with the original flags.
            if (listener != null)
                listener.onAreaSelected(null, shouldDecrementArea, shouldShowArea, shared);

        }
        // Runs before the user answers the dialog; if the user confirms, requestAreaDetail shows a
        // new loader.
        if (((BaseActivity) activity).isActive() && progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
