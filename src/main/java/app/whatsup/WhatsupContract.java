package app.whatsup;

import com.valtevel.woworker.beans.PostponeSurvey;
import com.valtevel.woworker.beans.PostponeSurveyInfo;

import java.util.ArrayList;

import app.model3.UserSession;

/**
 * Operations WhatsupPresenter offers its view: postponed-survey storage, a stored flag and user
 * key, the last-shown timestamp, the current UserSession, a dialog, and loading Whatsup data.
 */
public interface WhatsupContract {

    void setView(WhatsupView view);

    PostponeSurvey getPostponeSurvey();

    void setPostponeSurveys(ArrayList<PostponeSurveyInfo> postponeSurveyInfoList);

    boolean hasStoredFlag();

    String getStoredUserKey();

    void saveTimestamp(long timestamp);

    UserSession getUserData();

    void showDialog();

    void requestWhatsup();

}
