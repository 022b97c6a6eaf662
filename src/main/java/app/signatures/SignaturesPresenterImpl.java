/*
 * Holds the signature screen's logic between SignaturesView and the interactor it creates and
 * links to itself in the constructor. A loaded SignatureList is split by status into pending and
 * signed lists, and one of them is shown through a single adapter reused for later tab switches
 * and reloads. Taps come back through the adapter's listener and lead to an external signing page,
 * a detail screen or a document. Confidential documents go through PIN entry, optional PIN
 * confirmation and a download into DocumentCache before reaching the viewer.
 */
package app.signatures;

import android.net.Uri;
import android.text.TextUtils;

import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.Signature;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.util.ArrayList;

import api.parser.Strings;

import app.model3.SignatureList;
import app.model3.UserSession;
import app.model3.UserData;

import com.valtevel.woworker.utils.AppUtils;

import cache.DocumentCache;

import app.ticket.TicketTypeLoader;

public class SignaturesPresenterImpl implements SignaturesPresenter {

    private final SignaturesView view;
    private final SignaturesInteractor interactor;
    private SignaturesAdapter adapter;
    /**
     * Profile data loaded once in start. It gates confidential document opening and records when a
     * PIN has been set, and it may be null.
     */
    private UserData session;
    private SignatureList signatureResponse;
    private ArrayList<Signature> pendingSignatures;
    private ArrayList<Signature> signedSignatures;

    public SignaturesPresenterImpl(SignaturesView view) {
        this.view = view;
        interactor = new SignaturesInteractorImpl(view.getContext());
        interactor.setPresenter(this);
    }

    @Override
    public void start() {
        view.setupActions();
        view.setupRecyclerView();
        session = interactor.getSignatureSession();
        interactor.fetchSignatures();
    }

    private void openSignature(Signature signature){
        // Status "0" opens the signing link, skipped when the link is empty. Any other status
        // opens the detail screen only for owners; otherwise the tap does nothing.
        if(String.valueOf(0).equals(signature.getStatus())){
            String url = signature.getLink();
            if(!TextUtils.isEmpty(url)){
                view.openExternalLink(url, signature.getGuid());
            }
        } else if(signature.isOwner()) {
            view.openSignatureDetail(signature.getGuid());
        }
    }

    private void openSignedDocument(Signature signature, DocumentTicket document){
        // Confidential documents already cached open directly. Otherwise the user enters a PIN,
        // with the flag saying whether one is already set. With no profile data the tap is
        // ignored.
        if(document.getConfidential() == 1){
            if(session!=null){
                DocumentCache cache = new DocumentCache(view.getContext());
                Uri documentUri = cache.getUri(document.getName());
                if(documentUri == null) {
                    boolean isPinAvailable = session.isPinSet();
                    view.showPinInput(signature.getGuid(), document, isPinAvailable);
                } else {
                    view.openDocumentViewer(document.getName(), documentUri);
                }
            }
        } else {
            String documentUrl = document.getUrl();
            // Non-confidential documents open straight from their URL, which serves as both name
            // and Uri.
            view.openDocumentViewer(documentUrl, Uri.parse(documentUrl));
        }
    }

    private ArrayList<Signature> getSignaturesForTab(int tab){
        if (tab == 1){
            return signedSignatures;
        } else {
            return pendingSignatures;
        }
    }

    @Override
    public void showSignatureList(int tab) {
        // Taps before the first load are ignored because both lists are created only by
        // splitSignatures.
        if (pendingSignatures == null || signedSignatures == null) return;
        showSignatures(tab);
    }

    private void splitSignatures(){
        pendingSignatures = new ArrayList<>();
        signedSignatures = new ArrayList<>();
        for (Signature signature : signatureResponse.getSignatures()) {
            // Only status "1" counts as signed; every other value, including null, lands in
            // pending.
            if(String.valueOf(1).equals(signature.getStatus())) {
                signedSignatures.add(signature);
            } else {
                pendingSignatures.add(signature);
            }
        }
    }

