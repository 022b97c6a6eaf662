/*
 * Lists what the search screen's presenter offers: searching with a force flag, member additions,
 * menu choices, the area and profile permission. CoworkerPresenter reports through onNoResults,
 * onCoworkerLoaded and the loading and error calls.
 */
package app.coworkers;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface CoworkerSearchView {

    void onNoResults();

    void onCoworkerLoaded(Coworker coworker);

    boolean canOpenProfile();

    CompanyArea getArea();

    void startLoading(String message, boolean closable);

    void errorService(HappyException exception);

    void finishLoading();

    void search(String text, boolean force);

    void addMember(Object reason, Coworker member);

    void onMembersAdded(ArrayList<Coworker> newGroupMember);

    void onMenuOptionSelected(int action);
}
