/*
 * Callback contract that the presenter implements: the model reports loading, current-page
 * results, errors and fetched surveys through it, and the presenter also passes itself to
 * WallAdapter. Its other methods cover favourites, documents, stored values, the user key and
 * opening or deleting the survey.
 */
package app.survey;

import android.app.Activity;
import android.view.View;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.SurveyResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.NewsItem;
import app.model3.Survey;

public interface SurveyView

{
    void showMessage(String message);
    void startLoading(String value, boolean isAutoHide);

    String getStatusText();
    void showError(String message);
    void finishLoading();

    String getSurveyTitle();

    Activity getActivity();
    void downloadDocument(final Document document);
    void errorService(HappyException e);
    void saveValue(String json, String key);

    NewsItem parseDetail(String id);

    void showSurveyContent();

    void openDocument(String url);

    void onSurveyLoaded(Survey survey, String json);

    void showFavouriteDialog(Survey survey);

    void showNotice(String message);

    void onResponseLoaded(SurveyResponse response);

    /**
     * Carries the request type echoed back from a sender, not a page number.
     */
    void setCurrentPage(int currentPage);
    void refreshSurvey();
    void updateUserKey(String key);
    void showOptionsMenu(Survey survey, View anchor);
    void deleteSurvey();
}
