package app.whatsup;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.PostponeSurvey;
import com.valtevel.woworker.beans.PostponeSurveyInfo;
import com.valtevel.woworker.beans.WhatsupStory;
import com.valtevel.woworker.beans.WhatsupSurvey;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.StringUtils;
import app.activities.BaseActivity;
import app.model3.AppStatus;
import app.model3.MainNavigationTarget;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import options.WhatsupOption;
import strings.StringDecoder;

/**
 * Presenter of the Whatsup screen. It lists what is pending for the user (an expired password,
 * legal texts, surveys, new posts, processes, the working hours status) as one section per kind,
 * opens the screen of the row the user taps, and reloads the status from /api/whatsup when the
 * user comes back.
 *
 * <p>An expired password or pending legal texts block the rest: the other rows are dimmed and
 * do nothing, and the screen cannot be closed until they are done.</p>
 */
public class WhatsupPresenterImpl implements WhatsupView {

    /** Row tags: the kind of thing a row opens. */
    static final String TAG_PASSWORD = "password";
    static final String TAG_LEGAL = "legal";
    static final String TAG_SURVEY = "survey";
    static final String TAG_POST = "post";
    static final String TAG_PROCESS = "process";
    static final String TAG_WORKING_HOURS = "working_hours";

    /** Alpha of the rows that wait for the blocking ones. */
    private static final float DIMMED = 0.4f;

    /** How long closing the screen postpones its surveys: one day. */
    private static final long POSTPONE_TIME = 24L * 60 * 60 * 1000;

    private final LegalView view;
    private final WhatsupContract model;
    private AppStatus status;
    /** The organization disconnection message is shown once per screen. */
    private boolean disconnectionShown;

    /**
     * @param view the screen; its context builds the model.
     */
    public WhatsupPresenterImpl(LegalView view) {
        this.view = view;
        this.model = new WhatsupPresenter(view.getContext());
        this.model.setView(this);
    }

    /**
     * Shows the status the screen was launched with (the launcher's extra), or loads it when there
     * is none. Either way the screen counts as shown now.
     */
    @Override
    public void restoreState(Bundle data) {
        AppStatus restored = null;
        if (data != null) {
            restored = (AppStatus) data.getSerializable(StringDecoder.decode(-530124977409469L));
        }
        model.saveTimestamp(System.currentTimeMillis());
        if (restored != null) {
            showWhatsupData(restored);
        } else {
            showLoading();
            model.requestWhatsup();
        }
    }

    /**
     * Shows a status. When the legal texts were all accepted, their final message is kept as the
     * screen's result note. With nothing left to show, the screen closes.
     */
    @Override
    public void showWhatsupData(AppStatus data) {
        hideLoading();
        boolean legalsDone = status != null && !status.getLegalTexts().isEmpty()
                && data.getLegalTexts().isEmpty();
        status = data;
        if (legalsDone && !TextUtils.isEmpty(data.getLegalTextsFinalMsg())) {
            view.showError(data.getLegalTextsFinalMsg());
        }
        if (data.isOrganizationDisconnection() && !disconnectionShown) {
            disconnectionShown = true;
            view.showMessage(data.getOrganizationDisconnectionMsg());
        }
        showContent();
    }

    /**
     * Reloads the status after a follow-up screen: the rows are cleared until it arrives.
     */
    @Override
    public void showEmptyState() {
        view.showProgress();
        showLoading();
        model.requestWhatsup();
    }

    /**
     * Builds the rows of the current status, or closes the screen when nothing is left.
     */
    @Override
    public void showContent() {
        if (status == null || !hasContent(status)) {
            view.reload();
            return;
        }
        view.showProgress();
        boolean added;
        if (status.getPasswordExpired() == 1) {
            // An expired password is shown alone.
            added = showSection(TAG_PASSWORD, StringUtils.translate("WHATSUP_PASSWORD_EXPIRED"),
                    single(TAG_PASSWORD, status.getPasswordExpiredMsg()), 1f);
        } else {
            boolean blocked = !status.getLegalTexts().isEmpty();
            float alpha = blocked ? DIMMED : 1f;
            added = showSection(TAG_LEGAL, StringUtils.translate("WHATSUP_LEGAL_TEXTS"),
                    blocked ? single(TAG_LEGAL, StringUtils.translate("WHATSUP_LEGAL_TEXTS_READ")) : new ArrayList<>(), 1f);
            added |= showSection(TAG_SURVEY, StringUtils.translate("WHATSUP_SURVEYS"), surveyRows(), alpha);
            added |= showSection(TAG_POST, StringUtils.translate("WHATSUP_POSTS"), postRows(), alpha);
            added |= showSection(TAG_PROCESS, StringUtils.translate("WHATSUP_PROCESSES"), processRows(), alpha);
            if (status.getWorkingHoursStatus() != null) {
                added |= showSection(TAG_WORKING_HOURS, StringUtils.translate("WHATSUP_WORKING_HOURS"),
                        single(TAG_WORKING_HOURS, StringUtils.translate("WHATSUP_WORKING_HOURS_REGISTER")), alpha);
            }
        }
        if (added) {
            // The last row is an option row: its separator is hidden.
            view.finishScreen();
        }
    }

    /**
     * Keeps the working hours status the user chose and shows the rows again.
     */
    @Override
    public void showPoll(MainNavigationTarget target) {
        if (status != null) {
            status.setWorkingHoursStatus(target);
            showContent();
        }
    }

    @Override
    public void errorService(HappyException exception) {
        hideLoading();
        view.errorService(exception);
    }

