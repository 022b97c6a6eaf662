/*
 * Serves role data cache-first: loadData parses the JSON saved in AppDatabase under a key built
 * from role id and user id, returns it, and sends a request whose Bundle carries those ids and the
 * cached JSON. handleResult saves a body that differs from that JSON and pushes it to the attached
 * ViewContract, while failureCall reports errors, and both end the loading state.
 */
package app.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.model3.RoleInfo;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import remote.RequestSender;

import strings.StringDecoder;

public class DataLoader implements LoaderContract, RequestSender.ResponseListener {

    private final Context context;
    /**
     * Null until setView is called; every callback checks it, so a reply handled with no view
     * attached is neither saved nor shown.
     */
    private ViewContract view;
    private final AppDatabase prefs;

    public DataLoader(Context context) {
        this.context = context;
        prefs = AppDatabase.getInstance(context);
    }

    @Override
    public void handleResult(RoleInfo roleInformation, Bundle data, String body) {
        if (view != null) {
            // Reads the same Bundle key loadData filled with storedJson; when nothing was cached
            // that value is null or empty, so a non-empty body counts as new.
            String temporaryJson = data.getString(StringDecoder.decode(-428501756218813L));
            // Only store and show the response when it differs from the cached one
            if (!body.equals(temporaryJson)) {
                // Keys are passed role first, then user, matching the order loadData reads with,
                // so the next load finds this body.
                prefs.saveValue(PreferenceKeys.buildKey(
                        data.getString(StringDecoder.decode(-428527526022589L)),
                        data.getString(StringDecoder.decode(-428467396480445L))), body);
                view.onDataLoaded(roleInformation);
            }
            // Runs even when the body matched the cache, so loading ends once a reply is handled
            // with a view attached.
            view.finishLoading();
        }
    }

    @Override
    public RoleInfo loadData(String roleId) {
        // ---------------------- LOAD DATA ----------------------
        UserSession session = getUserData();
        // Fallback token and user id when no session exists; the user id also becomes part of the
        // storage key.
        String token = StringDecoder.decode(-428424446807485L);
        String userId = StringDecoder.decode(-428428741774781L);
        if (session != null) {
            token = session.getSessionId();
            userId = session.getId();
        }

        // Stays empty when nothing is cached or when parsing throws HappyException.
        RoleInfo roleInfo = new RoleInfo();

        String storedJson = prefs.loadValue(
                PreferenceKeys.buildKey(roleId, userId));

        if (!TextUtils.isEmpty(storedJson)) {
            try {
                roleInfo = ProfileParser.parseRoleInfo(storedJson);
            } catch (HappyException ignored) {
            }
        } else if (view != null) {
            view.showMessage(StringUtils.translate(StringDecoder.decode(-428433036742077L)));
        }

        // ---------------------- UPDATE DATA ----------------------
        String endpoint = UrlBuilder.buildRoleUrl(
                token, roleId, DeviceInfo.getAppVersion(context), DeviceInfo.getLanguage(context));

        Bundle data = new Bundle();
        data.putString(StringDecoder.decode(-428467396480445L), userId);
        data.putString(StringDecoder.decode(-428501756218813L), storedJson);
        data.putString(StringDecoder.decode(-428527526022589L), roleId);

        RequestSender.send(endpoint, data, this);

        return roleInfo;
    }

    @Override
    public void failureCall(HappyException he) {
        if (view != null) {
            view.errorService(he);
            view.finishLoading();
        }
    }

    @Override
    public void setView(ViewContract view) {
        this.view = view;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }
}
