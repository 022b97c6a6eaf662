package comments;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model3.Survey;

/**
 * Footer of a survey on the wall: the anonymity note, which opens more information, and the
 * survey's document, which opens it. The document row carries the document URL as its tag.
 * Without canEdit the rows show but do not react.
 */
public class SurveyCommentView extends LinearLayout {

    public SurveyCommentView(Activity activity, Survey survey, boolean canEdit,
                             View.OnClickListener infoListener, View.OnClickListener documentListener) {
        super(activity);
        setOrientation(VERTICAL);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        String info = survey.getAnonymous() == 1 ? survey.getInfoAnonymousActive() : null;
        if (!TextUtils.isEmpty(info)) {
            TextView infoText = new TextView(activity);
            infoText.setText(info);
            if (canEdit) {
                infoText.setOnClickListener(infoListener);
            }
            addView(infoText);
        }
        if (!TextUtils.isEmpty(survey.getDocumentTitle())) {
            TextView document = new TextView(activity);
            document.setText(survey.getDocumentTitle());
            document.setTag(survey.getDocumentUrl());
            if (canEdit) {
                document.setOnClickListener(documentListener);
            }
            addView(document);
        }
    }
}
