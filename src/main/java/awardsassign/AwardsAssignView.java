package awardsassign;

import android.content.Context;

import assignadapter.AssignAdapter;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * The assign award screen; implemented by AwardsAssignActivity.
 */
public interface AwardsAssignView {

    void showAssignList(AssignAdapter adapter);

    void setSubtitle(String receptor);

    /** Asks to confirm giving coinStr to receptor. */
    void showAssignConfirm(String coinStr, String receptor);

    void showAssignCompleted();

    void expandGroup(int i);

    void collapseGroup(int i);

    /** Expands the first count groups. */
    void expandGroups(int count);

    void showLoadingMessage(String message);

    void finishLoading();

    void errorService(HappyException happyException);

    Context getContext();
}
