/*
 * Presents a user's profile information grouped into expandable sections and routes taps to
 * editing, verification, hiding, deletion or opening a linked document. The profile being viewed
 * comes from the launching Intent, the signed-in user's data from the model created in
 * initPresenter, and ownership is decided by comparing their ids. The model reports back through
 * the UserInfoView callbacks, which refresh the grouped list or the addable-types state.
 * initPresenter must run before any other callback, because it creates the model, the sorter and
 * userData, which most methods dereference.
 */
package app.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.BaseData;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.beans.UserInfoParent;
import com.valtevel.woworker.ui.profile.detail_option.detail_information.detail_information_log.LogActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import api.parser.StringUtils;

import strings.StringDecoder;

import intents.IntentFactory;

import app.model3.UserData;
import app.model3.UserInfoList;
import app.model3.UserSession;

import app.feed2.ShareIntentBuilder;

public class UserInfoPresenter2 implements UserInfoView {

    private final static String KEY_ONE = StringDecoder.decode(-311584156487101L);
    private final static String KEY_TWO = StringDecoder.decode(-311592746421693L);
    private final static String KEY_THREE = StringDecoder.decode(-311601336356285L);
    private final static String KEY_FOUR = StringDecoder.decode(-311609926290877L);

    private final UserInfoListView view;
    /**
     * Created on the first non-empty display and reused afterwards, receiving new groups through
     * setData.
     */
    private UserInfoExpandableAdapter adapter;
    /**
     * Signed-in user's data from the model, supplying config, company and id; null until
     * initPresenter runs.
     */
    private UserSession userData;
    /**
     * Profile shown on screen, read from the launching Intent; its id is compared with userData's
     * to decide ownership.
     */
    private UserData session;
    /**
     * Catalogue of info types the user may add, taken from the model cache or from a save result.
     */
    private UserInfoList feed;
    private UserInfoPresenter model;
    private ShareIntentBuilder userInfoSorter;

    private ArrayList<UserInfo> userInfos = new ArrayList<>();
    private ArrayList<UserInfoParent> parents;
    private HashMap<UserInfoParent, ArrayList<UserInfo>> childrenByParent;
    /**
     * Snapshot made by addActionButton; showProgressMessage indexes into it, so positions match
     * the names shown.
     */
    private ArrayList<UserInfo> actionInfos;

    public UserInfoPresenter2(UserInfoListView view, Intent dataIntent) {
        this.view = view;
        readIntentExtras(dataIntent);
    }


    /**
     * Shows the add control only when the catalogue is non-empty, a signed-in user exists, the
     * profile is their own and interactive editing is enabled; the null checks come first so
     * isOwnProfile never sees a null userData.
     */
    private void updateInteractiveState() {
        boolean empty = feed != null
                && !feed.getUserInfo().isEmpty()
                && userData != null
                && isOwnProfile()
                && userData.getConfig().isInteractiveEnabled();

        view.setEmptyVisible(empty);
    }

