/*
 * Shows a screen whose content panel is animated in from below once layout is known, is filled
 * with title and option rows by a presenter, and sends taps, closes and swipe-downs back to that
 * presenter. The presenter calls back through the view methods to add or clear rows, open
 * follow-up screens through the activity result launcher, show dialogs, or set a result and
 * finish. Results from launched screens return to onActivityDone, onSurveyResult or
 * onWorkingHoursResult, which hand control back to the presenter or to setSelectedItem. openNext
 * animates the panel out and finishes, returning the selected target if one was set. A static flag
 * records whether an instance is between onStart and onStop.
 */
package com.valtevel.woworker.ui.whatsup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.model3.MainNavigationTarget;
import app.model3.UserSession;
import app.whatsup.LegalView;
import app.whatsup.WhatsupPresenterImpl;
import app.whatsup.WhatsupView;

import views.OptionView;
import views.TitleRowView;
import options.WhatsupOption;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.ui.legal.LegalActivity;
import com.valtevel.woworker.ui.settings.security.change_password.ChangePasswordActivity;
import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.woworker.ui.wall.process.detail.ProcessDetailActivity;
import com.valtevel.woworker.ui.working_hours.wh_detail.WorkingHoursDetailTabsActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import databinding.WhatsupBinding;

import java.util.ArrayList;

import workhours.WorkingHoursDialog;
import workinghours.WorkingHoursListener;

import api.parser.StringUtils;

import session2.LogoutType;

import events.ActionType;

public class WhatsupActivity extends BaseActivity implements LegalView, WorkingHoursListener {

    /**
     * Keys for intent extras; their values come from StringDecoder when the class is initialised.
     */
    public static final String EXTRA_WHATSUP_ID = StringDecoder.decode(-535407787183549L);
    public static final String EXTRA_WHATSUP_TYPE = StringDecoder.decode(-535472211692989L);

    /**
     * Updated by onScrollChanged and true only at scroll offset 0; SwipeDownListener ignores
     * flings unless it is set.
     */
    private boolean atTop = true;
    private GestureDetector gestureDetector;
    private WhatsupView presenter;
    /**
     * Set by setSelectedItem; if it is non-null when openNext finishes, it goes into the result
     * intent under code 149.
     */
    private MainNavigationTarget selectedItem;
    /**
     * True while the survey success dialog is open, so reload will not finish the screen under it;
     * onDialogAccepted clears it.
     */
    private boolean dialogShowing = false;
    private WhatsupBinding binding;
    /**
     * Shared by showError, which creates it with a message extra, and by openNext, which reuses it
     * or makes a new one, so the selected item sits beside any earlier message.
     */
    private Intent resultIntent;
    /**
     * Static, so it reflects the latest onStart or onStop of any instance, not of one screen; it
     * starts true before any instance has started.
     */
    private static boolean stopped = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WhatsupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The window fades in over 500 ms, while the content panel is moved separately by
        // animateEntrance.
        Fade fade = new Fade();
        fade.setDuration(500L);
        getWindow().setEnterTransition(fade);
        init();
        // Kept invisible until the entrance animator starts, so the panel is not seen at rest
        // before it is moved to its start value.
        binding.getRoot().setVisibility(View.INVISIBLE);
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the entrance runs only once; waiting for layout
                // is needed because the root height used as the start value is zero before it.
                binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                animateEntrance();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the foreground, not only on the first show.
        presenter.hideLoading();
        binding.getRoot().setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    public static boolean isStopped() {
        return stopped;
    }

