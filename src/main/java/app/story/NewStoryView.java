/*
 * View contract the story presenter drives. It sets titles, submit state and dates, reports
 * publish and save outcomes, and supplies the photo picker and mentions input that the presenter
 * reads from.
 */
package app.story;

import android.widget.MultiAutoCompleteTextView;

import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.Date;

import app.mvp.LoadingView;

public interface NewStoryView extends LoadingView {

    void onStartDateSet(Date date);

    void setScreenTitle(String headerText);

    void setSubtitle(String id);

    void showEmptyState();

    void setSubmitEnabled(boolean b);

    void onStoryPublished();

    void showSaveSuccess();

    void onEndDateSet(Date date);

    void finishWithResult();

    AddPhotoView getPhotoView();

    void errorService(HappyException e);

    MultiAutoCompleteTextView getMentionsInput();
}
