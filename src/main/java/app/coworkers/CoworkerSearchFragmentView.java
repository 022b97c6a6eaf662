/*
 * Lists the calls a presenter makes on the member search screen: opening profile, invite and
 * add-member screens, showing the action menu or a single action, the member picker, the members
 * list, error reporting and the clear button. LoadingView supplies the loading calls such as
 * finishLoading.
 */
package app.coworkers;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.List;

import app.mvp.LoadingView;

public interface CoworkerSearchFragmentView extends LoadingView {

    void openProfile(Coworker coworker);

    void startIntent(Intent intent);

    View getAnchorView();

    void showMemberPicker(Coworker member, List<String> options);

    void hideActionButton();

    RecyclerView getMembersList();

    void errorService(HappyException exception);

    void showActionMenu(ArrayList<com.hlab.fabrevealmenu.model.FABMenuItem> items);

    void openInviteUser();

    void openAddMembers();

    void bindActionItem(com.hlab.fabrevealmenu.model.FABMenuItem item);

    void setClearButtonVisible(boolean visible);


}
