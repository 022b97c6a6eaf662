/*
 * Callbacks from LegalHistoryModel: startLoading when a fetch begins with nothing shown yet, then
 * either onHistoryLoaded or errorService, each followed by finishLoading.
 */
package app.legal;

import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface LegalHistoryListener {
    void onHistoryLoaded(ArrayList<LegalHistory> history);
    void errorService(HappyException exception);
    void finishLoading();
    void startLoading(String message, boolean show);
}
