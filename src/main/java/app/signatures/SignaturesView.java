/*
 * Operations the presenter drives on the signature screen, from list and tab setup to PIN dialogs,
 * document viewing and navigation to other screens.
 */
package app.signatures;

import android.net.Uri;

import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface SignaturesView extends LoadingView {
    void setupActions();
    void setupRecyclerView();
    void openChangePin();
    void errorService(HappyException e);
    void openExternalLink(String url, String guid);
    void showEmptyState(boolean isEmpty);
    void openSignatureDetail(String signGuid);
    void openDocumentViewer(String name, Uri uri);
    void setAdapter(SignaturesAdapter adapter);

    void setSelectedTab(int position);

    /**
     * The fragment negates this flag before passing it to openDocument once a PIN is entered.
     */
    void showPinInput(String guid, DocumentTicket document, boolean isConfidential);

    void showPinSetupDialog();

    void openAddTicket(TypeTicket typeTicket);
}
