/*
 * Repository that serves content groups from a per-session cache and refreshes them from the
 * network. loadGroups parses the cached response for the current session, starts a groups request
 * and returns the cached list right away. The group loader's callback stores the new raw response
 * under the same key and hands the parsed list to the listener. updateGroup sends a toggle request
 * whose response is also stored under that key. Each callback does nothing while no listener is
 * set, and both requests are skipped when there is no session.
 */
package com.valtevel.woworker.ui.settings.content_home;

import android.content.Context;

import com.valtevel.woworker.beans.GroupContentHome;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.api.DetailLoader;
import app.api.GroupLoader;
import app.model3.GroupContentList;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import strings.StringDecoder;

public class ContentHomeRepository implements ContentHomeDataSource,
        DetailLoader.DetailCallback, GroupLoader.GroupLoaderCallback {
    private static final String TAG = StringDecoder.decode(-238174575463869L);

    private final Context context;
    private final AppDatabase storage;

    private ContentHomeCallback listener;

    public ContentHomeRepository(Context context) {
        this.context = context;
        this.storage = AppDatabase.getInstance(context);
    }

    @Override
    public GroupContentList loadGroups() {
        // Starts empty, so an absent session, a missing cache entry or a parse error all give back
        // an empty list.
        GroupContentList list = new GroupContentList();
        UserSession session = this.getSession();
        if (session != null) {
            String data = this.storage.loadValue(PreferenceKeys.keyFor(session.getId()));
            if (data != null) {
                try {
                    list = ProfileParser.parseGroupContents(data);
                } catch (HappyException e) {
                    // A corrupt cache entry is only logged; the network request below still runs
                    // and may overwrite it.
                    Logger.logError(StringDecoder.decode(-237959827099069L), StringDecoder.decode(-238054316379581L), e);
                }
            }
            String url = UrlBuilder.buildGroupsUrl(session.getSessionId(), DeviceInfo.getAppVersion(this.context), DeviceInfo.getDeviceId(this.context));
            // A progress message is shown only when nothing was cached, so cached groups appear
            // without the dialog while the refresh runs.
            if (this.listener != null && list.getGroupContents().isEmpty()) {
                this.listener.showMessage(StringUtils.translate(StringDecoder.decode(-238101561019837L)));
            }
            GroupLoader.fetch(url, this);
        }
        return list;
    }

    @Override
    public void updateGroup(GroupContentHome group, boolean enabled) {
        UserSession session = this.getSession();
        if (session != null) {
            String url = UrlBuilder.buildToggleUrl(session.getSessionId(), group.getId(), enabled, DeviceInfo.getAppVersion(this.context), DeviceInfo.getDeviceId(this.context));
            if (this.listener != null) {
                // Opens the progress display that onDetail or failureCall later closes through
                // finishLoading.
                this.listener.showMessage(StringUtils.translate(StringDecoder.decode(-238135920758205L)));
            }
            DetailLoader.loadDetail(url, this);
        }
    }

    @Override
    public void onGroupLoaded(GroupContentList list, String response) {
        if (this.listener != null) {
            UserSession session = this.getSession();
            if (session != null) {
                // The raw response is cached before the listener redraws, so the next loadGroups
                // for the same session starts from this data.
                this.storage.saveValue(PreferenceKeys.keyFor(session.getId()), response);
            }
            this.listener.onGroupsLoaded(list);
            // Closes the progress display from loadGroups; it is called whether or not a message
            // was shown there.
            this.listener.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (this.listener != null) {
            this.listener.errorService(exception);
            this.listener.finishLoading();
        }
    }

    @Override
    public void onDetail(GroupContentList list, String response) {
        if (this.listener != null) {
            UserSession session = this.getSession();
            if (session != null) {
                // The toggle response is stored under the same session key that loadGroups later
                // reads and parses.
                this.storage.saveValue(PreferenceKeys.keyFor(session.getId()), response);
            }
            // No new list is handed to the listener here, so the shown group views keep their
            // current state.
            this.listener.finishLoading();
        }
    }

    @Override
    public void setListener(ContentHomeCallback listener) {
        this.listener = listener;
    }

    public UserSession getSession() {
        // Looked up on every call, so each operation uses whatever session is current at that
        // moment.
        return UserSession.getInstance(this.context);
    }
}
