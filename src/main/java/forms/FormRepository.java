/*
 * Fetches a form, submits answers and keeps a per-user draft of them, reporting to an attached
 * FormView. loadForm sends a ProfileRequest whose result reaches onProfileLoaded, and sendForm
 * sends a CalendarRequest that is answered by onCalendarLoaded; both share failureCall. The draft
 * is written as Gson JSON under a key derived from the session user's id and read back by
 * readSavedForm, so both need the same session to be present.
 */
package forms;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.lang.reflect.Type;

import app.data.requests.ProfileRequest;
import app.data.requests.CalendarRequest;

import api.parser.Strings;
import api.parser.DeviceInfo;
import api.parser.UrlBuilder;

import app.model2.PostData;
import app.model3.FormsResponse;
import app.model3.FormSubmitResponse;
import app.model3.UserSession;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import strings.StringDecoder;

import com.google.gson.Gson;

public class FormRepository implements FormDataSource
        , ProfileRequest.ProfileCallback
        , CalendarRequest.CalendarCallback {

    private final Context context;
    private final AppDatabase preferences;
    private FormView view;

    public FormRepository(Context context) {
        this.context = context;
        this.preferences = AppDatabase.getInstance(context);
    }

    /**
     * Save the PostData object with the answers given by the user
     */
    private void saveFormDraft(PostData params) {
        UserSession userData = getUserData();
        if (userData == null) {
            return;
        }

        // Stored as JSON text, which readSavedForm must parse back with the same PostData type.
        String savedForm = new Gson().toJson(params);
        String savedFormKey = PreferenceKeys.formDraftKey(userData.getId());
        preferences.saveValue(savedFormKey, savedForm);
    }

    /**
     * Load the form data from the server
     */
    @Override
    public void loadForm() {
        UserSession userData = getUserData();
        if (userData == null) {
            return;
        }

        String url = UrlBuilder.formUrl(
                userData.getSessionId(),
                DeviceInfo.getDeviceId(this.context),
                DeviceInfo.getAppVersion(this.context)
        );

        if (view != null) {
            // The loading text is a translated, decoded key and is shown only when a view is
            // attached.
            view.showMessage(Strings.translate(StringDecoder.decode(-265907179294141L)));
        }
        ProfileRequest.request(url, this);
    }

    /**
     * Read the answers the user has saved previously
     */
    @Override
    public PostData readSavedForm() {
        PostData postData;
        Gson jsonConverter = new Gson();

        UserSession userData = getUserData();
        // Returns null when there is no session, so callers must handle a missing draft.
        if (userData == null) {
            return null;
        }

        String savedForm = preferences.loadValue(PreferenceKeys.formDraftKey(userData.getId()));
        // The anonymous TypeToken subclass captures PostData as the target type for Gson.
        Type type = new TypeToken<PostData>() {
        }.getType();
        postData = (PostData) jsonConverter.fromJson(savedForm, type);
        return postData;
    }

    @Override
    public void sendForm(String setting, PostData params) {
        UserSession userData = getUserData();
        if (userData == null) {
            return;
        }

        // The setting argument is built into the URL together with the answers themselves.
        String url = UrlBuilder.sendFormUrl(
                userData.getSessionId(),
                setting,
                params,
                DeviceInfo.getDeviceId(this.context),
                DeviceInfo.getAppVersion(this.context)
        );

        if (view != null) {
            view.showMessage(Strings.translate(StringDecoder.decode(-265950128967101L)));
        }
        CalendarRequest.request(url, this);
        // The draft is saved right after the request is sent and before any response, so it is
        // kept whether the submission succeeds or fails.
        saveFormDraft(params);
    }

    @Override
    public void onProfileLoaded(FormsResponse formData) {
        if (view != null) {
            view.showFormData(formData);
            view.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            // Loading is finished before the error is shown; the success callbacks show their data
            // first and finish loading after.
            view.finishLoading();
            view.errorService(e);
        }
    }

    @Override
    public void onCalendarLoaded(FormSubmitResponse formSubmitResponse) {
        if (view != null) {
            view.showFormResult(formSubmitResponse);
            view.finishLoading();
        }
    }

    @Override
    public void setView(FormView view) {
        this.view = view;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

}
