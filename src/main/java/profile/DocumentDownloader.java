/*
 * Starts a document download for the signed-in user and passes the result to an
 * OptionPresenterView. downloadDocument builds the request URL and an argument Bundle, then hands
 * both to FetchWithArgsRequest with this object as the callback. The result comes back through
 * onArgsResult on success or failureCall on failure. setPresenter must run before
 * downloadDocument, because the presenter is used there without a null check.
 */
package profile;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.data.ServiceResponse;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.request.FetchWithArgsRequest;

import strings.StringDecoder;

/**
 * Class that will handle the documents download.
 */
public class DocumentDownloader implements DocumentDownloaderContract, FetchWithArgsRequest.ArgsCallback {

    private final Context context;
    private final AppDatabase preferences;
    /**
     * Set through setPresenter. The success path and downloadDocument use it directly, while
     * failureCall does nothing when it is still null.
     */
    private OptionPresenterView presenter;

    public DocumentDownloader(Context context) {
        this.context = context;
        this.preferences = AppDatabase.getInstance(context);
    }

    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public void onArgsResult(ServiceResponse response, Bundle arguments) {
        // SUCCESS
        presenter.finishLoading();
        // This Bundle is the one built in downloadDocument, so the presenter can read back the
        // name stored under its encoded key.
        presenter.onDownloadSuccess(arguments);
    }

    /**
     * The method will start the document download.
     *
     * @param url     The document URL.
     * @param name    The document name.
     * @param module  The module for the document.
     * @param section The section for the document.
     */
    @Override
    public void downloadDocument(String url, String name, String module, String section) {
        UserSession userBean = getUserData();
        // When there is no session, nothing is shown and no request is sent.
        if (userBean != null) {
            presenter.startLoading(StringUtils.translate(StringDecoder.decode(-303174610521533L)), false);
            // The URL combines the session id, the document fields, and the device id and app
            // version read from the context.
            String finalURL = UrlBuilder.buildDocumentDownloadUrl(userBean.getSessionId(),
                    url, name, module, section,
                    DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            // PARAMETERS
            Bundle args = new Bundle();
            // Only name and module travel in the Bundle; section goes into the URL alone.
            args.putString(StringDecoder.decode(-303208970259901L), name);
            args.putString(StringDecoder.decode(-303234740063677L), module);
            // EXCECUTE
            FetchWithArgsRequest.fetchWithArgs(finalURL, args, this);
        }
    }

    // FAILURE
    @Override
    public void failureCall(HappyException he) {// Request failure
        // Reports the error first and then ends loading; without a presenter the failure is
        // dropped.
        if (presenter != null) {
            presenter.errorService(he);
            presenter.finishLoading();
        }
    }

    @Override
    public void setPresenter(OptionPresenterView presenter) {
        this.presenter = presenter;
    }
}
