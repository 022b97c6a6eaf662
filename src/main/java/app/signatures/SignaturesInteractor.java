/*
 * Data-side contract for the signature screen: the void methods start network requests whose
 * results reach the presenter given to setPresenter later, while the getters and
 * isSignatureEnabled answer at once from local session and profile data.
 */
package app.signatures;

import com.valtevel.woworker.beans.DocumentTicket;

import app.model3.UserData;
import app.model3.UserSession;

public interface SignaturesInteractor {

    void fetchSignatures();

    UserData getSignatureSession();

    boolean isSignatureEnabled();

    void requestConfidentialDocument(String securityPin, DocumentTicket document, String guid);

    void downloadDocument(String guid, DocumentTicket document);

    void fetchSignatureData();

    void sendSignature(String guid);

    UserSession getUserData();

    void setPresenter(SignaturesPresenter presenter);
}
