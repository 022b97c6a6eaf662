/*
 * Chooses which company area the screen shows and passes it on as a menu item. restoreState must
 * run before loadArea: it puts the presenter into one of three modes. In the first, a shared
 * ChatDraft destination is kept. In the second, an identifier mode starts an ActivityNavigator. In
 * the third, a saved area object or area id is kept along with a chat flag. loadArea and
 * onNativeRedirect look areas up through the AreaSource built in the constructor, and asynchronous
 * answers come back through onAreaResult. Each area found goes to showArea, which records areaId,
 * saves it for the current user and hands the item to the screen.
 */
package app.area3;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Destination;

import app.model3.UserSession;
import app.navigation2.ActivityNavigator;
import app.navigation2.NavigationCallback;
import chat.picker.ChatDraft;
import events.AreaEvent;
import menu.MenuItemTag;
import session2.LogoutPresenter;
import strings.StringDecoder;

public class AreaPresenter implements AreaView, NavigationCallback {
    private CompanyArea group;
    private ChatDraft destination;
    private final AreaSource areaSource;
    private final AreaScreen screen;
    private ActivityNavigator chatLoader;
    /**
     * Set only by restoreState when the Bundle has the "identifier" key; while true, loadArea does
     * nothing unless a destination is set.
     */
    private boolean identifierMode = false;
    private String groupId;
    private boolean chatEnabled;
    private String areaId;

    public AreaPresenter(AreaScreen screen) {
        this.screen = screen;
        this.areaSource = new AreaRepository(screen.getActivity(), this);
    }

    @Override
    public ChatDraft getDestination() {
        return destination;
    }

    @Override
    public void loadArea() {
        // The shared destination wins over the other modes; in identifier mode with no
        // destination, nothing is loaded here.
        if (destination != null) {
            resolveArea();
        } else if (!identifierMode) {
            if (group != null) {
                areaId = group.getId();
                showArea(new AreaEvent(group, areaSource.getUserData(), chatEnabled, false, -1));
            } else if (!TextUtils.isEmpty(groupId)) {
                // Only an id was saved, so it is looked up with chatEnabled as the cachedOnly
                // flag; a null result shows nothing and leaves group unset.
                CompanyArea area = areaSource.findArea(groupId, chatEnabled, false);
                if (area != null) {
                    group = area;
                    showArea(new AreaEvent(area, areaSource.getUserData(), chatEnabled, false, -1));
                }
            }
        }
    }

    /**
     * Resolves the area of the shared destination and shows it.
     *
     * @see ChatDraft#getDestination()
     */
    private void resolveArea() {
        Destination dest = destination.getDestination();
        CompanyArea area = destination.getDestination().getCompanyArea();

        // A missing category, or a category of type 8, makes cachedOnly true; any other type makes
        // it false, and the flag goes both to the lookup and to the AreaEvent.
        boolean cachedOnly = dest.getCategory() == null || dest.getCategory().getType() == 8;

        // An area with an empty type is fetched again by id; if that lookup returns null, nothing
        // is shown.
        if (TextUtils.isEmpty(area.getType())) {
            area = areaSource.findArea(area.getId(), cachedOnly, false);
        }

        if (area != null) {
            showArea(new AreaEvent(area, areaSource.getUserData(), cachedOnly, false, 0));
        }
    }

    @Override
    public void showArea(MenuItemTag menuItem) {
        CompanyArea area = menuItem.getArea();
        // Reset first so that a menu item with no area leaves areaId empty rather than holding the
        // previous id.
        areaId = "";
        if (area != null) {
            areaId = area.getId();
            areaSource.saveUserGroupId(area.getId());
        }
        screen.showSelectedArea(menuItem);

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The keys are checked in order: the destination key, then "identifier", then the
            // saved group and chat values; only the first one present is restored.
            if (savedInstanceState.containsKey(StringDecoder.decode(-512223553719741L))) {
                destination = (ChatDraft) savedInstanceState.getSerializable(StringDecoder.decode(-512223553719741L));
            } else if (savedInstanceState.containsKey("identifier")) {
                identifierMode = true;
                chatLoader = new ActivityNavigator(screen.getActivity(), this, true);
                chatLoader.start(savedInstanceState);
            } else {
                group = (CompanyArea) savedInstanceState.getSerializable(StringDecoder.decode(-407954632674749L));
                chatEnabled = savedInstanceState.getBoolean("chat", false);
                // "group_id" is read only when no serialized area was saved, so loadArea uses the
                // object when both could exist.
                if (group == null) {
                    groupId = savedInstanceState.getString("group_id");
                }
            }
        }
    }

    @Override
    public void refresh() {
        if (areaSource.getUserData() != null) {
            chatLoader.navigateToPending();
        }
    }

    @Override
    public void onNativeRedirect(String type, String areaId, String specsportId) {
        // Worked cases: type "7" gives cachedOnly false and isSpecSport false; "9" gives
        // cachedOnly false and isSpecSport true; "3" gives cachedOnly true. A non-numeric type or
        // specsportId throws NumberFormatException.
        boolean cachedOnly = Integer.parseInt(type) != 7;
        boolean isSpecSport = Integer.parseInt(type) == 9;
        cachedOnly = Integer.parseInt(type) != 9 && cachedOnly;
        CompanyArea area = areaSource.findArea(areaId, cachedOnly, true);
        if (area != null) {
            showArea(new AreaEvent(area, areaSource.getUserData(),
                    cachedOnly, isSpecSport, Integer.parseInt(specsportId)));
        }
    }

    @Override
    public UserSession getUserData() {
        return areaSource.getUserData();
    }

    @Override
    public void onAreaResult(CompanyArea area, boolean autoLoad, boolean fromSearch) {
        // A found area is shown, with the second flag passed into its AreaEvent; with no area, the
        // third flag chooses the empty-group screen over the default view.
        if (area != null) {
            showArea(new AreaEvent(area, areaSource.getUserData(), autoLoad, false, -1));
        } else if (fromSearch) {
            screen.showEmptyGroup();
        } else {
            screen.showDefaultView();
        }
    }

    @Override
    public void onUserMismatch(String userName, String reason) {
        // userName is stored under the global group key. applyTheme reloads the session and
        // applies its colors before the biometric check, and the name shown comes from the session
        // as it stands after that.
        areaSource.saveGroupId(userName);
        areaSource.applyTheme();
        new LogoutPresenter(screen.getActivity()).checkBiometric(false);
        UserSession session = getUserData();
        if (session != null) {
            screen.showUserName(session.getFullName());
        }
    }

    @Override
    public String getAreaId() {
        return areaId;
    }
}
