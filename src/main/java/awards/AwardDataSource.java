/*
 * Loads a user's awards from the server, hands the outcome to an attached AwardsView, and clears a
 * stored per-user award entry. requestAwards builds the request URL from the current session, the
 * category and user arguments, and the device id and app version. It shows a loading message, then
 * starts CategoryService.fetchCategory with itself as the callback. The service later calls
 * onCategoryLoaded or failureCall, and these forward to the view only if setView has attached one.
 */
package awards;

import android.content.Context;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.DeviceInfo;
import api.parser.Strings;
import api.parser.UrlBuilder;

import app.model3.AwardsOverview;
import app.model3.UserSession;

import areaservice.CategoryService;

public class AwardDataSource implements AwardDataRepository
        , CategoryService.CategoryCallback {

    /**
     * Callback target, which stays null until setView is called; every callback checks it, so a
     * response that arrives with no view attached is dropped.
     */
    AwardsView view;
    private AppDatabase preferences;

    public AwardDataSource(Context context) {
        this.context = context;
        preferences = AppDatabase.getInstance(context);
    }

    /**
     * Request the award data for the current user and the device info
     */
    @Override
    public void requestAwards(String categoryId, String userId) {
        UserSession userData = getUserData();
        // With no session, no request is made and no loading message is shown, so the view gets no
        // callback at all.
        if (userData == null) {
            return;
        }

        String url = UrlBuilder.awardsUrl(
                userData.getSessionId(),
                categoryId,
                userId,
                DeviceInfo.getDeviceId(this.context),
                DeviceInfo.getAppVersion(this.context)
        );

        if (view != null) {
            view.showLoadingMessage(Strings.translate("LOADING"));
        }
        CategoryService.fetchCategory(url, this);
    }

    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            view.errorService(e);
            // The error is reported before loading ends, while onCategoryLoaded ends loading
            // before it shows the awards.
            view.finishLoading();
        }
    }

    @Override
    public void onCategoryLoaded(AwardsOverview categoriesResponse, String url) {
        if (view != null) {
            view.finishLoading();
            view.showAwards(categoriesResponse);
        }
    }

    @Override
    public void setView(AwardsPresenter view) {
        this.view = view;
    }

    /**
     * Removes the locally stored value kept under the given user's key
     */
    @Override
    public void saveAwardId(String userId) {
        String userKey = PreferenceKeys.awardsKey(userId);
        preferences.deleteByKey(userKey);
    }

    private Context context;

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

}
