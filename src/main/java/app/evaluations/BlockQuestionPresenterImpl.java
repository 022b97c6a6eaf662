package app.evaluations;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import app.model3.UserSession;
import app.userperiod.PeriodCancelLoader;
import app.userperiod.PeriodDeleteLoader;

/**
 * The questions of one evaluation block: keeps the answers, the comment and the order the user
 * gives them, and sends them. The questions of the block are saved through update_block_questions
 * (PeriodDeleteLoader), the answers and comment through update_block_responses
 * (PeriodCancelLoader); both reply with the whole period, which goes back to the block view.
 */
public class BlockQuestionPresenterImpl implements BlockQuestionPresenter, BlockQuestionsListener,
        PeriodDeleteLoader.PeriodDeleteListener {

    private static final String KEY_BLOCK_ID = "block_id";
    private static final String KEY_QUESTIONS = "questions";
    private static final String KEY_ANSWERS = "answers";
    private static final String KEY_SUBMIT = "submit";

    private final Context context;
    private BlockDetailView view;
    private boolean changed;
    private UserPeriodComplete savedPeriod;

    public BlockQuestionPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(BlockDetailView view) {
        this.view = view;
    }

    /**
     * The question's answer has just been given (a text typed, a value picked on the scale).
     */
    @Override
    public void selectQuestion(BlockQuestion question) {
        changed = true;
    }

    /**
     * Saves the questions of the block in their current order.
     */
    @Override
    public void updateQuestions(int blockId, ArrayList<BlockQuestion> items) {
        UserSession session = UserSession.getInstance(context);
        if (session != null && view != null) {
            String url = UrlBuilder.buildBlockQuestionsUrl(session.getSessionId(),
                    view.getUserPeriod().getId(),
                    blockId,
                    items,
                    DeviceInfo.getLanguage(context),
                    DeviceInfo.getAppVersion(context));
            view.startLoading("", false);
            Bundle extras = new Bundle();
            extras.putInt(KEY_BLOCK_ID, blockId);
            extras.putSerializable(KEY_QUESTIONS, items);
            PeriodDeleteLoader.loadDelete(url, extras, this);
        }
    }

    /**
     * The comment of the block, with the date it was written (the comment dialog gives both).
     */
    @Override
    public void updateTextAnswer(String answer, String value) {
        if (view != null) {
            view.getPeriodBlock().setComment(answer, value);
            changed = true;
            view.showComment(null);
        }
    }

    @Override
    public void removeQuestion(BlockQuestion question) {
        if (view != null) {
            view.getPeriodBlock().getBlockQuestions().remove(question);
            changed = true;
            view.clearAnswers();
        }
    }

    @Override
    public boolean hasChanges() {
        return changed;
    }

    /**
     * Sends the answers and the comment of the block, to be changed later.
     */
    @Override
    public void saveAnswers(String comment, int blockId, ArrayList<BlockQuestion> questions) {
        sendAnswers(comment, blockId, questions, false);
    }

    /**
     * Sends the answers and the comment of the block for good.
     */
    @Override
    public void submitAnswers(String comment, int blockId, ArrayList<BlockQuestion> questions) {
        sendAnswers(comment, blockId, questions, true);
    }

    private void sendAnswers(String comment, int blockId, ArrayList<BlockQuestion> questions, boolean submit) {
        UserSession session = UserSession.getInstance(context);
        if (session != null && view != null) {
            String url = UrlBuilder.buildBlockResponsesUrl(session.getSessionId(),
                    view.getUserPeriod().getId(),
                    blockId,
                    comment,
                    questions,
                    submit ? 1 : 0,
                    DeviceInfo.getLanguage(context),
                    DeviceInfo.getAppVersion(context));
            view.startLoading("", false);
            Bundle extras = new Bundle();
            extras.putInt(KEY_BLOCK_ID, blockId);
            extras.putSerializable(KEY_ANSWERS, questions);
            extras.putBoolean(KEY_SUBMIT, submit);
            PeriodCancelLoader.loadCancel(url, extras, this);
        }
    }

    /**
     * Both loaders answer here with the period as the server keeps it; the extras tell a saving
     * of questions from one of answers.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onDeleteDone(UserPeriodComplete period, Bundle extras) {
        if (view == null) {
            return;
        }
        savedPeriod = period;
        int blockId = extras.getInt(KEY_BLOCK_ID);
        if (extras.containsKey(KEY_QUESTIONS)) {
            onQuestionsLoaded(period.getId(), blockId,
                    (ArrayList<BlockQuestion>) extras.getSerializable(KEY_QUESTIONS), true);
        } else {
            onAnswersSaved(period.getId(), blockId,
                    (ArrayList<BlockQuestion>) extras.getSerializable(KEY_ANSWERS), null,
                    extras.getBoolean(KEY_SUBMIT));
        }
    }

    /**
     * The questions of the block are saved: the period the server answered with is shown.
     */
    @Override
    public void onQuestionsLoaded(int period, int block, ArrayList<BlockQuestion> answers, boolean succes) {
        changed = false;
        view.finishLoading();
        if (succes) {
            view.showPeriod(savedPeriod, true);
        }
    }

    /**
     * The answers are saved; once submitted, the block can't be sent again.
     */
    @Override
    public void onAnswersSaved(int orgPeriodId, int blockId, ArrayList<BlockQuestion> questions, String response, boolean isSubmit) {
        changed = false;
        view.finishLoading();
        view.showPeriod(savedPeriod, !isSubmit);
    }

    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            view.finishLoading();
            view.errorService(e);
        }
    }
}
