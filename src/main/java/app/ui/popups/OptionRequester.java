/*
 * Sends a confirmed popup option to the server and routes the reply back to the attached
 * PopupView. sendAction builds the request URL from the session and device, shows a progress
 * message, and starts ProfileLoader2 with this object as the callback. The option type travels in
 * a Bundle so the reply can be matched to its item. If setView has not been called, replies and
 * errors are not passed on.
 */
package app.ui.popups;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.popup.OptionType;

import app.api.ProfileLoader2;

import app.model3.CoworkerList;
import app.model3.UserSession;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import strings.StringDecoder;

public class OptionRequester implements OptionRequestContract, ProfileLoader2.ProfileCallback {
	private PopupView view;
	private final AppDatabase preferences;
	private final Context context;

	public OptionRequester(final Context context) {
		this.context = context;
		this.preferences = AppDatabase.getInstance(context);
	}

	@Override
	public void setView(final PopupView view) {
		this.view = view;
	}

	@Override
	public void sendAction(String id, int option, OptionType type) {
		final UserSession session = UserSession.getInstance(context);
		// Without a session nothing is sent and no progress is shown.
		if (session != null) {
			String url = UrlBuilder.buildOptionUrl(session.getSessionId(), id, option, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
			if (view != null) {
				view.showMessage(StringUtils.translate(StringDecoder.decode(-209883625885117L)));
			}
			final Bundle extras = new Bundle();
			// The presenter reads the type back with the same decoded key in applyExtras.
			extras.putSerializable(StringDecoder.decode(-209917985623485L), type);
			ProfileLoader2.loadProfile(url, extras, this);
		}
	}

	@Override
	public void failureCall(final HappyException error) {
		if (view != null) {
			view.errorService(error);
			view.finishLoading();
		}
	}

	@Override
	public void onProfileLoaded(CoworkerList list, Bundle extras, String type) {
		if (view != null) {
			final UserSession session = UserSession.getInstance(context);
			if (session != null) {
				// The loaded list joins the extras that carried the type, so the item callback
				// receives both.
				extras.putSerializable(StringDecoder.decode(-209969525231037L), list);
				view.applyExtras(extras);
				// The type from the reply is saved under a per-user preference key.
				preferences.saveValue(PreferenceKeys.userKey(session.getId()), type);
			}
			view.finishLoading();
		}
	}
}
