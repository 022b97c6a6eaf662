/*
 * Talks to the remote service for the meeting-room selector: it builds request URLs from the
 * stored user session, the device id and the language. It hands them to ItemLoader to load the
 * room list, or to ExtraDetailLoader to join a room. Replies come back through the listener
 * callbacks, which forward them to the RoomPresenter given in attachView. If no presenter is
 * attached when a reply arrives, the null checks drop it. Each callback closes the loading state
 * when a presenter is attached.
 */
package com.valtevel.woworker.ui.personal_groups.selector_meeting_room;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.data.ServiceResponse;
import app.model3.AreasResponse;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.remote.requests.ExtraDetailLoader;
import app.remote.requests.ItemLoader;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import strings.StringDecoder;

import rooms.RoomInteractor;
import rooms.RoomPresenter;

class MeetingRoomInteractor implements
        RoomInteractor,
        ItemLoader.ItemLoadListener,
        ExtraDetailLoader.ExtraDetailListener{

    private RoomPresenter view;
    private final Context context;
    private final AppDatabase session;

    public MeetingRoomInteractor(Context c){
        this.context = c;
        this.session = AppDatabase.getInstance(context);
    }

    @Override
    public void loadRooms() {
        // With no current session nothing is requested and no progress message is shown, so the
        // list stays empty without an error.
        UserSession session = getCurrentUser();
        if(session != null){
            String query = UrlBuilder.buildMeetingRoomsUrl(
                    session.getSessionId(),
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getLanguage(context)
            );
            if(view != null){
                view.showMessage(StringUtils.translate(StringDecoder.decode(-246304948555197L)));
            }
            // Passing this as the listener routes a successful reply to onItemLoaded.
            ItemLoader.loadItem(query, this);
        }
    }

    @Override
    public void joinRoom(MeetingRoom room) {
        UserSession session = getCurrentUser();
        if(session != null){
            String query = UrlBuilder.buildJoinRoomUrl(
                    session.getSessionId(),
                    room.getId(),
                    StringDecoder.decode(-246339308293565L),
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getLanguage(context)
            );
            // The room and the session's id travel with the request in this Bundle, so
            // onExtraDetailLoaded can tell which room was joined without keeping state in this
            // class.
            Bundle extra = new Bundle();
            extra.putSerializable(StringDecoder.decode(-246343603260861L), room);
            extra.putString(StringDecoder.decode(-246395142868413L), session.getId());
            if(view != null){
                view.showMessage(StringUtils.translate(StringDecoder.decode(-246429502606781L)));
            }
            ExtraDetailLoader.loadExtraDetail(query, extra, this);
        }
    }

    @Override
    public void onExtraDetailLoaded(ServiceResponse data, Bundle extra) {
        if(view != null){
            if(data.isStatusOk()){
                // Read back with the same decoded key used when the Bundle was filled in joinRoom;
                // the two keys must stay equal. A reply without an OK status still ends loading
                // but reports no join.
                MeetingRoom room = (MeetingRoom)extra.getSerializable(StringDecoder.decode(-246343603260861L));
                view.onRoomJoined(room);
            }
            view.finishLoading();
        }
    }

    @Override
    public void onItemLoaded(AreasResponse data, String query) {
        if(view != null){
            view.onDataLoaded(data);
            view.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if(view != null){
            // The progress dialog is closed before the error is handed on.
            view.finishLoading();
            view.errorService(exception);
        }
    }

    @Override
    public void attachView(RoomPresenter view) {
        this.view = view;
    }

    public UserSession getCurrentUser() {
        return UserSession.getInstance(context);
    }

}
