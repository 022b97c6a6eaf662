package app.coworkers;

import android.os.Bundle;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.UserSession;
import strings.StringDecoder;

/**
 * Presenter of the members screen of an area (CoworkerSearchFragment): it fills the members list
 * with the coworkers search, opens a member's profile when tapped, and runs the member actions
 * through CoworkerPresenter. The area comes in the fragment's arguments.
 */
public class AreaMembersPresenter implements CoworkerSearchView {

    /** Menu action that opens the screen to add members to the area. */
    public static final int ACTION_ADD_MEMBERS = 1;
    /** Menu action that opens the screen to invite users into the area. */
    public static final int ACTION_INVITE = 2;

    /** Row layout of the members list (see CoworkerListAdapter): the plain coworker row. */
    private static final int LIST_MODE = 0;

    private final CoworkerSearchFragmentView view;
    private final CoworkerPresenter model;
    private final CompanyArea area;
    private final SearchController searchController;
    private String query = "";

    /**
     * Builds the list and runs the first search, showing every coworker.
     *
     * @param view the screen; its members list must exist.
     * @param args the fragment's arguments, holding the area under the key newInstance writes.
     */
    public AreaMembersPresenter(CoworkerSearchFragmentView view, Bundle args) {
        this.view = view;
        this.area = args != null
                ? (CompanyArea) args.getSerializable(StringDecoder.decode(-329472695274941L))
                : null;
        this.model = new CoworkerPresenter(view.getContext());
        this.model.setView(this);
        this.searchController = new SearchController(view.getActivity(), view.getMembersList(),
                model.getUserData(), LIST_MODE);
        this.searchController.attachView(view);
        // No action menu is offered from here; the screen's own buttons remain.
        view.hideActionButton();
        this.searchController.setupForTagging(null, this::onMemberClicked, query, true, null);
    }

    private void onMemberClicked(Coworker coworker) {
        view.openProfile(coworker);
    }

    /**
     * A member action ended without data (or the add/invite screen returned): the list is
     * searched again with the current text.
     */
    @Override
    public void onNoResults() {
        searchController.search(query, false);
    }

    /**
     * The action on this member was done: the list is searched again to show its new state.
     */
    @Override
    public void onCoworkerLoaded(Coworker coworker) {
        searchController.search(query, false);
    }

    /**
     * @return whether the company lets users open coworkers' profiles.
     */
    @Override
    public boolean canOpenProfile() {
        UserSession session = model.getUserData();
        return session != null && session.getConfig().isProfileEnabled();
    }

    @Override
    public CompanyArea getArea() {
        return area;
    }

    @Override
    public void startLoading(String message, boolean closable) {
        view.showToast(message);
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
     * @param text  the text searched; it is kept for the searches run after an action.
     * @param force whether the loader is shown (submits and resets).
     */
    @Override
    public void search(String text, boolean force) {
        query = text;
        searchController.search(text, force);
    }

    /**
     * Runs the action picked for a member.
     *
     * @param reason the action's name, as picked in the member's options.
     * @param member the member it applies to.
     */
    @Override
    public void addMember(Object reason, Coworker member) {
        model.requestCoworkerAction(String.valueOf(reason), member.getId(), member);
    }

    /**
     * Members were added to the area: the list is searched again to show them.
     */
    @Override
    public void onMembersAdded(ArrayList<Coworker> newGroupMember) {
        searchController.search(query, true);
    }

    /**
     * @param action ACTION_ADD_MEMBERS or ACTION_INVITE; any other action does nothing.
     */
    @Override
    public void onMenuOptionSelected(int action) {
        if (action == ACTION_ADD_MEMBERS) {
            view.openAddMembers();
        } else if (action == ACTION_INVITE) {
            view.openInviteUser();
        }
    }
}