    @Override
    public void showLoading() {
        Activity activity = view.getActivity();
        if (activity instanceof BaseActivity && ((BaseActivity) activity).progressDialog != null) {
            ((BaseActivity) activity).setProgressMessage(StringUtils.translate("LOADING"));
            ((BaseActivity) activity).showProgressDialog();
        }
    }

    @Override
    public void hideLoading() {
        Activity activity = view.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressDialog();
        }
    }

    /**
     * Opens what a row points at.
     *
     * @param key   the row's tag (its kind).
     * @param value the id of the row's item.
     */
    @Override
    public void notifyValue(String key, Object value) {
        if (status == null) {
            return;
        }
        String id = value != null ? String.valueOf(value) : null;
        if (isBlocked() && !TAG_PASSWORD.equals(key) && !TAG_LEGAL.equals(key)) {
            // Dimmed rows wait for the blocking ones.
            return;
        }
        if (TAG_PASSWORD.equals(key)) {
            view.hideProgress();
        } else if (TAG_LEGAL.equals(key)) {
            view.showLegals(status.getLegalTexts());
        } else if (TAG_SURVEY.equals(key)) {
            view.showWarning(id);
        } else if (TAG_POST.equals(key)) {
            saveVisit(true, id);
            view.showTitle(id);
        } else if (TAG_PROCESS.equals(key)) {
            saveVisit(false, id);
            view.showLink(id);
        } else if (TAG_WORKING_HOURS.equals(key)) {
            view.showPollResult(status.getWorkingHoursStatus(), model.getUserData());
        }
    }

    /**
     * Offers the session check (sign in again or leave the account).
     */
    @Override
    public void refresh() {
        model.showDialog();
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    /**
     * The user closes the screen. While the password or legal texts block it, the user is asked
     * instead; otherwise the shown surveys are postponed and the screen leaves.
     */
    @Override
    public void clearData() {
        if (status != null && isBlocked()) {
            view.showRetry();
            return;
        }
        postponeSurveys();
        model.saveTimestamp(System.currentTimeMillis());
        view.openNext();
    }

    private boolean isBlocked() {
        return status.getPasswordExpired() == 1 || !status.getLegalTexts().isEmpty();
    }

    private static boolean hasContent(AppStatus data) {
        return data.getPasswordExpired() == 1
                || !data.getLegalTexts().isEmpty()
                || !data.getSurveys().isEmpty()
                || !data.getPosts().isEmpty()
                || !data.getProcesses().isEmpty()
                || data.getWorkingHoursStatus() != null
                || data.isOrganizationDisconnection();
    }

    /**
     * Shows a title row and the option rows of a section; nothing when it has no rows.
     *
     * @return true when rows were added.
     */
    private boolean showSection(String tag, String title, ArrayList<WhatsupOption.OptionItem> items, float alpha) {
        if (items.isEmpty()) {
            return false;
        }
        view.showScore(items.size(), title, alpha);
        for (WhatsupOption.OptionItem item : items) {
            view.showRating(item, tag, alpha);
        }
        return true;
    }

    private static ArrayList<WhatsupOption.OptionItem> single(String id, String text) {
        ArrayList<WhatsupOption.OptionItem> items = new ArrayList<>();
        items.add(new WhatsupOption.OptionItem(id, text));
        return items;
    }

    private ArrayList<WhatsupOption.OptionItem> surveyRows() {
        ArrayList<WhatsupOption.OptionItem> items = new ArrayList<>();
        for (WhatsupSurvey survey : status.getSurveys()) {
            items.add(new WhatsupOption.OptionItem(survey.getId(), textOf(survey.getTitle(), "WHATSUP_SURVEY")));
        }
        return items;
    }

    private ArrayList<WhatsupOption.OptionItem> postRows() {
        ArrayList<WhatsupOption.OptionItem> items = new ArrayList<>();
        for (WhatsupStory post : status.getPosts()) {
            if (post != null) {
                items.add(new WhatsupOption.OptionItem(post.getId(), textOf(post.getTitle(), "WHATSUP_POST")));
            }
        }
        return items;
    }

    private ArrayList<WhatsupOption.OptionItem> processRows() {
        ArrayList<WhatsupOption.OptionItem> items = new ArrayList<>();
        for (com.valtevel.woworker.beans.Process process : status.getProcesses()) {
            items.add(new WhatsupOption.OptionItem(process.getId(), textOf(process.getTitle(), "WHATSUP_PROCESS")));
        }
        return items;
    }

    /** The item's title, or the translated label of its kind when it has none. */
    private static String textOf(String title, String labelKey) {
        return !TextUtils.isEmpty(title) ? title : StringUtils.translate(labelKey);
    }

    /**
     * Stamps a post or process as seen now, so the launcher no longer counts it as new.
     */
    private void saveVisit(boolean post, String id) {
        UserSession session = model.getUserData();
        if (session != null && id != null) {
            String key = post ? PreferenceKeys.storyVisitKey(id, session.getId())
                    : PreferenceKeys.processVisitKey(id, session.getId());
            AppDatabase.getInstance(view.getContext()).saveValue(key, String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Postpones every listed survey once more, until one day from now.
     */
    private void postponeSurveys() {
        if (status == null || status.getSurveys().isEmpty()) {
            return;
        }
        PostponeSurvey postponed = model.getPostponeSurvey();
        long until = System.currentTimeMillis() + POSTPONE_TIME;
        for (WhatsupSurvey survey : status.getSurveys()) {
            PostponeSurveyInfo info = postponed.searchInfoSurveyById(survey.getId());
            int count = info != null ? info.getCountPostpone() + 1 : 1;
            postponed.removeInfoSurveyById(survey.getId());
            postponed.getList().add(new PostponeSurveyInfo(survey.getId(), count, until));
        }
        model.setPostponeSurveys(postponed.getList());
    }
}
