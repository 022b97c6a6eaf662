/*
 * Base fragment that gives its subclasses a shared progress dialog, an AQuery helper and an
 * activity-result launcher, and on resume can swap a plain background for a decoration image.
 * onCreate builds the dialog and reads the decoration from the user session. showProgress and
 * setProgressMessage therefore expect onCreate to have run while an activity was attached. The
 * resumed flag is true between onResume and the next onPause or onDestroy. onSetup and
 * onBackPressed are empty or fixed defaults.
 */
package app.activities;

import static strings.StringDecoder.decode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Decoration;
import com.valtevel.woworker.customviews.empty_view.EmptyView;

import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;

import app.model3.UserSession;

import com.androidquery.AQuery;

public class BaseFragment extends Fragment {

    /**
     * Created in onCreate only when an activity is attached, otherwise it stays null;
     * dismissProgress and onDestroy check for that.
     */
    private ProgressDialog progressDialog;
    public AQuery badgeView;

    /**
     * Never changed inside this class; when false, onResume leaves the background alone.
     */
    private boolean applyBackground = true;

    /**
     * Read from the session config in onCreate; stays null without a session, and then backgrounds
     * are never replaced.
     */
    private Decoration decoration;

    protected boolean resumed;

    /**
     * Built in the field initializer, so it registers during construction, before the fragment is
     * started, which the result API requires; every launchForResult call reuses it.
     */
    protected final ResultLauncher<Intent, ActivityResult> resultLauncher = ResultLauncher.createDefault(this);

    /**
     * Looks only at direct children and returns the first EmptyView, or null; nested views are not
     * searched.
     */
    @Nullable
    public EmptyView findEmptyView(final @NonNull ViewGroup viewGroup) {
        EmptyView emptyView = null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof EmptyView) {
                emptyView = (EmptyView) view;
                break;
            }
        }
        return emptyView;
    }

    public void dismissProgress() {
        // The isAdded check keeps dismiss from running once the fragment is no longer added to its
        // activity.
        if (null != progressDialog && progressDialog.isShowing() && isAdded()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Removes at most one EmptyView, the first direct child that findEmptyView finds.
     */
    public void removeEmptyView(final @NonNull ViewGroup viewGroup) {
        EmptyView emptyView = findEmptyView(viewGroup);
        if (null != emptyView) {
            viewGroup.removeView(emptyView);
        }
    }

    public void showProgress() {
        // Shows only while the host exists, is not finishing and the fragment is added; the dialog
        // is made non-cancelable each time it is shown.
        if (!progressDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            if (isAdded()) {
                progressDialog.show();
                progressDialog.setCancelable(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // The dialog and AQuery are bound to the activity present at creation, so each
            // onCreate builds fresh ones.
            progressDialog = new ProgressDialog(getActivity());
            DeviceInfo.setupProgressDialog(getActivity(), progressDialog);
            badgeView = new AQuery(getActivity());

            UserSession session = UserSession.getInstance(getContext());

            if (session != null) {
                decoration = session.getConfig().getDecoration();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is also dismissed here so it is not left showing after the fragment is
        // destroyed.
        this.resumed = false;
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        this.resumed = true;

        // Replacement is skipped for classes with no package, for classes whose package name
        // contains the decoded text, and when applyBackground is false.
        if (this.getClass().getPackage() != null &&
                !this.getClass().getPackage().getName().contains(decode(-1459031485L))
                && applyBackground) {

            final View view = getView();

            if (null != view) {
                Drawable backgroundDrawable = view.getBackground();
                // Only plain colour backgrounds are compared; a background of any other drawable
                // type is left as it is.
                if (backgroundDrawable instanceof ColorDrawable) {
                    int colour = ((ColorDrawable) backgroundDrawable).getColor();

                    // Only a view still showing the default layout colour gets the decoration image as background
                    if (colour == getResources().getColor(R.color.layout_background) && null != decoration && getActivity() != null) {
                        // Glide loads through the application context, so the load is not bound to
                        // the activity; the isAdded check in the callback covers a fragment that
                        // detached meanwhile.
                        Glide.with(getActivity().getApplicationContext())
                                .load(decoration.getBackgroundApp())
                                .into(new CustomTarget<Drawable>() {

                            @Override
                            public void onResourceReady(final @NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (isAdded()) {
                                    // DST_OVER draws the layout colour behind the image, so
                                    // transparent parts of the image show that colour.
                                    resource.setColorFilter(getResources().getColor(R.color.layout_background), PorterDuff.Mode.DST_OVER);
                                    view.setBackground(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Passes the callback to the shared launcher, which replaces its stored callback, so a result
     * goes to whichever callback was set last.
     */
    public void launchForResult(final @NonNull Intent intent, final @NonNull ResultLauncher.ResultCallback<ActivityResult> callback) {
        resultLauncher.launchWithCallback(intent, callback);
    }

    public void onSetup() {
    }

    public void setProgressMessage(String message) {
        progressDialog.setMessage(message);
    }

    /**
     * Returns true by default; callers decide what that value means.
     */
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Shows a message dialog on the host screen while it is alive (app.mvp.LoadingView); does
     * nothing when detached.
     */
    public void showDialog(String title, String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog(title, message);
        }
    }
}
