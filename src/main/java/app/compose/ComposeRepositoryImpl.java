/*
 * Does the compose screen's network work. Each operation first fetches the current UserSession and
 * does nothing when there is none, then builds a request URL or upload task carrying the session
 * id and device identifiers. Results return asynchronously through the ServiceCaller and
 * UploadTask listener methods and are forwarded to the presenter stored by setView. Each of those
 * callbacks checks that presenter for null first.
 */
package app.compose;

import android.app.Activity;
import android.net.Uri;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;

import app.api.ServiceCaller;
import app.navigation.AppDatabase;
import app.model3.UserSession;
import app.request.NotifyRequest;
import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import strings.StringDecoder;
import upload.UploadTask;
import images.ImageEntry;

import java.util.ArrayList;

public class ComposeRepositoryImpl implements ComposeRepository, ServiceCaller.ResponseListener, UploadTask.UploadListener {

    private final Activity activity;
    private final AppDatabase session;
    private ComposePresenterContract view;

    public ComposeRepositoryImpl(Activity activity) {
        this.activity = activity;
        this.session = AppDatabase.getInstance(activity);
    }

    @Override
    public void onUploadResult(ImageEntry data) {
        if(view != null) {
            // An upload counts as a success only when a file with a non-empty name came back. Its
            // path and name go to the presenter. Any other outcome becomes a
            // ServiceBadResponseException carrying a translated message.
            if(data.getFile() != null && data.getFile().getName().length() != 0) {
                view.setAttachment(data.getFile().getPath(), data.getFile().getName());
            } else {
                ServiceBadResponseException ex;
                ex = new ServiceBadResponseException(
                        StringUtils.translate(StringDecoder.decode(-248443842268605L))
                );
                view.errorService(ex);
            }
        }
    }

    @Override
    public void uploadFile(Uri uri) {
        UserSession user = getUserData();
        if(user != null) {
            // The task reports back to this object as its UploadListener. Two decoded arguments
            // are passed to it along with the file uri.
            UploadTask task = new UploadTask(activity, this, user.getSessionId(), DeviceInfo.getDeviceId(activity));
            task.execute(uri, StringDecoder.decode(-248340763053501L), StringDecoder.decode(-248366532857277L));
        }
    }

    @Override
    public void removeFiles(DataRemoveFiles files) {
        // Nothing is sent for an empty removal set. No presenter callback follows a removal either
        // way.
        if(files.hasData()) {
            UserSession user = getUserData();
            if(user != null) {
                String url = UrlBuilder.removeFilesUrl(files, user.getSessionId(), StringDecoder.decode(-248405187562941L), DeviceInfo.getDeviceId(activity), DeviceInfo.getDeviceName(activity));
                NotifyRequest.notify(url, null);
            }
        }
    }

    @Override
    public void sendPost(String subject, String message, ArrayList<String> guests, boolean isPrivateGroup, String filePath) {
        UserSession user = getUserData();
        if(user != null) {
            // The fixed 0 and the isPrivateGroup flag go into the URL. The confirmation message is
            // shown before ServiceCaller.call runs, so it appears before the server answers.
            String url = UrlBuilder.addMembersUrl(user.getSessionId(), isPrivateGroup, 0, subject, filePath, message, guests, DeviceInfo.getDeviceId(activity), DeviceInfo.getDeviceName(activity));
            if(view != null)
                view.showMessage(StringUtils.translate(StringDecoder.decode(-248302108347837L)));
            ServiceCaller.call(url, this);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        if(view != null) {
            // Loading is closed before the error is reported, so the error is not shown under a
            // progress indicator.
            view.finishLoading();
            view.errorService(e);
        }
    }

    @Override
    public void onAreaLoaded(CompanyArea data) {
        if(view != null) {
            // A null area is skipped, but loading still ends.
            if(data != null)
                view.showArea(data);
            view.finishLoading();
        }
    }

    /**
     * Upload progress is ignored. Only the final onUploadResult matters here.
     */
    @Override public void onUploadProgress(long sectionId) { }

    @Override
    public void setView(ComposePresenterContract view) {
        this.view = view;
    }

    @Override
    public UserSession getUserData() {
        // The session is looked up on every call rather than cached, so each request uses the
        // current session.
        return UserSession.getInstance(activity);
    }


}
