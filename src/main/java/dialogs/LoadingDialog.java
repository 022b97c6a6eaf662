package dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valtevel.woworker.AndroidApplication;

import api.parser.StringUtils;

/**
 * Runs a task behind a progress dialog. The dialog shows over the activity in front (the context
 * may be the application's) and closes when the task has run; without an activity in front the
 * task just runs. Tasks run on the main thread, after the dialog has had a frame to show.
 */
public class LoadingDialog {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * Runs the task (null runs nothing); with showProgress a progress dialog is shown meanwhile.
     */
    public void runWithLoading(Runnable task, boolean showProgress) {
        final ProgressDialog dialog = showProgress ? showDialog() : null;
        handler.post(() -> {
            try {
                if (task != null) {
                    task.run();
                }
            } finally {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Switches the app's texts to the language (when one is given), then runs the task like
     * {@link #runWithLoading(Runnable, boolean)}.
     */
    public void runWithLoading(Runnable task, boolean showProgress, String language) {
        if (!TextUtils.isEmpty(language)) {
            StringUtils.setLanguage(language);
        }
        runWithLoading(task, showProgress);
    }

    private ProgressDialog showDialog() {
        Activity activity = null;
        Context app = context.getApplicationContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (app instanceof AndroidApplication) {
            activity = ((AndroidApplication) app).getCurrentActivity();
        }
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        DialogManager.track(dialog);
        return dialog;
    }
}
