/*
 * Loads the user period list for a period and caches the raw answer in AppDatabase per item and
 * user. selectTab reads the cached answer, shows loading only when there is none, and starts
 * PeriodListLoader with a bundle holding the session id, cached answer and item. onListLoaded or
 * failureCall then report back to the attached PeriodView.
 */
package com.valtevel.woworker.ui.profile.evaluations.search_period;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import app.userperiod.PeriodListLoader;
import app.model3.UserPeriodGroup;
import app.model3.UserSession;
import periods.PeriodPresenter;
import periods.PeriodView;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import strings.StringDecoder;

class SearchPeriodRepository implements PeriodPresenter, PeriodListLoader.PeriodListListener {

    private final Context context;
    private final AppDatabase storage;
    private PeriodView view;

    public SearchPeriodRepository(Context context) {
        this.context = context;
        this.storage = AppDatabase.getInstance(context);
    }

    public UserSession getCurrentUser() {
        return UserSession.getInstance(context);
    }

    @Override
    public String translate(String key) {
        UserSession session = getCurrentUser();
        // Without a session a fixed string from StringDecoder is returned instead of a stored
        // value.
        return session != null ?
                storage.loadValue(PreferenceKeys.buildKey(key, session.getId())) :
                StringDecoder.decode(-284504387685821L);
    }

    @Override
    public void selectTab(int itemSelected) {
        UserSession session = getCurrentUser();
        if (session != null) {
            String genericUrl = UrlBuilder.buildUrl(session.getSessionId(), itemSelected, DeviceInfo.getDeviceId(context), DeviceInfo.getDeviceName(context));
            // The key is the item alone; translate adds the user id, matching the saved key.
            String userEvaluationValue = translate(String.valueOf(itemSelected));

            // With a cached answer no progress dialog opens, so the cached list stays on screen
            // while the reload runs.
            if (view != null && TextUtils.isEmpty(userEvaluationValue)) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-284508682653117L)), false);
            }

            // The bundle travels with the request so onListLoaded can compare against the cached
            // answer and rebuild the same storage key.
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(-284543042391485L), session.getId());
            bundle.putString(StringDecoder.decode(-284577402129853L), userEvaluationValue);
            bundle.putInt(StringDecoder.decode(-284603171933629L), itemSelected);

            PeriodListLoader.loadList(genericUrl, bundle, this);
        }
    }

    @Override
    public void attachView(PeriodView view) {
        this.view = view;
    }

    @Override
    public void failureCall(HappyException exception) {
        // Read once into a local so all three calls go to the same view.
        PeriodView view = this.view;
        if (view != null) {
            view.errorService(exception);
            view.hideEmptyState();
            view.finishLoading();
        }
    }

    @Override
    public void onListLoaded(UserPeriodGroup response, Bundle bundle, String answer) {
        if (this.view != null) {
            String question = bundle.getString(StringDecoder.decode(-284577402129853L));
            // An answer equal to the cached one is neither saved nor shown again, since
            // onCreateView may already have shown it; a different answer is stored under the item
            // and session id key and passed to showPeriodDetail.
            if (!answer.equals(question)) {
                int itemSelected = bundle.getInt(StringDecoder.decode(-284603171933629L));
                storage.saveValue(PreferenceKeys.buildKey(String.valueOf(itemSelected), bundle.getString(StringDecoder.decode(-284543042391485L))), answer);

                this.view.showPeriodDetail(response);
            }
            // The refresh spinner and loading dialog are cleared whether or not the list changed.
            this.view.hideEmptyState();
            this.view.finishLoading();
        }
    }
}
