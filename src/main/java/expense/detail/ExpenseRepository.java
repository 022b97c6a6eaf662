/*
 * Loads and changes expenses for the current session, keeping the last server response string in
 * AppDatabase keyed by expense id and user id. loadExpense returns the cached parse at once and
 * starts a detail request. That request's callback stores and reports the server copy only when it
 * differs from the cache. Approval, status updates and comments each start a request whose
 * callback saves the new response string and hands the expense back to the registered
 * ExpenseDetailView. Every request is skipped without a session, and every callback does nothing
 * without a view.
 */
package expense.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.data.requests.SettingsRequest;
import app.data.requests.ShiftDeleteRequest;
import app.data.requests.ShiftDetailRequest;
import app.data.requests.ShiftUpdateRequest;

import app.data.ServiceResponse;

import app.model3.FormSubmitResponse;
import app.model3.UserSession;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import strings.StringDecoder;

import api.parser.DeviceInfo;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

public class ExpenseRepository implements ExpenseDataSource, ShiftDetailRequest.ShiftDetailCallback
        , SettingsRequest.SettingsCallback, ShiftDeleteRequest.ShiftDeleteCallback
        , ShiftUpdateRequest.ShiftUpdateCallback {

    private final Context context;
    private final AppDatabase store;
    private ExpenseDetailView view;

    public ExpenseRepository(Context context) {
        this.context = context;
        this.store = AppDatabase.getInstance(context);
    }

    @Override
    public void setView(ExpenseDetailView view) {
        this.view = view;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    /**
     * Returns synchronously and never null. The returned expense is null when there is no session
     * or no parsable cache.
     */
    @Override
    public FormSubmitResponse loadExpense(String expenseId) {
        UserSession session = getUserData();
        FormSubmitResponse response = new FormSubmitResponse();

        if (session != null) {
            // The cache key combines expense id and user id, so different accounts on one device
            // keep separate copies.
            String cached = store.loadValue(PreferenceKeys.cacheKey(expenseId, session.getId()));

            if (!TextUtils.isEmpty(cached)) {
                try {
                    // A cached string that fails to parse is ignored, leaving the empty response,
                    // so the screen starts blank instead of failing.
                    response = ProfileParser.parseSkillInfo(cached);
                } catch (HappyException ignored) { }
            }

            String url = UrlBuilder.expenseUrl(session.getSessionId(), expenseId, DeviceInfo.getDeviceId(context),
                    DeviceInfo.getAppVersion(context));

            // When no cached expense is available, a translated message is shown while the request
            // runs.
            if (view != null && response.getExpense() == null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-266444050206141L)));
            }

            // The bundle travels with the request so the callback can compare against the cached
            // string and rebuild the same cache key. The decoded key constants here must stay
            // identical to those read in onShiftDetailLoaded.
            Bundle params = new Bundle();
            params.putString(StringDecoder.decode(-266478409944509L), expenseId);
            params.putString(StringDecoder.decode(-266491294846397L), cached);
            params.putString(StringDecoder.decode(-266517064650173L), session.getId());
            ShiftDetailRequest.request(url, params, this);
        }

        return response;
    }

    @Override
    public void approveExpense(String expenseId) {
        UserSession session = getUserData();
        if (session != null) {
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-266551424388541L)));
            }
            String url = UrlBuilder.approveExpenseUrl(session.getSessionId(), expenseId, DeviceInfo.getDeviceId(context),
                    DeviceInfo.getAppVersion(context));
            // The outcome arrives in onSettingsLoaded.
            SettingsRequest.request(url, this);
        }
    }

    @Override
    public void updateStatus(String expenseId, String action, String comment) {
        UserSession session = getUserData();

        if (session != null) {
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-266590079094205L)));
            }

            String url = UrlBuilder.updateExpenseStatusUrl(session.getSessionId(), expenseId, action, comment,
                    DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            Bundle params = new Bundle();
            params.putString(StringDecoder.decode(-266624438832573L), expenseId);
            params.putString(StringDecoder.decode(-266637323734461L), session.getId());
            // Handled in onShiftUpdated, which stores the new response under the same cache key.
            ShiftUpdateRequest.request(url, params, this);
        }
    }

    @Override
    public void addComment(String expenseId, String message) {
        UserSession session = getUserData();
        if (session == null) return;

        if (view != null) {
            view.showMessage(StringUtils.translate(StringDecoder.decode(-266671683472829L)));
        }

        String url = UrlBuilder.addExpenseCommentUrl(session.getSessionId(), expenseId, message,
                DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
        Bundle params = new Bundle();
        params.putString(StringDecoder.decode(-266706043211197L), expenseId);
        params.putString(StringDecoder.decode(-266718928113085L), session.getId());
        // Comments go through ShiftDeleteRequest, so their result arrives in onShiftDeleted.
        ShiftDeleteRequest.request(url, params, this);
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            // Loading ends before the error is shown.
            view.finishLoading();
            view.errorService(exception);
        }
    }

    @Override
    public void onShiftDetailLoaded(FormSubmitResponse response, Bundle params, String s) {
        if (view != null) {
            // Only a response that differs from the cached one is saved and re-rendered. When
            // nothing was cached, the stored value is null, equals returns false, and the new
            // string is saved. Loading ends in both cases.
            if (!s.equals(params.getString(StringDecoder.decode(-266491294846397L)))) {
                store.saveValue(PreferenceKeys.cacheKey(params.getString(StringDecoder.decode(-266478409944509L)),
                        params.getString(StringDecoder.decode(-266517064650173L))), s);
                view.onExpenseChanged(response);
            }
            view.finishLoading();
        }
    }

    @Override
    public void onSettingsLoaded(ServiceResponse response) {
        if (view != null) {
            // onApproved fires only for an OK status. Loading ends regardless.
            if (response.isStatusOk()) {
                view.onApproved();
            }
            view.finishLoading();
        }
    }

    @Override
    public void onShiftUpdated(FormSubmitResponse response, Bundle params, String newHash) {
        if (view != null) {
            // The update's response replaces the cache unconditionally. onExpenseLoaded also hides
            // the progress indicator.
            store.saveValue(PreferenceKeys.cacheKey(params.getString(StringDecoder.decode(-266624438832573L)),
                    params.getString(StringDecoder.decode(-266637323734461L))), newHash);
            view.onExpenseLoaded(response);
            view.finishLoading();
        }
    }

    @Override
    public void onShiftDeleted(FormSubmitResponse response, Bundle params, String newHash) {
        if (view != null) {
            store.saveValue(PreferenceKeys.cacheKey(params.getString(StringDecoder.decode(-266706043211197L)),
                    params.getString(StringDecoder.decode(-266718928113085L))), newHash);
            view.onExpenseLoaded(response);
            view.finishLoading();
        }
    }
}
