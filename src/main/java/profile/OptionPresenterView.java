/*
 * Links option screens and their helpers to ProfileOptionPresenter: download callbacks, loading
 * and error forwarding, the current option type and the shared ProfileOptionsManager.
 */
package profile;

import android.os.Bundle;

import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface OptionPresenterView {

    void onDownloadSuccess(Bundle ntbm);

    ProfileOptionsManager getOptionsManager();

    void errorService(HappyException he);

    void finishLoading();

    /**
     * Implemented as the option type read from the launching Intent.
     */
    int getMode();

    void startLoading(String message, boolean includeMenu);

    void downloadDocument(DocumentProfile doc, String module, String section);
}
