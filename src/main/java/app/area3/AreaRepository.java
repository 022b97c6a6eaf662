/*
 * Looks up, stores and styles the user's company area for AreaPresenter. Lookups check the current
 * UserSession's company first and then fall back to an AreaSelectionPresenter. That presenter
 * reports asynchronous results through onAreaSelected to the view given at construction. Area ids
 * are stored in AppDatabase under either a per-user key or a global key, and applyTheme reloads
 * the session before copying its company colors into the app theme.
 */
package app.area3;

import android.app.Activity;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.AppUtils;

import app.area2.AreaSelectionListener;
import app.area2.AreaSelectionPresenter;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

/**
 * Resuelve y persiste el área/grupo del usuario y aplica los colores de la compañía.
 */
public class AreaRepository implements AreaSource, AreaSelectionListener {
    private final AppDatabase storage;
    private final Activity activity;
    private final AreaSelectionPresenter areaLoader;
    private AreaView view;

    public AreaRepository(Activity activity, AreaView view) {
        this.activity = activity;
        this.view = view;
        storage = AppDatabase.getInstance(activity);
        // The loader receives the session as it is at construction; applyTheme later hands it the
        // reloaded session through setSession.
        areaLoader = new AreaSelectionPresenter(activity, getUserData(), this);
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(activity);
    }

    @Override
    public void onAreaSelected(CompanyArea area, boolean hydrate, boolean autoLoad, boolean cachedOnly) {
        // Results go to the view given at construction; hydrate and cachedOnly are forwarded,
        // autoLoad is not.
        if (view != null) {
            view.onAreaResult(area, hydrate, cachedOnly);
        }
    }

    @Override
    public void onAreaWithCoworker(CompanyArea area, boolean hydrate, Coworker target) {
    }

    // -------------------------------------------------------------------------
    // AreaSource
    // -------------------------------------------------------------------------

    @Override
    public CompanyArea findArea(String areaId, boolean cachedOnly, boolean forceRemote) {
        UserSession session = getUserData();
        if (session != null) {
            // With no session, the method returns null without asking the loader; otherwise a miss
            // in the session's company is passed to the loader with the caller's flags and the
            // fixed value 1550.
            CompanyArea area = session.getCompany().getAreaById(areaId);
            if (area == null) {
                area = areaLoader.getArea(areaId, cachedOnly, false, forceRemote, 1550);
            }
            return area;
        }
        return null;
    }

    @Override
    public void saveUserGroupId(String groupId) {
        UserSession session = getUserData();
        if (session != null) {
            // The key is built from the session's user id, so each user keeps a separate saved
            // group; with no session, nothing is written.
            storage.saveValue(PreferenceKeys.userGroupKey(session.getId()), groupId);
        }
    }

    @Override
    public void saveGroupId(String groupId) {
        // Unlike saveUserGroupId, this key does not depend on the user and needs no session.
        storage.saveValue(PreferenceKeys.groupKey(), groupId);
    }


    @Override
    public void applyTheme() {
        // The session is reloaded rather than read from the cached instance, and the loader is
        // updated first so its later lookups use the same session whose colors are applied.
        UserSession session = UserSession.reloadInstance(activity);
        areaLoader.setSession(session);
        AppUtils.setThemeColors(
                session.getCompany().getColor(),
                session.getCompany().getSecondColor(),
                session.getCompany().getThirdColor());
    }
}