    private void init() {
        // Created first because restoreState and every listener set up below call into it.
        presenter = new WhatsupPresenterImpl(this);

        if (getIntent() != null) {
            presenter.restoreState(getIntent().getExtras());
        }

        // getContext() returns the application context here, not the activity.
        gestureDetector = new GestureDetector(getContext(), new SwipeDownListener());

        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(this::onScrollChanged);

        // Tapping the root, the back button, the system back key and a swipe-down all end in
        // presenter.clearData().
        binding.getRoot().setOnClickListener(this::onCloseClick);
        binding.backButton.setOnClickListener(this::onBackButtonClick);
        binding.icon.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Waits 200 ms, then animates a property of the content view from the root height down to 0
     * over 350 ms; with a root 1800 px high the value runs from 1800 to 0. The root becomes
     * visible as the animator starts.
     */
    public void animateEntrance() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(binding.content, StringDecoder.decode(-535532341235133L), binding.getRoot().getHeight(), 0);
                animator.setDuration(350);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        binding.getRoot().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animator.start();
            }
        }, 200);
    }

    private void onDialogAccepted(View view) {
        dialogShowing = false;

        presenter.showContent();
    }

    /**
     * Shared result callback for the legal, post detail, process detail and change password
     * screens; the result itself is ignored.
     */
    private void onActivityDone(ActivityResult result) {
        presenter.showEmptyState();
    }

    private void onSurveyResult(ActivityResult result) {
        presenter.showEmptyState();

        // Only result code 105 with data shows a dialog; any other result just leaves the empty
        // state shown by the presenter.
        if (result.getResultCode() == 105) {
            Intent intent = result.getData();
            if (intent != null) {
                String postTitle = StringDecoder.decode(-535150089145789L);
                String message = StringDecoder.decode(-535154384113085L);

                // Values from the returned extras replace the defaults; a key missing from the
                // bundle gives null, which the isEmpty checks below replace with translated
                // fallbacks.
                if (intent.getExtras() != null) {
                    postTitle = intent.getExtras().getString(StringDecoder.decode(-366190370688445L));
                    message = intent.getExtras().getString(StringDecoder.decode(-366224730426813L));
                }

                if (TextUtils.isEmpty(postTitle)) {
                    postTitle = StringUtils.translate(StringDecoder.decode(-535235988491709L));
                }

                if (TextUtils.isEmpty(message)) {
                    message = StringUtils.translate(StringDecoder.decode(-535291823066557L));
                }

                // Set before the dialog is shown so a reload arriving meanwhile does not finish
                // the screen.
                dialogShowing = true;

                DialogUtils.showRegisterOkDialog(this,
                        message,
                        postTitle,
                        StringUtils.translate(StringDecoder.decode(-535360542543293L)),
                        AppUtils.primaryColor,
                        this::onDialogAccepted);
            }
        }
    }

    /**
     * Click handler for the info dialog in showSubtitle; it does nothing, so the dialog's own
     * handling closes it.
     */
    private static void onRegisterOkClick(View view) {
        //Nothing
    }

    private void onCloseClick(View view) {
        presenter.clearData();
    }

    /**
     * Clears every row from the container, so later showScore and showRating calls build the list
     * from empty.
     */
    @Override
    public void showProgress() {
        binding.container.removeAllViews();
    }

    @Override
    public void hideProgress() {
        // Opens the change password screen; its result returns to onActivityDone.
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        activityResultLauncher.launchWithCallback(intent, this::onActivityDone);
    }

    @Override
    public void showRetry() {
        // The first listener only dismisses; the second calls onCancelConfirmed, which goes
        // through exitScreen to presenter.refresh().
        DialogUtils.showTwoListenerDialog
                (this, StringDecoder.decode(-534514433985981L)
                        , StringUtils.translate(StringDecoder.decode(-534518728953277L)), getString(android.R.string.ok)
                        , StringUtils.translate(StringDecoder.decode(-534660462874045L))
                        , WhatsupActivity::dismissAlert, this::onCancelConfirmed);
    }

    private static void dismissAlert(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void reload() {
        // Finishes only when no survey success dialog is open.
        if (!dialogShowing) {
            finish();
        }
    }

    @Override
    public void errorService(HappyException HappyException) {
        handleException(HappyException);
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public Context getContext() {
        // Returns the application context; callers needing the activity use getActivity().
        return getApplicationContext();
    }

    @Override
    public void showMessage(String message) {
        // Same two-listener layout as showRetry, but the second listener refreshes through the
        // presenter and then dismisses.
        DialogUtils.showTwoListenerDialog
                (this, StringUtils.translate(StringDecoder.decode(-534849441435069L)), message,
                        getString(android.R.string.ok), StringUtils.translate(StringDecoder.decode(-534883801173437L)),
                        WhatsupActivity::dismissInfo, this::onExitConfirmed);

    }

    private static void dismissInfo(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onSessionReady(UserSession session, LogoutType logoutType) {
        // Result code 154 is set and the screen closed whatever session and logoutType hold.
        setResult(154);
        finish();
    }

    @Override
    public void showSubtitle(String message) {
        // A null or empty message shows nothing; the drawable id is passed to the dialog as its
        // decimal string.
        if (!TextUtils.isEmpty(message)) {
            String title = StringDecoder.decode(-535025535094205L);
            String buttonText = StringUtils.translate(StringDecoder.decode(-535029830061501L));

            DialogUtils.showInfoDialogDefault(
                    this,
                    title,
                    message,
                    String.valueOf(R.drawable.wh_register_ok),
                    buttonText,
                    AppUtils.primaryColor,
                    WhatsupActivity::onRegisterOkClick
            );
        }
    }

    @Override
    public void showTitle(String postId) {
        // postId travels as an extra; the return goes to onActivityDone.
        Intent intent = new Intent(this, DetailPostActivity.class);
        intent.putExtra(StringDecoder.decode(-408727726788029L), postId);

        activityResultLauncher.launchWithCallback(intent, this::onActivityDone);
    }

    @Override
    public void showLink(String link) {
        Intent intent = new Intent(this, ProcessDetailActivity.class);
        intent.putExtra(StringDecoder.decode(-534978290453949L), link);

        activityResultLauncher.launchWithCallback(intent, this::onActivityDone);
    }

    @Override
    public void showWarning(String surveyId) {
        // The only launch whose result goes to onSurveyResult and may open the success dialog.
        Intent intent = new Intent(this, SurveyActivity.class);
        intent.putExtra(StringDecoder.decode(-449942232960445L), surveyId);

        activityResultLauncher.launchWithCallback(intent, this::onSurveyResult);
    }

    @Override
    public void showError(String message) {
        // Sets result code 149 with the message but does not finish; the intent is kept so
        // openNext can add the selected item to it.
        resultIntent = new Intent();
        resultIntent.putExtra(StringDecoder.decode(-534913865944509L), message);
        setResult(149, resultIntent);
    }

    @Override
    public void finishScreen() {
        // Requires the container to hold at least one child, the last being a LinearLayout that
        // contains a FrameLayout with id separator, so it belongs after the rows are added.
        LinearLayout layout = binding.container;
        LinearLayout lastOption = (LinearLayout) layout.getChildAt(layout.getChildCount() - 1);

        ((FrameLayout) lastOption.findViewById(R.id.separator)).setVisibility(View.GONE);
    }

    @Override
    public void showScore(int stars, String name, float alpha) {
        // Rows are appended, so they stack in the order the presenter calls showScore and
        // showRating.
        TitleRowView titleRowView = new TitleRowView(this);
        titleRowView.bind(stars, name);
        titleRowView.setAlpha(alpha);

        binding.container.addView(titleRowView);
    }

    @Override
    public void showRating(WhatsupOption.OptionItem item, String tag, float alpha) {
        OptionView optionView = new OptionView(this);
        optionView.bind(item);
        optionView.setTag(tag);
        // The tag is captured and passed back as questionId, together with the item's id, to
        // presenter.notifyValue.
        optionView.setOnClickListener(v -> onOptionClicked(tag, item, v));

        optionView.setAlpha(alpha);

        binding.container.addView(optionView);
    }

    private void onOptionClicked(String questionId, WhatsupOption.OptionItem item, View view) {
        presenter.notifyValue(questionId, item.getId());
    }

    private void onScrollChanged() {
        // Recomputed on every scroll change, so atTop is true only at offset 0.
        atTop = binding.scrollView.getScrollY() == 0;
    }

    @Override
    public void openNext() {
        // After 200 ms the content property runs from 0 to the root height over 400 ms; 300 ms
        // after the animator starts the screen finishes, so finish() comes about 500 ms after the
        // call, about 100 ms before the animation would end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(binding.content, StringDecoder.decode(-530193696886205L), 0, binding.getRoot().getHeight());
                animator.setDuration(400);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Without a selected item, any result set earlier, such as by
                                // showError, is left as it is.
                                if (selectedItem != null) {
                                    if (resultIntent == null) {
                                        resultIntent = new Intent();
                                    }

                                    resultIntent.putExtra(StringDecoder.decode(-530249531461053L), selectedItem);
                                    setResult(149, resultIntent);
                                }
                                finish();
                                // Replaces the default close animation with the card fade pair.
                                overridePendingTransition(R.anim.fade_in_card, R.anim.fade_out_card);

                            }
                        }, 300);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animator.start();
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the screen directly; closing is left to the presenter.
        presenter.clearData();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        // Every event goes to the detector first; when it reports a qualifying swipe-down the
        // event is consumed and not dispatched to child views. The null check covers events
        // arriving before init.
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            result = true;
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    @Override
    public void setSelectedItem(MainNavigationTarget item) {
        // Stored for openNext before the presenter shows the poll; onWorkingHoursResult also calls
        // it.
        selectedItem = item;

        presenter.showPoll(item);
    }

    @Override
    public void showLegals(ArrayList<Legal> legals) {
        Intent intent = new Intent(this, LegalActivity.class);
        // The list travels as an extra, together with the intent action; the return goes to
        // onActivityDone.
        intent.putExtra(StringDecoder.decode(-534763542089149L), legals);
        intent.setAction(StringDecoder.decode(-534789311892925L));

        activityResultLauncher.launchWithCallback(intent, this::onActivityDone);
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        presenter.refresh();

        dialog.dismiss();
    }

    private void onCancelConfirmed(DialogInterface dialog, int which) {
        exitScreen();
    }

    private void exitScreen() {
        presenter.refresh();
    }

    @Override
    public boolean handleAction(ActionType action, Bundle data) {
        // The base handling runs first; RELOAD is then always reported as handled, even when the
        // base did not handle it.
        boolean handled = super.handleAction(action, data);

        if (action == ActionType.RELOAD) {
            presenter.showEmptyState();

            handled = true;
        }

        return handled;
    }

    private void onBackButtonClick(View view) {
        presenter.clearData();
    }

    @Override
    public void openWorkingHours() {
        Intent intent = new Intent(this, WorkingHoursDetailTabsActivity.class);
        activityResultLauncher.launchWithCallback(intent, this::onWorkingHoursResult);
    }

    private void onWorkingHoursResult(ActivityResult result) {
        // Only RESULT_OK with data and a non-null target extra changes the selection; any other
        // result is ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                MainNavigationTarget target = (MainNavigationTarget) intent.getSerializableExtra(StringDecoder.decode(-535059894832573L));
                if (target != null) {
                    setSelectedItem(target);
                }
            }
        }
    }

    @Override
    public void showPollResult(MainNavigationTarget target, UserSession userSession) {
        // A new dialog is built only when none from updateHelper is showing, the activity is not
        // finishing and the session config enables working hours; otherwise nothing happens. The
        // activity serves as the dialog's listener.
        if (updateHelper == null || !updateHelper.isShowing()) {
            if (!isFinishing()) {
                final boolean isWorkingHoursEnabled = userSession.getConfig().isWorkingHoursEnabled();

                if (isWorkingHoursEnabled) {
                    updateHelper = new WorkingHoursDialog(this, userSession, target, this, 1, 0, null);
                    updateHelper.show();
                }
            }
        }
    }

    /**
     * Turns a downward fling that starts while the scroll view is at the top into
     * presenter.clearData().
     */
    private class SwipeDownListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only react while the scroll is at the top
            if (atTop && e1 != null && e2 != null) {
                // A fling counts as a swipe down only if it moved more than 120 px downward and
                // its vertical speed exceeds 200 px/s. For example, from y=100 to y=250 gives
                // 150 px, which passes.
                if ((e2.getY() - e1.getY() > 120) && Math.abs(velocityY) > 200) {
                    // Swipe down
                    presenter.clearData();

                    return true;
                }
            }

            // Not consumed, so dispatchTouchEvent passes the event on to the views.
            return false;
        }
    }
}
