/*
 * Presenter for meeting-room screens. Each request method takes the current UserSession and builds
 * a server URL carrying the session id, device id and OS version. It may start the view's loading
 * indicator, then hands the URL to a loader with itself as listener. The matching on...Loaded or
 * on...Failed callback later ends loading and updates the view, casting it to RoomDetailView where
 * needed. Preferences serve as a cache shared across methods: chat responses are kept under
 * chatKey and room markers under roomKey.
 */
package app.meetingroom2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import app.navigation.PreferenceKeys;

import app.links.LinkRequester;

import app.remote.requests.ActionRequester;
import app.remote.requests.CountLoader;
import app.remote.requests.DetailLoader;
import app.remote.requests.ExtraDetailLoader;
import app.remote.requests.MeetingRoomLoader;
import app.remote.requests.SessionLoader;
import app.remote.requests.StatusUpdater;
import app.remote.requests.SummaryLoader;
import app.remote.requests.ToggleRequester;

import api.parser.DeviceInfo;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.model3.ChatMessages;
import app.model3.UserSession;

import app.data.ServiceResponse;

import app.net.FailureListener;

import app.presenter3.MainPresenter;

public class MeetingRoomPresenter extends MainPresenter implements MeetingRoomView, SessionLoader.SessionListener, MeetingRoomLoader.MeetingRoomListener, FailureListener, CountLoader.CountListener, ActionRequester.ActionListener, SummaryLoader.SummaryListener, DetailLoader.DetailLoadListener, StatusUpdater.StatusListener, ExtraDetailLoader.ExtraDetailListener {
    public MeetingRoomPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void loadMeetingRoom(String opt_id, boolean isEditable) {
        // Every request method starts this way: with no stored session, nothing is sent and no
        // callback follows.
        UserSession userData = getUserData();
        if(userData != null) {
            String url = UrlBuilder.buildMeetingRoomUrl(userData.getSessionId(), opt_id, DeviceInfo.getDeviceId(activity), DeviceInfo.getOsVersion(activity));
            Bundle bundle = new Bundle();
            // The flag travels in the Bundle so that onMeetingRoomLoaded can read it back under
            // the same decoded key.
            bundle.putBoolean(StringDecoder.decode(-411300412198333L), isEditable);
            MeetingRoomLoader.loadMeetingRoom(url, bundle, this);
        }
    }

    @Override
    public void loadRooms(String title) {
        UserSession userData = getUserData();
        if(userData != null) {
            String url = UrlBuilder.buildRoomUrl(userData.getSessionId(), title, DeviceInfo.getDeviceId(activity), DeviceInfo.getOsVersion(activity));
            // The indicator started here is ended by onDetailLoaded, which also clears the view's
            // list.
            if(view != null) { view.startLoading(StringUtils.translate(StringDecoder.decode(-411497980693949L)), false); }
            DetailLoader.loadDetail(url, this);
        }
    }

    @Override
    public void loadRoomDetail(String roomId) {
        UserSession userData = getUserData();
        if(userData != null) {
            String url = UrlBuilder.buildRoomUrl(userData.getSessionId(), roomId, DeviceInfo.getDeviceId(activity), DeviceInfo.getOsVersion(activity));
            if(view != null) { view.startLoading(StringUtils.translate(StringDecoder.decode(-411463620955581L)), false); }
            SummaryLoader.loadSummary(url, this);
        }
    }

    @Override
    public boolean isSearchValid(String roomName) {
        UserSession userData = getUserData();
        // Returns true only when a non-empty value is stored under roomKey(user id, roomName), as
        // saveCoworkerId writes it. Without a session it tests a fixed decoded value instead of
        // reading preferences.
        String coworkerId = userData != null ? preferences.loadValue(PreferenceKeys.roomKey(userData.getId(), roomName)) : StringDecoder.decode(-411124318539197L);
        return !TextUtils.isEmpty(coworkerId);
    }

    @Override
    public void editRoom(String roomId, String title) {
        UserSession userData = getUserData();
        if(userData != null) {
            String url = UrlBuilder.buildEditRoomUrl(userData.getSessionId(), roomId, title, DeviceInfo.getDeviceId(activity), DeviceInfo.getOsVersion(activity));
            StatusUpdater.updateStatus(url, this);
        }
    }

