/*
 * Runs the network work behind the signature screen and reports results to the presenter through
 * the request callbacks it implements. Each request method reads the current UserSession and
 * builds a URL from the session id, device id and app version. It then asks the presenter to show
 * loading and starts the call with this object as callback. Most callbacks first end loading and
 * then pass the result on. With no session a method returns before any loading or request, so the
 * presenter hears nothing, and presenter calls are skipped until setPresenter has run.
 */
package app.signatures;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import requests.SignDataRequest;
import requests.SignatureRequest;

import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.WriteDocumentException;

import app.navigation.AppDatabase;

import java.io.IOException;

import api.parser.DeviceInfo;
import parsing.ProfileParser;
import api.parser.Strings;
import api.parser.UrlBuilder;

import app.api.ConfirmRequest;

import api.calls.FileLoader;

import app.data.ServiceResponse;

import app.model3.SignStatus;
import app.model3.SignatureList;
import app.model3.UserData;
import app.model3.UserSession;

import cache.DocumentCache;

import strings.StringDecoder;

import links.SignatureLinkRequest;
import app.model3.LinkResponse;

public class SignaturesInteractorImpl implements
        SignaturesInteractor,
        SignatureRequest.SignatureCallback,
        ConfirmRequest.ConfirmCallback,
        FileLoader.FileListener,
        SignDataRequest.SignDataCallback,
        SignatureLinkRequest.SignatureLinkCallback {

    private final Context context;
    /**
     * Local store holding the cached profile JSON that isSignatureEnabled and getSignatureSession
     * parse.
     */
    private final AppDatabase database;
    private SignaturesPresenter presenter;

    public SignaturesInteractorImpl(Context context){
        this.context = context;
        this.database = AppDatabase.getInstance(context);
    }

    @Override
    public void fetchSignatures(){
        // Loading is shown only when a presenter is set, but the request is sent either way.
        UserSession session = getUserData();
        if (session == null) return;
        String cal = UrlBuilder.signaturesUrl(
                session.getSessionId(),
                DeviceInfo.getDeviceId(context),
                DeviceInfo.getAppVersion(context));

        if(presenter!=null) {
            presenter.showLoading(Strings.translate(StringDecoder.decode(-298896823094717L)));
        }

        SignatureRequest.request(cal, this);
    }

    @Override
    public void onSignaturesReceived(SignatureList signatureList) {
        if(presenter!=null) {
            presenter.finishLoading();
            presenter.onSignaturesLoaded(signatureList);
        }
    }

    @Override
    public void onSignatureDataLoaded(LinkResponse response) {
        if(presenter!=null) {
            presenter.finishLoading();
            presenter.openChangePin();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if(presenter!=null) {
            presenter.finishLoading();
            presenter.errorService(exception);
        }
    }

    @Override
    public boolean isSignatureEnabled(){
        UserSession session = getUserData();
        if (session == null) return false;
        // Profile JSON is cached per user id; a parse failure counts as signature disabled rather
        // than being thrown on.
        String json = database.getSkillsJson(session.getId());
        try {
            UserData details = ProfileParser.parseUserData(json);
            return details.isSignatureEnabled();
        } catch (HappyException e) {
            return false;
        }
    }

    @Override
    public UserData getSignatureSession(){
        UserSession session = getUserData();
        if (session == null) return null;
        String json = database.getSkillsJson(session.getId());
        try {
            return ProfileParser.parseUserData(json);
        } catch (HappyException e) {
            return null;
        }
    }

    @Override
    public void requestConfidentialDocument(String pin, DocumentTicket document, String guid) {
        UserSession session = getUserData();
        if (session == null) return;

        String url = UrlBuilder.confirmPinUrl(
                session.getSessionId(),
                StringDecoder.decode(-298931182833085L),
                StringDecoder.decode(-298935477800381L),
                pin,
                DeviceInfo.getDeviceId(context),
                DeviceInfo.getAppVersion(context)
        );
        if(presenter!=null){
            presenter.showLoading(Strings.translate(StringDecoder.decode(-298939772767677L)));
        }
        // Document and guid travel with the request so onConfirmed knows which document it
        // concerns.
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decode(-298974132506045L), document);
        bundle.putSerializable(StringDecoder.decode(-299012787211709L), guid);
        ConfirmRequest.confirm(url, bundle, this);

    }

    @Override
    public void onAuthorizationError(Bundle data, HappyException exception) {
        if(presenter!=null){
            presenter.finishLoading();
            DocumentTicket document = (DocumentTicket)data.getSerializable(StringDecoder.decode(-299085801655741L));
            String guid = (String)data.getSerializable(StringDecoder.decode(-299124456361405L));
            if(document!=null) {
                presenter.requestPinForDocument(document, guid);
            }
        }
    }

    @Override
    public void downloadDocument(String guid, DocumentTicket document){
        UserSession session = getUserData();
        if(session == null) return;
        // The URL carries the document's own link and the PIN last set on the document by the
        // fragment's PIN dialog.
        String url = UrlBuilder.buildDocumentUrl(
                session.getSessionId(),
                guid,
                Uri.parse(document.getUrl()),
                document.getSecurityPin(),
                1,
                DeviceInfo.getDeviceId(context),
                DeviceInfo.getAppVersion(context)
        );
        if(presenter!=null) {
            presenter.showLoading(Strings.translate(StringDecoder.decode(-299034262048189L)));
        }
        // Document and guid travel with the request so onFileBytes can name the cached file and
        // tell the presenter which document finished.
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decode(-299085801655741L), document);
        bundle.putSerializable(StringDecoder.decode(-299124456361405L), guid);
        FileLoader.loadFile(url, bundle, this);
    }

    /**
     * On a write failure only the error is reported; failureCall also ends loading.
     */
    @Override
    public void onFileBytes(byte[] bytes, Bundle extras) {
        if(presenter!=null){
            DocumentTicket document = (DocumentTicket)extras.getSerializable(StringDecoder.decode(-299085801655741L));
            String guid = (String)extras.getSerializable(StringDecoder.decode(-299124456361405L));
            if(document!=null) {
                try {
                    DocumentCache cache = new DocumentCache(context);
                    // The file is keyed by document name, and onDocumentDownloaded and
                    // openSignedDocument look it up by that same name.
                    cache.save(bytes, document.getName());
                } catch (IOException ex){
                    String fileName = document.getName();
                    failureCall(new WriteDocumentException(Strings.translate(StringDecoder.decode(-299377859431869L)) + fileName + StringDecoder.decode(-299463758777789L)));
                    return;
                }
                // The viewer opens before loading is closed; a bundle without a document skips
                // straight to finishLoading.
                presenter.onDocumentDownloaded(document, guid);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void onSignatureSent(SignStatus status) {
        if(presenter!=null){
            presenter.finishLoading();
            presenter.refreshSignatures();
        }
    }

    @Override
    public void onConfirmed(Bundle data) {
        if(presenter!=null){
            presenter.finishLoading();
            DocumentTicket document = (DocumentTicket)data.getSerializable(StringDecoder.decode(-298974132506045L));
            String guid = data.getString(StringDecoder.decode(-299012787211709L));
            // Bundle.getBoolean yields false when the key is absent; the presenter does not use
            // this flag.
            boolean isConfidential = data.getBoolean(StringDecoder.decode(-299274780216765L));
            presenter.onSignatureSuccess(document, guid, isConfidential);
        }
    }

    @Override
    public void fetchSignatureData(){
        UserSession session = getUserData();
        if (session == null) return;
        String url = UrlBuilder.buildSignatureLinkUrl(
                session.getSessionId(),
                DeviceInfo.getDeviceId(context),
                DeviceInfo.getAppVersion(context)
        );
        if(presenter!=null) {
            presenter.showLoading(Strings.translate(StringDecoder.decode(-299180290936253L)));
        }
        SignatureLinkRequest.request(url, this);
    }

    @Override
    public void onNotAssigned(HappyException exception) {
        if(presenter!=null){
            presenter.finishLoading();
            presenter.showDataError();
        }
    }

    @Override
    public void sendSignature(String guid){
        UserSession session = getUserData();
        if (session == null) return;
        String url = UrlBuilder.buildSignDataUrl(
                session.getSessionId(),
                guid,
                DeviceInfo.getDeviceId(context),
                DeviceInfo.getAppVersion(context)
        );
        if(presenter!=null) {
            presenter.showLoading(Strings.translate(StringDecoder.decode(-299145931197885L)));
        }
        SignDataRequest.request(url, this);
    }

    @Override
    public UserSession getUserData(){
        // May be null, which every request method here checks before building a URL.
        return UserSession.getInstance(context);
    }

    @Override
    public void setPresenter(SignaturesPresenter presenter){
        this.presenter = presenter;
    }
}