    /**
     * Matches by parentId rather than object identity, since equal sections can arrive as separate
     * objects.
     */
    private boolean containsParent(UserInfoParent parent) {
        for (UserInfoParent userInfoParent : parents) {
            if (userInfoParent.getParentId().equals(parent.getParentId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tallies current entries per info type id, e.g. three entries of type 7 give {7=3}.
     */
    private HashMap<Integer, Integer> countByType() {
        HashMap<Integer, Integer> countByType = new HashMap<>();
        for (UserInfo info : userInfos) {
            int idTypeUserInfo = info.getIdTypeUserInfo();
            if (countByType.containsKey(idTypeUserInfo)) {
                Integer count = countByType.get(idTypeUserInfo);
                if (count == null) {
                    count = 0;
                }
                countByType.put(idTypeUserInfo, count + 1);
            } else {
                countByType.put(idTypeUserInfo, 1);
            }
        }
        return countByType;
    }

    /**
     * Keeps catalogue types whose current count is below their maximum; a type with no entries is
     * always addable and a maximum of 0 means unlimited. With a maximum of 2, a type holding 1
     * entry is offered and one holding 2 is not. Type 11 is capped at one entry whatever its
     * configured maximum.
     */
    private ArrayList<UserInfo> getAddableInfos() {
        if (feed == null) {
            feed = model.getCachedData();
        }
        ArrayList<UserInfo> addableInfos = new ArrayList<>();
        HashMap<Integer, Integer> countByType = countByType();
        for (int index = 0; index < feed.getUserInfo().size(); index++) {
            UserInfo userInfo = feed.getUserInfo().get(index);
            int idTypeUserInfo = userInfo.getIdTypeUserInfo();

            boolean addable = true;
            if (countByType.containsKey(idTypeUserInfo)) {
                Integer count = countByType.get(idTypeUserInfo);
                if (count == null) {
                    count = 0;
                }
                int maxCount = userInfo.getMaxCount();
                if (userInfo.getType() == 11) {
                    maxCount = 1;
                }
                addable = maxCount == 0 || maxCount > count;
            }

            if (addable) {
                addableInfos.add(userInfo);
            }
        }
        return addableInfos;
    }

    /**
     * Builds the action list for one entry: editable entries get two actions plus a verify action
     * while still unverified. For type 11, when the signed-in user's company id equals the decoded
     * constant, those actions are dropped and only the hide/show toggle remains.
     */
    private ArrayList<BaseData> buildEditOptions(UserInfo userInfo) {
        ArrayList<BaseData> options = new ArrayList<>();
        if (userInfo.isEditableByUser()) {
            options.add(new BaseData(StringDecoder.decode(-311403767860669L), StringUtils.translate(StringDecoder.decode(-311412357795261L))));
            options.add(new BaseData(StringDecoder.decode(-311442422566333L), StringUtils.translate(StringDecoder.decode(-311451012500925L))));

            if (userInfo.isVerifiable() && !userInfo.isVerified()) {
                options.add(new BaseData(StringDecoder.decode(-311481077271997L), StringUtils.translate(StringDecoder.decode(-311489667206589L))));
            }
        }
        boolean shouldHide = userInfo.isHiddenEditable();

        if (userInfo.getType() == 11) {
            String companyId = StringDecoder.decode(-311519731977661L);
            if (companyId.equals(userData.getCompany().getId())) {
                options.clear();
                shouldHide = true;
            }
        }

        if (shouldHide) {
            // The toggle label reflects the current state, so a hidden entry offers the opposite
            // action.
            String value = userInfo.isHidden() ? StringUtils.translate(StringDecoder.decode(-311532616879549L))
                    : StringUtils.translate(StringDecoder.decode(-311554091716029L));
            options.add(new BaseData(StringDecoder.decode(-311575566552509L), value));
        }
        return options;
    }

    /**
     * The message invites adding data only when the viewer owns the profile and editing is
     * enabled.
     */
    private String getEmptyMessage() {
        String translation;
        if (isOwnProfile() && userData.getConfig().isInteractiveEnabled()) {
            translation = StringUtils.translate(StringDecoder.decode(-311064465444285L));
        } else {
            translation = StringUtils.translate(StringDecoder.decode(-311137479888317L));
        }
        return translation;
    }

    @Override
    public void showUserInfoList(ArrayList<UserInfo> userInfos) {
        view.refreshList();
        // The field keeps the list as received; only the display copy below is sorted.
        this.userInfos = userInfos;
        userInfos = userInfoSorter.sortInfos(userInfos);
        showGroups(userInfos);
    }

    /**
     * A null or empty list shows the empty message instead of touching the adapter.
     */
    private void showGroups(ArrayList<UserInfo> userInfos) {
        if (userInfos != null && userInfos.size() > 0) {
            view.clearList();
            groupByParent(userInfos);

            if (adapter == null) {
                adapter = new UserInfoExpandableAdapter(view.getContext(), isOwnProfile(), parents, childrenByParent);
                view.setAdapter(adapter);
            } else {
                adapter.setData(parents, childrenByParent);
            }
            // Passes the group count, which is the number of distinct parent sections after
            // grouping.
            view.showPosition(adapter.getGroupCount());
        } else {
            String message = getEmptyMessage();
            view.showTitle(message);
        }
    }

    @Override
    public void addActionButton() {
        actionInfos = getAddableInfos();
        ArrayList<String> names = new ArrayList<>();
        for (UserInfo info : actionInfos) {
            names.add(info.getTitle());
        }
        // Names are shown only when at least one type can still be added.
        if (actionInfos.size() > 0) {
            view.showNames(names);
        }
    }

    @Override
    public void showUserInfoDetail(UserInfo info) {
        // Own profile with editing enabled and an editable or hideable entry opens the action
        // dialog; any other own entry just opens its document. On someone else's profile an
        // entry-specific Intent is tried first, falling back to the document.
        if (isOwnProfile()) {
            if (userData.getConfig().isInteractiveEnabled()
                    && (info.isEditableByUser() || info.isHiddenEditable())) {
                ArrayList<BaseData> options = buildEditOptions(info);
                String[] names = new String[options.size()];
                for (int i = 0; i < options.size(); i++) {
                    names[i] = options.get(i).getValue();
                }
                view.showOptions(names, options, info);
            } else {
                openDocument(info);
            }
        } else {
            Intent intent = new IntentFactory(view.getActivity()).createIntent(info);
            if (intent != null) {
                view.getActivity().startActivity(intent);
            } else {
                openDocument(info);
            }
        }
    }

    @Override
    public void showProgressMessage(int index) {
        // Index refers to the names shown by addActionButton, which must have run first.
        UserInfo userInfo = actionInfos.get(index);
        // Types 10, 11 and 15 are date values and go through the date picker instead of the entry
        // card.
        if (userInfo.getType() == 10 || userInfo.getType() == 11 || userInfo.getType() == 15) {
            showDatePicker(userInfo);
        } else {
            view.showUserInfoCard(userInfo);
        }
    }

    @Override
    public void showUserInfoChange(String value, UserInfo userInfo) {
        model.submitUserInfo(userInfo, value);
    }

    @Override
    public void startLoading(String message, boolean progress) {
        view.showToast(message);
    }

    @Override
    public void errorService(HappyException ex) {
        view.errorService(ex);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void showSubmitResult(UserInfo userInfo, String selectedData) {
        int id = userInfo.getUserInfoId();
        // An entry without an id reaches the model as -1 rather than 0.
        if (id == 0) {
            id = -1;
        }
        saveInfo(id, userInfo.getType(), selectedData, userInfo.getIdTypeUserInfo(), false);
    }

    @Override
    public void showEmptyState() {
        Intent intent = new Intent((Context) view, LogActivity.class);
        intent.putExtra(StringDecoder.decode(-311223379234237L), session.getSelectedInfos());
        view.getActivity().startActivity(intent);
    }

    @Override
    public void showDataUpdate(BaseData item, UserInfo userInfo) {
        // Each key is compared independently, so the chosen option's key decides which of the four
        // actions runs.
        if (StringDecoder.decode(-311184724528573L).equals(item.getKey())) {
            if (userInfo.getType() == 11
                    || userInfo.getType() == 10
                    || userInfo.getType() == 15) {
                showDatePicker(userInfo);
            } else {
                view.showUserInfoCard(userInfo);
            }
        }
        if (StringDecoder.decode(-311193314463165L).equals(item.getKey())) {
            deleteInfo(userInfo);
        }
        if (StringDecoder.decode(-311201904397757L).equals(item.getKey())) {
            String value = StringDecoder.decode(-311210494332349L);
            showUserInfoChange(value, userInfo);
        }
        if (StringDecoder.decode(-311214789299645L).equals(item.getKey())) {
            // Resaves the entry unchanged except for the inverted hidden flag.
            saveInfo(userInfo.getUserInfoId(), userInfo.getType(), userInfo.getValue(), userInfo.getIdTypeUserInfo(), !userInfo.isHidden());
        }
    }

    @Override
    public void showSaveResult(UserInfoList userInfoList) {
        feed = userInfoList;
        updateInteractiveState();
    }

    @Override
    public void initPresenter() {
        // Order matters: the model needs this view attached before loadSettings, and userData must
        // be set before isOwnProfile is called.
        model = new UserInfoPresenterImpl(view.getContext());
        model.setView(this);
        userData = model.getUserData();
        if (userData != null) {
            userInfoSorter = new ShareIntentBuilder(view.getActivity(), isOwnProfile());
            userInfos = userInfoSorter.sortInfos(session.getUserInfos());
            view.showCount(view.getContext().getResources().getColor(R.color.profile_personal_data_1));

            model.loadSettings();

            feed = model.getCachedData();
            updateInteractiveState();
            // The loading control appears only on the own profile when the profile carries
            // selected items.
            view.setLoadingVisible(isOwnProfile() && session.getSelectedInfos().size() > 0);
            showGroups(userInfos);
        } else {
            // Without a signed-in user both controls are hidden and no list is built.
            view.setEmptyVisible(false);
            view.setLoadingVisible(false);
        }

    }

    @Override
    public void showUserInfoUpdated(UserInfo userInfo) {
        // Every entry with the confirmed id is marked verified, then the list is resorted and
        // regrouped.
        for (UserInfo info : userInfos) {
            if (info.getUserInfoId() == userInfo.getUserInfoId()) {
                info.setVerified(true);
            }
        }
        userInfos = userInfoSorter.sortInfos(userInfos);
        showGroups(userInfos);
    }

    @Override
    public void showUserInfoDeleted(UserInfo userInfo) {
        view.showUserInfoSummary(userInfo);
    }

    private void deleteInfo(UserInfo userInfo) {
        model.requestUserInfoDetail(userInfo.getUserInfoId());
    }

    private void saveInfo(int id, int type, String selectedData, int idTypeUserInfo, boolean showProfile) {
        model.requestUserInfoList(id, type, idTypeUserInfo, selectedData, showProfile);
    }

    /**
     * Defaults to today; an existing entry with a parsable value takes its month and day. Only
     * type 10 also takes the stored year, so a type 11 or 15 value of 14 March 1990 opens at 14
     * March of the current year.
     */
    private void showDatePicker(UserInfo info) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        if (info.getUserInfoId() != 0) {
            cal = DateUtils.parseCalendar(info.getValue());
            if (cal != null) {
                if (info.getType() == 10) {
                    year = cal.get(Calendar.YEAR);
                }
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);
            }
        }
        view.showUserInfoPosition(info, year, month, day);
    }

    /**
     * Tries the direct url, then the document url, then builds a link from the document id; with
     * none of them nothing happens.
     */
    private void openDocument(UserInfo info) {
        if (!TextUtils.isEmpty(info.getUrl())) {
            DeviceInfo.openUrl(view.getActivity(), info.getUrl());
        } else if (!TextUtils.isEmpty(info.getDocument_url())) {
            DeviceInfo.openUrl(view.getActivity(), info.getDocument_url());
        } else if (!TextUtils.isEmpty(info.getDocument_id())) {
            UniversalLink documentLink = new UniversalLink(
                    StringDecoder.decode(-311244854070717L),
                    StringDecoder.decode(-311360818187709L),
                    info.getDocument_id()
            );
            UniversalLink external = new UniversalLink(
                    StringDecoder.decode(-311399472893373L),
                    documentLink.getGeneratedUrl()
            );
            external.redirection(view.getActivity());
        }
    }

    /**
     * Collects distinct sections in first-seen order and buckets entries by parentId, then sorts
     * each bucket by order and the sections by parentOrder. The map is keyed by the first section
     * object seen for each id.
     */
    private void groupByParent(ArrayList<UserInfo> userInfos) {
        HashMap<String, ArrayList<UserInfo>> data = new HashMap<>();
        parents = new ArrayList<>();
        childrenByParent = new HashMap<>();

        for (UserInfo info : userInfos) {
            if (!containsParent(info.getParent())) {
                parents.add(info.getParent());
            }

            ArrayList<UserInfo> children = data.get(info.getParent().getParentId());
            if (children == null) {
                children = new ArrayList<>();
            }
            children.add(info);
            data.put(info.getParent().getParentId(), children);
        }

        for (UserInfoParent parent : parents) {
            ArrayList<UserInfo> children = data.get(parent.getParentId());
            sortByOrder(children);
            childrenByParent.put(parent, children);
        }
        sortParents(parents);
    }

    private void sortByOrder(ArrayList<UserInfo> children) {
        Collections.sort(children, (o1, o2) -> compareInfo(o1, o2));
    }

    private void sortParents(ArrayList<UserInfoParent> parents) {
        Collections.sort(parents, (o1, o2) -> compareParents(o1, o2));
    }

    /**
     * Needs both userData and session to be non-null.
     */
    private boolean isOwnProfile() {
        return userData.getId().equals(session.getId());
    }

    /**
     * Ascending by order value.
     */
    private static int compareInfo(UserInfo o1, UserInfo o2) {
        return o1.getOrder() - o2.getOrder();
    }

    private static int compareParents(UserInfoParent o1, UserInfoParent o2) {
        return o1.getParentOrder() - o2.getParentOrder();
    }

    private void readIntentExtras(Intent intent) {
        session = (UserData) intent.getSerializableExtra(StringDecoder.decode(-311008630869437L));
    }

}
