package com.valtevel.woworker.ui.survey.detail_survey;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.io.Serializable;
import java.util.ArrayList;

import api.parser.DateUtils;
import app.model3.Survey;
import app.mvp.questions.AnswersView;
import app.mvp.questions.MultimediaView;
import app.mvp.questions.QuestionsPresenter;
import forms.ItemClickListener;

import strings.StringDecoder;

/**
 * Presenter of the survey answering screen. It walks the survey's questions one page at a time
 * (previous, next), keeps the progress in SurveyDetailModel so an interrupted survey can be
 * resumed, and sends the answers at the end.
 */
class SurveyAnswersPresenter implements MultimediaView {

    private final AnswersView view;
    private final QuestionsPresenter model;
    private Survey survey;
    private ArrayList<Question> questions = new ArrayList<>();
    private final ArrayList<QuestionPage> pages = new ArrayList<>();
    private int position;
    private boolean sending;
    private final long startedAt = System.currentTimeMillis();

    SurveyAnswersPresenter(AnswersView view, Intent intent) {
        this.view = view;
        this.model = new SurveyDetailModel(view.getContext());
        this.model.attachView(this);
        Serializable extra = intent != null ? intent.getSerializableExtra(StringDecoder.decode(-366022866963901L)) : null;
        if (extra instanceof Survey) {
            survey = (Survey) extra;
        }
        if (survey == null) {
            view.showNoResults();
            return;
        }
        loadQuestions();
        view.showForm(survey, survey.getImages() != null && !survey.getImages().isEmpty());
        view.showCounter(Math.max(questions.size(), 1));
        if (questions.isEmpty()) {
            view.showNoResults();
        } else {
            showPage(0);
        }
    }

    /** The questions stored from an earlier visit, else the survey's own, in order. */
    private void loadQuestions() {
        ArrayList<Question> stored = null;
        try {
            stored = model.getQuestions(survey.getId());
        } catch (RuntimeException e) {
            // Nothing readable was stored.
        }
        if (stored != null && !stored.isEmpty()) {
            questions = stored;
        } else {
            for (int group = 0; group < survey.getGroups().size(); group++) {
                for (int level = 0; level < survey.getLevelsByGroup(group).size(); level++) {
                    questions.addAll(survey.getQuestionsByLevel(group, level));
                }
            }
        }
        for (Question question : questions) {
            pages.add(new QuestionPage(question));
        }
    }

    private void showPage(int index) {
        position = index;
        view.setItemClickListener(pages.get(index));
        view.setPosition(index + 1);
        boolean last = index == questions.size() - 1;
        view.showDialog(String.valueOf(index + 1), index > 0, !last, last);
    }

    /** Keeps the answers of the current page on its question. */
    private void keepAnswers() {
        if (position < questions.size()) {
            ArrayList<Answer> answers = view.getAnswers();
            questions.get(position).setAnswers(answers);
        }
    }

    /** Next button. */
    @Override
    public void showCamera() {
        if (position < questions.size() - 1) {
            keepAnswers();
            showPage(position + 1);
        }
    }

    /** Previous button. */
    @Override
    public void removeLastFile() {
        if (position > 0) {
            keepAnswers();
            showPage(position - 1);
        }
    }

    /** Send button: every answer is sent. */
    @Override
    public void clearFiles() {
        if (survey == null || sending) {
            return;
        }
        keepAnswers();
        ArrayList<Answer> answers = new ArrayList<>();
        for (Question question : questions) {
            if (question.getAnswers() != null) {
                answers.addAll(question.getAnswers());
            }
        }
        sending = true;
        long elapsed = model.getElapsedTime(survey.getId(), System.currentTimeMillis() - startedAt);
        model.saveAnswers(survey.getId(), DateUtils.currentDate(), answers, elapsed,
                view.getComment(), view.getSignature());
    }

    /** The answers were accepted: the stored progress is dropped and the screen closes. */
    @Override
    public void openGallery() {
        sending = false;
        if (survey != null) {
            model.deleteQuestion(survey.getId());
            model.setSignature(survey.getId());
        }
        view.hideKeyboard();
    }

    /** Leaving before the end: the progress is kept for the next visit. */
    @Override
    public void captureImage() {
        if (survey == null) {
            return;
        }
        keepAnswers();
        model.showQuestions(questions, survey.getId());
        model.getElapsedTime(survey.getId(), System.currentTimeMillis() - startedAt);
    }

    /** True while answers are being given or sent, so leaving asks first. */
    @Override
    public boolean isUploading() {
        return sending || position > 0;
    }

    /** True when a survey is shown, so the screen may be left. */
    @Override
    public boolean hasFiles() {
        return survey != null;
    }

    @Override
    public Survey getMultimediaForm() {
        return survey;
    }

    /** The survey's images, for the gallery. */
    @Override
    public ArrayList<MultimediaFile> getMultimediaFiles() {
        ArrayList<MultimediaFile> files = new ArrayList<>();
        if (survey != null && survey.getImages() != null) {
            for (String url : survey.getImages()) {
                files.add(new MultimediaFile(url, survey.getTitle(), false));
            }
        }
        return files;
    }

    @Override
    public void startLoading(String message, boolean cancellable) {
        view.showToast(message);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void errorService(HappyException exception) {
        sending = false;
        view.errorService(exception);
    }

    /**
     * The page of one question: the question, a field for its answer (holding the answer given
     * earlier, if any) and a comment field.
     */
    private final class QuestionPage implements ItemClickListener {

        private final Question question;
        private LinearLayout layout;
        private EditText answer;
        private EditText comment;

        QuestionPage(Question question) {
            this.question = question;
        }

        @Override
        public View getView() {
            if (layout == null) {
                layout = new LinearLayout(view.getActivity());
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView text = new TextView(view.getActivity());
                text.setText(question.getText());
                layout.addView(text);
                answer = new EditText(view.getActivity());
                ArrayList<Answer> given = question.getAnswers();
                if (given != null && !given.isEmpty() && given.get(0) != null) {
                    answer.setText(given.get(0).getValue());
                }
                layout.addView(answer);
                comment = new EditText(view.getActivity());
                layout.addView(comment);
            }
            if (layout.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) layout.getParent()).removeView(layout);
            }
            return layout;
        }

        @Override
        public String getComment() {
            return comment != null ? comment.getText().toString() : null;
        }

        /** The answer typed on this page; before the page is shown, the one given earlier. */
        @Override
        public ArrayList<Answer> getAnswers() {
            if (answer == null) {
                return question.getAnswers() != null ? question.getAnswers() : new ArrayList<>();
            }
            ArrayList<Answer> answers = new ArrayList<>();
            String value = answer.getText().toString().trim();
            if (!value.isEmpty()) {
                answers.add(new Answer(question.getId(), value));
            }
            return answers;
        }

        @Override
        public String getSignature() {
            return null;
        }
    }
}