    private void showSignatures(int tab) {
        ArrayList<Signature> signatures = getSignaturesForTab(tab);
        if(adapter==null) {
            adapter = new SignaturesAdapter(signatures, new SignaturesAdapter.SignatureActionListener() {
                @Override
                public void onDocumentClick(Signature signature, DocumentTicket document) {
                    openSignedDocument(signature, document);
                }

                @Override
                public void onActionClick(Signature signature) {
                    openSignature(signature);
                }
            });
            view.setAdapter(adapter);
        } else {
            adapter.setData(signatures);
        }
        view.showEmptyState(signatures.isEmpty());
    }

    private int getInitialTab() {
        // Opens on the signed tab only when nothing is pending but something is signed: 0 pending
        // and 3 signed gives 1, 0 and 0 gives 0, and 2 and 5 gives 0.
        return pendingSignatures.isEmpty() && !signedSignatures.isEmpty() ? 1 : 0;
    }

    @Override
    public void onSignaturesLoaded(SignatureList response) {
        signatureResponse = response;
        loadSignatures();
    }

    @Override
    public void showLoading(String text) {
        view.showToast(text);
    }

    @Override
    public void openChangePin() {
        view.openChangePin();
    }

    @Override
    public void retryLoad() {
        interactor.fetchSignatureData();
    }

    @Override
    public void openDocument(String guid, DocumentTicket document, boolean isConfidential) {
        if(isConfidential){
            // Confirmation sends a hash of the entered PIN, while the direct download path passes
            // the PIN on the document as entered.
            String securityPin = AppUtils.computeHash(document.getSecurityPin());
            interactor.requestConfidentialDocument(securityPin, document, guid);
        } else {
            interactor.downloadDocument(guid, document);
        }
    }

    @Override
    public void onSignatureSuccess(DocumentTicket document, String guid, boolean isConfidential) {
        // Records that the PIN is now set before downloading; session must be non-null here.
        session.setPinSet(1);
        interactor.downloadDocument(guid, document);
    }

    @Override
    public void requestPinForDocument(DocumentTicket document, String guid) {
        if(session!=null) {
            view.showPinInput(guid, document, true);
        }
    }

    @Override
    public void onDocumentDownloaded(DocumentTicket document, String guid) {
        DocumentCache cache = new DocumentCache(view.getContext());
        Uri documentUri = cache.getUri(document.getName());
        if (documentUri != null) {
            view.openDocumentViewer(document.getName(), documentUri);
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void refreshSignatures() {
        interactor.fetchSignatures();
    }

    private void loadSignatures(){
        splitSignatures();
        int tab = getInitialTab();
        // Styles the tab first; showSignatures then fills the list without going through
        // showSignatureList's loaded check.
        view.setSelectedTab(tab);
        showSignatures(tab);
    }

    @Override
    public void showDataError() {
        String title = Strings.translate(StringDecoder.decode(-299532478254525L));
        String text = Strings.translate(StringDecoder.decode(-299558248058301L));
        view.showDialog(title, text);
    }

    @Override
    public void requestSignature(String guid){
        interactor.sendSignature(guid);
    }

    private void onTypeTicketSelected(TypeTicket type){
        if(type != null){
            view.openAddTicket(type);
        } else {
            String title = Strings.translate(StringDecoder.decode(-299639852436925L));
            String text = Strings.translate(StringDecoder.decode(-299674212175293L));
            view.showDialog(title, text);
        }
    }

    /**
     * Cancelling the PIN dialog ends here. With signatures enabled the user is offered PIN setup;
     * otherwise ticket types are loaded so a ticket can be filed, and a null type shows an error
     * dialog.
     */
    @Override
    public void requestPinSetup() {
        boolean signatureEnabled = interactor.isSignatureEnabled();
        if(signatureEnabled){
            view.showPinSetupDialog();
        } else {
            UserSession session = interactor.getUserData();
            if (session == null) return;
            TicketTypeLoader ticketTypeLoader = new TicketTypeLoader(this::onTypeTicketSelected, view);
            ticketTypeLoader.loadTickets(2, 2, session.getSessionId());
        }
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }
}
