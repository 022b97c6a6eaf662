/*
 * Calls the compose screen makes on its presenter, together with the callbacks
 * ComposeRepositoryImpl uses to report upload results, messages, errors and the end of loading.
 */
package app.compose;

import android.os.Bundle;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface ComposePresenterContract {

    /**
     * path is the value kept for sending and removal, and name is what the view displays.
     */
    void setAttachment(String path, String name);
    void removeCoworker(Coworker c);
    void showArea(CompanyArea data);

    void onViewReady();
    void uploadAttachment(String uri);
    void removeAttachment();
    void sendMessage();
    void errorService(HappyException e);
    void showMessage(String message);
    void finishLoading();
    void restoreState(Bundle savedInstanceState);
    boolean hasGuest();
}
