/*
 * Serves as the area data source. Each network operation builds a service URL from the session id
 * and the device id and name, starts an asynchronous request, and reports to the AreaView set
 * through setView. Area lists are read from the cache first and then fetched: the user's stored
 * raw response is parsed and returned at once, and the same text travels with the request so the
 * completion callback saves and forwards the reply only when it differs. Every callback does
 * nothing when no view is set, and most end the view's loading state.
 */
package app.area;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import fetch.ItemFetcher;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import java.util.ArrayList;

import app.remote.requests.MeetingRoomLoader;
import app.remote.requests.SummaryLoader;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.api.CoworkerFetchTask;
import app.api.FetchAccountRequest;
import app.api.FetchItemRequest;
import app.api.ServiceCaller;

import app.model3.CompanyGroups;
import app.model3.UserSession;

import app.data.ServiceResponse;

import app.area2.AreaSelectionPresenter;

import strings.StringDecoder;

public class AreaPresenter implements AreaDataSource, FetchItemRequest.FetchItemCallback,
		ItemFetcher.Callback, CoworkerFetchTask.CoworkerFetchCallback, ServiceCaller.ResponseListener,
        FetchAccountRequest.FetchAccountCallback, SummaryLoader.SummaryListener, MeetingRoomLoader.MeetingRoomListener{

    private static final String LOG_TAG = StringDecoder.decode(-250780304477629L);

    private AreaView view;
	/**
	 * Local key-value cache holding raw area-list responses per user.
	 */
	private final AppDatabase storage;
	private final Activity activity;


	/**
	 * setView must be called before results can be delivered, since callbacks drop results while
	 * view is null.
	 */
	public AreaPresenter(Activity activity) {
		this.activity = activity;
		storage = AppDatabase.getInstance(activity);
	}



	@Override
	public void onAccountLoaded(CompanyGroups groups) {
		// An empty group list leaves the top-areas section untouched.
		if (view != null && !groups.getGroups().isEmpty()) {
			view.showTopAreas(groups.getGroups());
		}
	}

	@Override
	public void onAreaSaved(CompanyGroups response, Bundle extras, String stored) {
		if (view!=null) {
			String oldContent = extras.getString(StringDecoder.decode(-250380872519101L));
			if (!stored.equals(oldContent)) {
				// Store the new content
				UserSession userData = getUserData();

                if (userData!=null) {
					String key = PreferenceKeys.personalAreasKey(userData.getId());
					storage.saveValue(key, stored);
				}

				view.onAreasLoaded(response);
			}
			view.onRefresh();
			view.finishLoading();
		}
	}

	@Override
	public void onRequestFailed(HappyException exception) {
		if (view!=null)
			view.onLoadFailed(exception);
	}


	@Override
    public void onSummaryLoaded(ServiceResponse response) {
		if (view!=null) {
			// After a join, hideAreas makes the list presenter reload user areas from the cache
			// and start a new fetch.
			view.hideAreas();
			view.finishLoading();
		}
	}

	@Override
	public void onMeetingRoomLoaded(MeetingRoom response, Bundle params) {
		if (view!=null) {
			view.openMeetingRoom(response);
			view.finishLoading();
		}
	}

	@Override
	public void failureCall(HappyException exception) {
		if (view!=null) {
			view.errorService(exception);
			view.finishLoading();
		}
	}


	@Override
    public UserSession getUserData() {
		return UserSession.getInstance(activity);
	}

	@Override
	public void setView(AreaView view) {
		this.view = view;
	}

	@Override
	public void joinArea(CompanyArea area) {
        UserSession userData = getUserData();
        if (userData!=null) {
            // Shows a message and starts the summary request, whose result arrives in
            // onSummaryLoaded, then deletes the cached membership entry for this area and user.
            String url = UrlBuilder.joinAreaUrl(userData.getSessionId(), area.getId(), DeviceInfo.getDeviceId(activity), DeviceInfo.getDeviceName(activity));
            if (view != null)
                view.showMessage(StringUtils.translate(StringDecoder.decode(-250694405131709L)));
            SummaryLoader.loadSummary(url, this);

            // Drop the cached membership entry for this area
			String key = PreferenceKeys.areaMembershipKey(area.getId(), userData.getId());
			storage.deleteByKey(key);
        }
	}

	@Override
	public void leaveArea(String areaId) {
        String url = UrlBuilder.buildMeetingRoomUrl(getUserData().getSessionId(),
				areaId, DeviceInfo.getDeviceId(activity),
				DeviceInfo.getDeviceName(activity));
		MeetingRoomLoader.loadMeetingRoom(url, null, this);
    }

	@Override
	public CompanyGroups loadUserAreas() {
		// Returns the parsed cache, or null when there is no session or parsing fails, which is
		// only logged. It still starts a fetch and sends the cached text along so onItemLoaded can
		// compare it with the reply.
		CompanyGroups areaResponse = null;
        UserSession userData = getUserData();
        if (userData!=null) {
			String key = PreferenceKeys.userAreasKey(userData.getId());
			String content = storage.loadValue(key);
			try {
				areaResponse = ProfileParser.parseCompanyAreaResponse(content);
			} catch (HappyException e) {
				Logger.logError(StringDecoder.decode(-250406642322877L), StringDecoder.decode(-250514016505277L), e);
			}

			String url = UrlBuilder.areasUrl(userData.getSessionId(), DeviceInfo.getDeviceId(activity),
					DeviceInfo.getDeviceName(activity));

			if (view!=null) {
				// Content not yet available
				// Show loading
				if (TextUtils.isEmpty(content))
					view.showMessage(StringUtils.translate(StringDecoder.decode(-250561261145533L)));
			}
			Bundle params = new Bundle();
			params.putString(StringDecoder.decode(-250595620883901L), content);
			FetchItemRequest.fetchItem(url, params, this);
		}
        return areaResponse;
    }

	@Override
    public void loadAreaDetails(String areaId) {
        UserSession user = getUserData();
        if (user!=null) {
            String url = UrlBuilder.areaDetailUrl(
                    user.getSessionId(), areaId, DeviceInfo.getDeviceId(activity),
                    DeviceInfo.getDeviceName(activity));
            CoworkerFetchTask.fetch(url, null, this);
        }
    }

	@Override
	public void addMembers(ArrayList<String> list) {
        UserSession user = getUserData();
        if (user!=null) {
            // Build service call
            String url = UrlBuilder.addMembersUrl(user.getSessionId(), false,
                    1, StringDecoder.decode(-250621390687677L), null, StringDecoder.decode(-250625685654973L), list,
                    DeviceInfo.getDeviceId(activity), DeviceInfo.getDeviceName(activity));

            // Show loading screen
			if (view!=null)
				view.showMessage(StringUtils.translate(StringDecoder.decode(-250629980622269L)));

            ServiceCaller.call(url, this);
        }
	}

	@Override
	public void loadAreasPage(int page) {
		UserSession user = getUserData();
		if (user!=null) {
			String url = UrlBuilder.areasPageUrl(user.getSessionId(),StringDecoder.decode(-250690110164413L), 

					page, DeviceInfo.getDeviceId(activity), DeviceInfo.getDeviceName(activity));
			FetchAccountRequest.fetchAccount(url, false, this);
		}
	}

    @Override
    public void onAreaLoaded(CompanyArea area) {
	// A null area only ends the loading state.
	if (view!=null) {
		if (area!=null)
			view.onAreaSelected(area);
		view.finishLoading();
		}
    }

    @Override
    public CompanyArea findAreaById(String areaId) {
        CompanyArea area = null;
        UserSession user = getUserData();
        // No session or an empty id returns null without a lookup.
        if (user!=null && !TextUtils.isEmpty(areaId)) {
			AreaSelectionPresenter presenter = new AreaSelectionPresenter(
					activity, user, null);
			area = presenter.findLocalArea(areaId, 1550);
        }
        return area;
    }
	@Override
	public CompanyGroups loadPersonalAreas() {
		CompanyGroups areaResponse = null;
        UserSession userData = getUserData();
        if (userData!=null) {
			String key = PreferenceKeys.personalAreasKey(userData.getId());
			// Load cached groups
			String response = storage.loadValue(key);

			try {
				areaResponse = ProfileParser.parseCompanyAreaResponse(response);
			} catch (HappyException e) {
				Logger.logError(StringDecoder.decode(-250191893958077L), StringDecoder.decode(-250299268140477L), e);
			}

			String url = UrlBuilder.areasUrl(userData.getSessionId(), DeviceInfo.getDeviceId(activity),
					DeviceInfo.getDeviceName(activity));

			if (view!=null) {
				// Content not yet available
				// Show loading
				if (TextUtils.isEmpty(response))
					view.showMessage(StringUtils.translate(StringDecoder.decode(-250346512780733L)));
			}
			Bundle params = new Bundle();
			params.putString(StringDecoder.decode(-250380872519101L), response);
			ItemFetcher.fetch(url, params, this);
		}
        return areaResponse;
	}

    @Override
    public void onAreaResult(CompanyArea response, Bundle position) {
        if (view!=null && response!=null)
            view.onAreaClicked(response);
    }

    @Override
    public void onItemLoaded(CompanyGroups response, Bundle params, String info) {
        if (view!=null) {
			String content = params.getString(StringDecoder.decode(-250595620883901L));
			if (!info.equals(content)) {
				// Store the new content
				UserSession userData = getUserData();
				if (userData != null) {
					String key = PreferenceKeys.userAreasKey(userData.getId());
					storage.saveValue(key, info);
				}
				view.onAreasLoaded(response);
			}
			view.finishLoading();
        }
    }

}
