/*
 * Sends attachment requests for the current user session: saving a document to a category,
 * removing superseded files and uploading a picked URI. Each request is skipped when no session
 * exists. The save result comes back through the ProfileRequest callbacks and is relayed to the
 * registered AttachmentView. The view is null-checked because setView is called after
 * construction.
 */
package category.attach;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.data.ServiceResponse;

import app.mvp.SessionView;

import app.model3.UserSession;

import app.navigation.AppDatabase;

import app.request.NotifyRequest;
import app.request.ProfileRequest;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import strings.StringDecoder;

import upload.UploadTask;

public class AttachmentRepository implements SessionView, ProfileRequest.ProfileCallback {
    private static final String tag = StringDecoder.decode(-423038557818301L);

    private final Context context;
    private final AppDatabase store;
    private AttachmentView view;

    public AttachmentRepository(Context context) {
        this.context = context;
        this.store = AppDatabase.getInstance(context);
    }

    public void setView(AttachmentView view) {
        this.view = view;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    public void saveCategory(String categoryId, String title, String url,
                             String externalId) {

        UserSession session = getUserData();

        if (session != null) {
            String builtUrl = UrlBuilder.saveDocumentUrl(session.getSessionId()
                    , categoryId, title, url, externalId, DeviceInfo.getDeviceId(context)
                    , DeviceInfo.getAppVersion(context));

            if (view != null) {
                // Shows a loading message only if a view is attached. The request still goes out
                // without one.
                view.startLoading(StringUtils.translate(
                        StringDecoder.decode(-422823809453501L)), false);
            }

            ProfileRequest.fetchProfile(builtUrl, this);
        }
    }

    public void removeFiles(DataRemoveFiles files) {
        UserSession session = getUserData();

        // Skips the call when nothing is queued, so committing with an empty list sends nothing.
        if (session != null && files.hasData()) {
            String url = UrlBuilder.removeFilesUrl(files, session.getSessionId()
                    , StringDecoder.decode(-422858169191869L), DeviceInfo.getDeviceId(context)
                    , DeviceInfo.getAppVersion(context));
            // No callback is passed, so the outcome of the removal is not reported to the view.
            NotifyRequest.notify(url, null);
        }
    }

    public void uploadFile(Uri uri, UploadTask.UploadListener uploadListener) {
        UserSession info = getUserData();

        if (info != null) {
            // The context is cast to Activity, so this repository must be built with an Activity,
            // as the presenter does with view.getActivity().
            new UploadTask((Activity) context, uploadListener, info.getSessionId(), DeviceInfo.getDeviceId(context))
                    .execute(uri, StringDecoder.decode(-422785154747837L), null);
        }
    }

    @Override
    public void onProfile(ServiceResponse response) {
        // A completed save triggers onFilesRemoved, which cleans up and closes the screen, before
        // loading ends.
        if (view != null) {
            view.onFilesRemoved();
            view.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }
}
