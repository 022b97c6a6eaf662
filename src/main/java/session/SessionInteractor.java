/*
 * Runs the background work behind SessionPresenter and reports results back to it. A shared
 * boolean preference records whether the session is active: onLogout sets it, markSessionInactive
 * clears it and isSessionActive reads it. Settings sync, category loading and the default document
 * download each run through a helper with this object as the callback. Category results, whether
 * loaded or failed, reach the presenter as a ModeResponse, and downloaded bytes are written to a
 * file. Every presenter call is skipped while no presenter is set.
 */
package session;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.SettingsTask;

import app.api.CategoryLoader;
import app.api.DefaultDocumentDownloader;
import app.data.SecurePrefs;
import app.model3.ModeResponse;
import app.model3.UserSession;
import app.navigation.AppDatabase;

import storage.FileSaver;

import strings.StringDecoder;

import dialogs.LoadingDialog;

public class SessionInteractor implements SessionModel, SettingsTask.SettingsCallback, CategoryLoader.CategoryCallback, DefaultDocumentDownloader.DocumentBytesCallback {

    private static final String tokenKey = StringDecoder.decode(-332530711989693L);
    private final Context context;
    private final AppDatabase preferences;
    private SessionPresenterView presenter;

    public SessionInteractor(Context context) {
        this.context = context;
        this.preferences = AppDatabase.getInstance(context);
    }

    @Override
    public void onCategoriesFailed(HappyException he) {
        // A failed load still sends an empty ModeResponse, so the presenter runs its usual
        // validity check.
        ModeResponse parser = new ModeResponse();

        if (this.presenter != null) {
            this.presenter.onSessionResult(parser);
        }
    }

    @Override
    public void onCategoriesLoaded(ModeResponse parser) {
        if (this.presenter != null) {
            this.presenter.onSessionResult(parser);
        }
    }

    @Override
    public void startSyncTask() {
        SettingsTask task = new SettingsTask();
        // Runs on the shared thread pool, so it can run in parallel with other AsyncTasks instead
        // of queuing behind them.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }

    @Override
    public void refreshTokenIfNeeded() {
        // Categories are loaded only when this decoded value is non-empty; otherwise an empty
        // ModeResponse goes straight to the presenter.
        if (!TextUtils.isEmpty(StringDecoder.decode(-332191409573309L))) {
            CategoryLoader.loadCategories(this);
        } else {
            ModeResponse parser = new ModeResponse();

            if (this.presenter != null) {
                this.presenter.onSessionResult(parser);
            }
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public void onLogout() {
        // Sets the flag that isSessionActive reads, so the next session check goes straight to the
        // main screen.
        SecurePrefs.putBooleanPref(context, StringDecoder.decode(-332152754867645L), true);

        if (this.presenter != null) {
            this.presenter.onSessionEnded();
        }
    }

    @Override
    public void failureCall(HappyException he) {

    }

    @Override
    public void clearNotifications() {
        LoadingDialog dialog = new LoadingDialog(context.getApplicationContext());
        // Uses the application context rather than the stored one.
        dialog.runWithLoading(null, false);
    }

    @Override
    public void setPresenter(SessionPresenterView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDocumentBytes(byte[] bytes) {
        FileSaver fileSaver = new FileSaver(this.context);
        // Saves the bytes under two encoded names, then resets the ServerExperiments instance.
        fileSaver.save(bytes, StringDecoder.decode(-332371798199741L), StringDecoder.decode(-332376093167037L));

        ServerExperiments.resetInstance(this.context);
    }

    @Override
    public boolean isSessionActive() {
        // Reads the flag through the application context, while the write methods pass the stored
        // context.
        return SecurePrefs.getBooleanPref(context.getApplicationContext(), StringDecoder.decode(-332152754867645L));
    }

    @Override
    public void markSessionInactive() {
        SecurePrefs.putBooleanPref(context, StringDecoder.decode(-332152754867645L), false);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void fetchSettings() {
        DefaultDocumentDownloader.downloadDefaultDocument(this);
    }

    @Override
    public void onStatusCode(int code) {
        if (this.presenter != null) {
            this.presenter.onStatusCode(code);
        }
    }
}