    @Override
    public void cacheRoom(String roomId) {
        UserSession userData = getUserData();
        if(userData != null) {
            // Removes the cached chat response for this room and user, so the next loadMessages
            // call starts from an empty list and may show its loading indicator.
            preferences.deleteByKey(PreferenceKeys.chatKey(roomId, userData.getId()));
        }
    }

    @Override
    public void setRoomStatus(String roomId, int status) {
        UserSession userData = getUserData();
        if(userData != null) {
            String url = UrlBuilder.buildRoomStatusUrl(userData.getSessionId(), roomId, status, DeviceInfo.getDeviceId(activity), DeviceInfo.getOsVersion(activity));
            ActionRequester.sendAction(url, this);
        }
    }

    @Override
    public void saveCoworkerId(String coworkerId) {
        UserSession userData = getUserData();
        if(userData != null) {
            // Stores a fixed marker under the same key shape that isSearchValid reads.
            // onExtraDetailLoaded deletes it after a successful response.
            preferences.saveValue(PreferenceKeys.roomKey(userData.getId(), coworkerId), StringDecoder.decode(-411128613506493L));
        }
    }

    @Override
    public void assignRoom(Coworker coworker, MeetingRoom room) {
        UserSession userData = getUserData();
        if(userData != null) {
            String url = UrlBuilder.buildAssignRoomUrl(userData.getSessionId(), coworker.getId(), room.getId(), DeviceInfo.getDeviceId(activity), DeviceInfo.getOsVersion(activity));
            if(view != null) { view.startLoading(StringUtils.translate(StringDecoder.decode(-411424966249917L)), false); }
            // onCountLoaded only ends the loading state and does not examine the response.
            CountLoader.loadCount(url, this);
        }
    }

    @Override
    public void addRoom(MeetingRoom newRoom) {
        UserSession userData = getUserData();
        if(userData != null) {
            String url = UrlBuilder.buildJoinRoomUrl(userData.getSessionId(), newRoom.getId(), StringDecoder.decode(-411150088342973L), DeviceInfo.getDeviceId(activity), DeviceInfo.getOsVersion(activity));
            Bundle bundle = new Bundle();
            // The room and user id travel with the request so that onExtraDetailLoaded can rebuild
            // the roomKey it deletes.
            bundle.putSerializable(StringDecoder.decode(-411154383310269L), newRoom);
            bundle.putString(StringDecoder.decode(-411205922917821L), userData.getId());
            if(view != null) { view.startLoading(StringUtils.translate(StringDecoder.decode(-411240282656189L)), false); }
            ExtraDetailLoader.loadExtraDetail(url, bundle, this);
        }
    }

    @Override
    public void resendMessage(MsgChat message) {
        UserSession userData = getUserData();
        if(userData != null) {
            String url = UrlBuilder.buildResendUrl(userData.getSessionId(), message, DeviceInfo.getDeviceId(activity), DeviceInfo.getOsVersion(activity));
            Bundle bundle = new Bundle();
            bundle.putSerializable(StringDecoder.decode(-411330476969405L), message);
            bundle.putSerializable(StringDecoder.decode(-454585092607421L), message);
            // No loading indicator is started for a resend.
            ToggleRequester.sendToggle(url, bundle, false, this);
        }
    }

    @Override
    public void openLink(String url) {
        UserSession userData = getUserData();
        if(userData != null) {
            String sdk = DeviceInfo.getDeviceId(activity);
            String sdk_v = DeviceInfo.getOsVersion(activity);
            // The target URL is wrapped in a server URL with a fixed decoded segment before
            // LinkRequester sends it.
            String s_url = UrlBuilder.buildOpenLinkUrl(userData.getSessionId(), StringDecoder.decode(-411120023571901L), url, sdk, sdk_v);
            LinkRequester.sendLink(s_url, this);
        }
    }

