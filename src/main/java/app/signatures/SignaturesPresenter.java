/*
 * Contract between the signature screen's view, its interactor and the logic in between. The
 * fragment calls the user-action methods such as start, showSignatureList, openDocument and
 * retryLoad. The interactor calls the result methods such as onSignaturesLoaded,
 * onDocumentDownloaded and finishLoading.
 */
package app.signatures;

import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.SignatureList;

public interface SignaturesPresenter {
    void start();

    void showSignatureList(int tab);

    void requestPinSetup();

    void onSignaturesLoaded(SignatureList response);

    void errorService(HappyException e);

    void refreshSignatures();

    void openDocument(String guid, DocumentTicket document, boolean isConfidential);

    void onDocumentDownloaded(DocumentTicket document, String guid);

    void requestPinForDocument(DocumentTicket document, String guid);

    void onSignatureSuccess(DocumentTicket document, String guid, boolean isConfidential);

    void openChangePin();

    void finishLoading();

    void showLoading(String text);

    void retryLoad();

    void showDataError();

    void requestSignature(String guid);
}
