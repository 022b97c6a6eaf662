/*
 * What the compose presenter needs from its screen. The screen renders coworkers, the attachment
 * name, the area, progress and the group option, and it supplies the subject, body and
 * private-group checkbox that sending reads.
 */
package app.compose;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

public interface ComposeViewContract extends LoadingView {

    void showCoworkers(ArrayList<Coworker> coworkers);
    void showAttachmentName(String fileName);
    void errorService(HappyException e);
    void showArea(CompanyArea data);
    void showProgress();
    void hideProgress();
    void showGroupOptions();
    /**
     * The presenter passes true only when both personal-group settings are enabled.
     */
    void setPersonalGroupOption(boolean isChecked, String text);
    String getSubject();
    String getBody();
    boolean isPrivateGroupChecked();

    /**
     * Shows the user a message, such as the result of sending.
     */
    void showMessage(String message);
}