    // Returns the cached messages at once and requests a fresh copy from the server
    @Override
    public ChatMessages loadMessages(String chatId, int page, int size, boolean pullToRefresh) {
        ChatMessages messages = new ChatMessages();
        UserSession userData = getUserData();
        if(userData != null) {
            String previousResponse = preferences.loadValue(PreferenceKeys.chatKey(chatId, userData.getId()));
            // Any failure to parse the cached text yields an empty ChatMessages, so the caller
            // always gets a non-null result.
            try { messages = ProfileParser.parseChatMessages(previousResponse); } catch (HappyException e) { messages = new ChatMessages(); }
            String url = UrlBuilder.buildMessagesUrl(userData.getSessionId(), chatId, 0, size, DeviceInfo.getDeviceId(activity), DeviceInfo.getOsVersion(activity));
            boolean useLoading = false;
            // The indicator shows only on a pull-to-refresh with nothing cached and a view
            // attached. Otherwise cached content stays on screen while the request runs quietly.
            if(messages.getMessages().isEmpty() && view != null && pullToRefresh) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-410969699716541L)), false);
                useLoading = true;
            }
            Bundle bundle = new Bundle();
            // The raw cached text goes along so that onSessionLoaded can tell whether the server
            // sent anything new.
            bundle.putString(StringDecoder.decode(-411004059454909L), previousResponse);
            bundle.putString(StringDecoder.decode(-411029829258685L), chatId);
            bundle.putString(StringDecoder.decode(-411085663833533L), userData.getId());
            SessionLoader.loadSession(url, bundle, useLoading, this);
        }
        return messages;
    }

    @Override
    public void onSessionLoaded(ChatMessages data, Bundle extras, String serverResponse) {
        // Results that arrive with no view attached are dropped entirely, including the cache
        // write.
        if(view != null) {
            String previousResponse = extras.getString(StringDecoder.decode(-411004059454909L));
            // Only a changed, parsable response is saved and shown. If the server returns the same
            // text as the cache, the view keeps what loadMessages already returned.
            if(!serverResponse.equals(previousResponse) && data != null) {
                preferences.saveValue(PreferenceKeys.chatKey(extras.getString(StringDecoder.decode(-411029829258685L)), extras.getString(StringDecoder.decode(-411085663833533L))), serverResponse);
                view.showPoll(data);
            }
            view.finishLoading();
        }
    }

    @Override
    public void onSessionFailed(HappyException exception, boolean pullToRefresh) {
        if(view != null) {
            // Errors are shown only for pull-to-refresh, so background refreshes fail silently,
            // but the loading state always ends.
            if(pullToRefresh) { view.errorService(exception); }
            view.finishLoading();
        }
    }

    @Override
    public void onMeetingRoomLoaded(MeetingRoom meetingRoom, Bundle extras) {
        if(view != null) {
            // Editable is the default when no extras came back. Bundle.getBoolean gives false if
            // the key is missing from a Bundle that is present.
            boolean isEditable = true;
            if(extras != null) {
                isEditable = extras.getBoolean(StringDecoder.decode(-411300412198333L));
            }
            ((RoomDetailView) view).showRoomDetails(meetingRoom, isEditable);
            view.finishLoading();
        }
    }

    @Override
    public void onCountLoaded(ServiceResponse response) {
        if(view != null) {
            view.finishLoading();
        }
    }

    @Override
    public void onDetailLoaded(ServiceResponse serverResponse) {
        if(view != null) {
            ((RoomDetailView) view).clearList();
            view.finishLoading();
        }
    }

    @Override
    public void onSummaryLoaded(ServiceResponse serverResponse) {
        if(view != null) {
            ((RoomDetailView) view).clearList();
            view.finishLoading();
        }
    }

    @Override
    public void onExtraDetailLoaded(ServiceResponse serverResponse, Bundle extras) {
        if(view != null) {
            // Only a successful status removes the stored room marker and tells the view; loading
            // ends either way.
            if(serverResponse.isStatusOk()) {
                MeetingRoom room = (MeetingRoom)extras.getSerializable(StringDecoder.decode(-411154383310269L));
                preferences.deleteByKey(PreferenceKeys.roomKey(extras.getString(StringDecoder.decode(-411205922917821L)), room.getId()));
                ((RoomDetailView) view).onRoomRemoved();
            }
            view.finishLoading();
        }
    }

}
