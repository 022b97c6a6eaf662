/*
 * Implements the documents presenter. Loading, upload, download and delete each read the current
 * UserSession, build a request URL from the session id, device language and app version, and hand
 * it to a request helper with this object as the callback. Loading, upload and download always
 * show a non-cancelable loading message on the attached view, while delete shows one only when it
 * is not part of a multiselect. Each callback ends loading and forwards results, empty states or
 * errors to the view, and it drops them when no view is attached. Raw responses go into
 * AppDatabase under PreferenceKeys keys: one per folder container and session id for folder lists,
 * and one per session id for folder info. getCachedDocuments and getFolderInfo rebuild data from
 * these entries without going to the network.
 */
package app.documents;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.api.ConfirmRequest;
import app.api.RecordFetcher;
import app.data.ServiceResponse;
import app.model3.UserData;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import strings.StringDecoder;

import adapters.MeetingRoomAreaAdapter;
import requests.DocumentRequest;
import requests.RootDocumentsRequest;

public class DocumentsPresenterImpl implements DocumentsPresenter, RecordFetcher.RecordCallback,
        ConfirmRequest.ConfirmCallback, MeetingRoomAreaAdapter.AlertCallback,
        DocumentRequest.DocumentCallback, RootDocumentsRequest.SignatureLinkCallback {

    private static final String TAG = StringDecoder.decode(-309419492969917L);

    private final int typeFolder = 0;
    private final int typeFile = 1;
    private final int typeAll = 2;
    /**
     * Attached through setView and may be null; each callback checks it before touching the
     * screen.
     */
    private DocumentsView view;
    private final Context context;
    /**
     * Raw cached value last read by getCachedDocuments; getFolderInfo uses its own local of the
     * same name instead.
     */
    private String cachedResponse;
    /** The area and category listed (an area's documents tab); null lists the user's own. */
    private String areaId;
    /**
     * Only categoryId is tested in loadRootFolders: when it is non-null, the category URL is built
     * with areaId passed as it stands.
     */
    private String categoryId;

    /**
     * Key-value store from AppDatabase.getInstance; holds raw responses keyed by PreferenceKeys.
     */
    private final AppDatabase cache;

    /**
     * Keeps the context for device info and session lookups; the view is attached later through
     * setView.
     */
    public DocumentsPresenterImpl(Context context) {
        this.context = context;
        cache = AppDatabase.getInstance(context);
    }

    @Override
    public void onDocumentsLoaded(ArrayList<DocumentProfile> data, Bundle args, String rawResponse) {
        if (view != null) {
            view.finishLoading();
            if (data.size() > 0) {
                // The parent comes from the request's args and may be null, in which case the list
                // is shown but not cached.
                DocumentProfile parent = (DocumentProfile) args.getSerializable(StringDecoder.decode(-309264874147261L));
                UserSession countryData = getUserData();
                view.showDocuments(parent, data);

                // Stored under the parent's container and the session id, the same key
                // getCachedDocuments reads when given that container as idPathFolder.
                if (parent != null && countryData != null) {
                    //cache the response
                    cache.saveValue(PreferenceKeys.documentsKey(parent.getContainer(),
                            countryData.getId()), rawResponse);

                }
            }
        }
    }

    @Override
    public void onRecord(UserData data, String rawResponse) {
        if (view != null) {
            view.finishLoading();
            if (data != null && data.getStatus() == 1) {
                view.showFolderInfo(data, rawResponse);
            } else {
                HappyException exception = new ConnectionServiceException();
                view.errorService(exception);
            }
        }
    }

    @Override
    public void onConfirmed(Bundle args) {
        if (view != null) {
            view.finishLoading();
            view.onDocumentDownloaded((DocumentProfile) args.getSerializable(StringDecoder.decode(-308697938464189L)),
                    args.getBoolean(StringDecoder.decode(-308654988791229L)));
        }
    }

    @Override
    public void loadRootFolders() {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.buildSignatureLinkUrl(
                    session.getSessionId(), DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context)
            );
            if (categoryId != null) {
                url = UrlBuilder.categoryDocumentsUrl(session.getSessionId(), areaId, categoryId,
                        DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            }

            if (view != null) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-309148910030269L)), false);
            }
            // The outcome arrives through this object's callbacks, which end the loading state.
            RootDocumentsRequest.execute(url, this);
        }
    }

    @Override
    public ArrayList<DocumentProfile> getCachedDocuments(String idPathFolder) {
        ArrayList<DocumentProfile> documents = new ArrayList<>();
        UserSession session = getUserData();
        if (session != null) {
            // Also keeps the raw value in the cachedResponse field as a side effect.
            cachedResponse = cache.loadValue(PreferenceKeys.documentsKey(idPathFolder, session.getId()));
            if (cachedResponse != null) {
                try {
                    documents = ProfileParser.parseDocumentProfiles(cachedResponse);
                } catch (HappyException exception) {
                    Logger.logError(StringDecoder.decode(-308736593169853L), StringDecoder.decode(-308878327090621L), exception);
                }
            }
        }
        return documents;
    }

    @Override
    public UserData getFolderInfo() {
        UserSession session = getUserData();
        String cachedResponse = cache.loadValue(PreferenceKeys.folderInfoKey(session.getId()));
        UserData data = new UserData();
        try {
            data = ProfileParser.parseUserData(cachedResponse);
        } catch (HappyException exception) {
            Logger.logError(StringDecoder.decode(-308925571730877L), StringDecoder.decode(-309067305651645L), exception);
        }
        if (data == null || TextUtils.isEmpty(data.getId())) {
            view.startLoading(StringUtils.translate(StringDecoder.decode(-309114550291901L)), false);
            // Data not present, load them
            RecordFetcher.loadRecord(UrlBuilder.profileUrl(
                    session.getId(),
                    session.getSessionId(),
                    DeviceInfo.getLanguage(context),
                    DeviceInfo.getAppVersion(context)
            ), this);
        }
        return data;
    }

    @Override
    public void uploadDocument(String idFolder, String folder, DocumentProfile fileDocument, boolean show, boolean share) {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.uploadDocumentUrl(session.getSessionId(), idFolder,
                    folder, DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));

            if (this.view != null) {
                String message = share ? StringUtils.translate(StringDecoder.decode(-308521844805053L)) : StringUtils.translate(StringDecoder.decode(-308573384412605L));
                view.startLoading(message, false);
            }

            // Subir archivo y documento
            DocumentRequest.execute(url, fileDocument, context, show, share, this);
        }
    }

    @Override
    public void downloadDocument(String idPathFolder, String mediaLink,
                                 DocumentProfile document, boolean shareWithCompany) {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.confirmPinUrl(
                    session.getSessionId(), idPathFolder, StringDecoder.decode(-308616334085565L), mediaLink,
                    DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context)
            );
            if (view != null) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-308620629052861L)), false);
            }
            Bundle extras = new Bundle();
            extras.putBoolean(StringDecoder.decode(-308654988791229L), shareWithCompany);
            extras.putSerializable(StringDecoder.decode(-308697938464189L), document);
            ConfirmRequest.confirm(url, extras, this);
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.finishLoading();
            view.errorService(exception);
        }
    }

    @Override
    public void saveDocumentsCache(String response) {
        UserSession session = getUserData();
        if (session != null) {
            cache.saveValue(PreferenceKeys.folderInfoKey(session.getId()), response);
        }
    }

    @Override
    public void deleteDocument(String idPathFolder, String idMediaLink, boolean multiselect, DocumentProfile profile) {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.deleteDocumentUrl(session.getSessionId(),
                    idPathFolder, idMediaLink, DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));

            if (view != null && !multiselect) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-308448830361021L)), false);
            }
            Bundle args = new Bundle();
            args.putSerializable(StringDecoder.decode(-308483190099389L), profile);
            MeetingRoomAreaAdapter.execute(url, args, this);
        }
    }

    @Override
    public void onActionResult(int type, Bundle args) {
        if (view != null) {
            view.finishLoading();
            if (type == 0) {
                view.onDocumentUploaded((DocumentProfile) args.getSerializable(StringDecoder.decode(-308483190099389L)),
                        true,
                        true);
            } else if (type == 1) {
                view.showDocumentOptions((DocumentProfile) args.getSerializable(StringDecoder.decode(-309342183558589L)), false);
            } else if (type == 2) {
                view.showDocumentOptions((DocumentProfile) args.getSerializable(StringDecoder.decode(-309380838264253L)), true);
            }
        }
    }

    @Override
    public void onNoResults(ServiceResponse data) {
        if (view != null) {
            view.finishLoading();
            view.showEmptyState();
        }
    }

    @Override
    public void onDocumentOpened(DocumentProfile profile, boolean saveOnMobile) {
        if (view != null) {
            view.finishLoading();
            view.showDocumentDetail(profile, saveOnMobile);
        }
    }

    @Override
    public void setView(DocumentsView view) {
        this.view = view;
    }

    /** Lists the documents of this category of the area instead of the user's own documents. */
    public void setCategory(String areaId, String categoryId) {
        this.areaId = areaId;
        this.categoryId = categoryId;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }
}
