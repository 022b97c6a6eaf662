/*
 * Supplies meeting rooms and join requests, with a local store as a cache. fetchRooms parses the
 * cached JSON for the category and user and returns it at once. It then starts a network load that
 * carries the cached JSON along. onThreadLoaded saves the response and pushes it to the presenter
 * only when it differs from the cache. requestJoin sends the room and user id with the request,
 * and a successful join clears that room's stored entry and opens the room. Without a session
 * nothing is requested, and results arriving before setPresenter are dropped.
 */
package app.meetingroom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.data.ServiceResponse;
import app.model3.MeetingRoomList;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import app.remote.requests.ExtraDetailLoader;
import app.remote.requests.ThreadLoader;

import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

public class MeetingRoomRepository implements MeetingRoomDataSource, ThreadLoader.ThreadListener, ExtraDetailLoader.ExtraDetailListener {

    private static final String TAG = StringDecoder.decode(-417047078440381L);

    private final Context context;
    private final AppDatabase store;
    private MeetingRoomPresenterView view;

    public MeetingRoomRepository(Context contextE){
        this.context = contextE;
        store = AppDatabase.getInstance(contextE);
    }

    /**
    * Callback of join to the room of the service
    * @param dataE
    * @param paramsE
    */
    @Override
    public void onExtraDetailLoaded(ServiceResponse dataE, Bundle paramsE) {
        // Without a presenter the response is ignored, including finishLoading.
        if (view != null) {
            if (dataE.isStatusOk()) {
                // The room and user id are read back from the params that requestJoin stored under
                // the same keys.
                MeetingRoom meetingRoom = (MeetingRoom) paramsE.getSerializable(StringDecoder.decode(-416750725696957L));
                store.deleteByKey(PreferenceKeys.roomKey(paramsE.getString(StringDecoder.decode(-416802265304509L)), meetingRoom.getId()));
                view.openRoom(meetingRoom);
            }
            // Runs whether or not the status is OK, so the progress shown in requestJoin always
            // closes.
            view.finishLoading();
        }
    }

    /**
    * Request join for the room
    * @param meetingRoomE Room to fetch data
    */
    @Override
    public void requestJoin(MeetingRoom meetingRoomE) {
        // With no session, no request is made and no progress is shown.
        UserSession session = getCurrentUser();
        if (session != null) {
            String url = UrlBuilder.buildJoinRoomUrl(session.getSessionId(), meetingRoomE.getId(), StringDecoder.decode(-416746430729661L), DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            Bundle params = new Bundle();
            params.putSerializable(StringDecoder.decode(-416750725696957L), meetingRoomE);
            params.putString(StringDecoder.decode(-416802265304509L), session.getId());
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-416836625042877L)));
            }
            ExtraDetailLoader.loadExtraDetail(url, params, this);
        }
    }

    /**
    * Fetch the rooms of the service by the category
    * @param categoriaE Category to fetch data
    * @return Locally stored rooms, or null
    */
    @Override
    public MeetingRoomList fetchRooms(String categoriaE) {
        MeetingRoomList result = null;
        UserSession session = getCurrentUser();
        if (session != null) {
            // The cache key combines category and user id. onThreadLoaded writes the same key,
            // built from the category carried in params.
            String joinInfo = store.loadValue(PreferenceKeys.userKey(categoriaE, session.getId()));

            try {
                // A parse failure is only logged, so the method returns null.
                result = ProfileParser.parseMeetingRoomList(joinInfo);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-416488732691901L), StringDecoder.decode(-416600401841597L), e);
            }

            String url = UrlBuilder.buildRoomsUrl(session.getSessionId(), categoriaE, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            Bundle params = new Bundle();
            // The cached JSON travels with the request so that onThreadLoaded can skip unchanged
            // responses.
            params.putString(StringDecoder.decode(-416647646481853L), joinInfo);
            params.putString(StringDecoder.decode(-416673416285629L), categoriaE);
            // Progress is shown only when nothing is cached, so a cached list displays without a
            // blocking message.
            if (view != null && TextUtils.isEmpty(joinInfo)) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-416712070991293L)));
            }
            // The load is asynchronous; result is returned before any response arrives.
            ThreadLoader.loadThread(url, params, this);
        }
        return result;
    }

    /*
    * Notify the view that the service call failed
    */
    @Override
    public void failureCall(HappyException exceptionE) {
        // The error is reported first, and then loading is finished so that the progress indicator
        // and spinner close.
        if (view != null) {
            view.errorService(exceptionE);
            view.finishLoading();
        }
    }

    /**
    * Callback of the service
    * @param roomListE Room list object
    * @param paramsE Parameters to process or sent to repository
    * @param responseJSONGE JSON catched from the service
    */
    @Override
    public void onThreadLoaded(MeetingRoomList roomListE, Bundle paramsE, String responseJSONGE) {
        if (view != null) {
            // If the response equals the cached JSON, nothing is saved or shown. If the cache was
            // empty, any response differs and is stored.
            if (!responseJSONGE.equals(paramsE.getString(StringDecoder.decode(-416647646481853L)))) {
                UserSession session = getCurrentUser();
                if (session != null) {
                    // This value is the category put in params by fetchRooms, not a URL.
                    String url = paramsE.getString(StringDecoder.decode(-416673416285629L));
                    store.saveValue(PreferenceKeys.userKey(url, session.getId()), responseJSONGE);
                    view.showRooms(roomListE);
                }
            }
            view.finishLoading();
        }
    }

    @Override
    public void setPresenter(MeetingRoomPresenterView presenterE) {
        // The presenter becomes the target of every later callback; until then they are ignored.
        this.view = presenterE;
    }

    /**
    * Get the UserSession object
    * @return User session
    */
    public UserSession getCurrentUser() {
        return UserSession.getInstance(context);
    }
}
