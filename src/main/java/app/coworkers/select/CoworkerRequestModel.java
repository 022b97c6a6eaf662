/*
 * Sends the coworker selection request and reports back to the presenter. It builds a URL from the
 * session id, the search, the checked ids and the device details. It then fetches that URL through
 * BundleSender with itself as the callback. Both the success and failure callbacks end loading on
 * the presenter.
 */
package app.coworkers.select;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api.BundleSender;
import app.navigation.AppDatabase;
import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import app.model3.UserSession;
import strings.StringDecoder;

import java.util.ArrayList;

public class CoworkerRequestModel implements CoworkerRequestContract,
		BundleSender.BundleSenderCallback {

	private final Context context;

	private final AppDatabase prefs;

	/**
	 * Set by setPresenter after construction. Every callback checks it for null, so the model
	 * still works before a presenter is wired.
	 */
	private CoworkerSelectContract presenter;

	/**
	 * constructor
	 *
	 * @param context activity context
	 */
	public CoworkerRequestModel(Context context) {
		this.context = context;
		prefs = AppDatabase.getInstance(context);
	}

	@Override
	public void requestCoworkers(String search, ArrayList<String> checkedIds) {
		// With no session, nothing is sent and no presenter callback fires, so any loading shown
		// by the view stays up.
		UserSession userdata = getUserData();

		if (userdata != null) {
			String token = userdata.getSessionId();
			String url = UrlBuilder.buildUrl(token, search, checkedIds,
					DeviceInfo.getDeviceId(context),
					DeviceInfo.getDeviceName(context));
			if (presenter != null) {
				// The message is shown before the fetch starts, not after a reply arrives.
				presenter.showMessage(StringUtils.translate(StringDecoder.decode(-250131764415933L)));
			}
            BundleSender.fetch(url, null, this);
        }
    }

	@Override
	public void failureCall(HappyException exception) {
		if (presenter != null) {
			presenter.finishLoading();
			presenter.errorService(exception);
		}
    }

	@Override
	public void onBundleReceived(Bundle bundle) {
		if (presenter != null) {
			presenter.finishLoading();
			presenter.showNoCoworkers();
		}
    }

	@Override
	public void setPresenter(CoworkerSelectContract presenter) {
		this.presenter = presenter;
    }

	@Override
	public UserSession getUserData() {
		return UserSession.getInstance(context);
    }

}
