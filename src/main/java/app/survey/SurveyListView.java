/*
 * Screen contract the survey presenter drives: it enables actions, fills the list with
 * ChatListItem rows through a WallAdapter, and shows hints, toasts, confirmations, option popups
 * and errors. It also opens the survey or document screens. The presenter calls getContext,
 * getActivity, finishLoading, showToast and showDialog on it as well, which come through
 * LoadingView.
 */
package app.survey;

import android.content.DialogInterface;
import android.view.View;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

import app.model3.Survey;

import autoplay.AutoplayState;

import app.ui.popups.PopupItem;

import chat.ChatListItem;

public interface SurveyListView extends LoadingView 

{
    /**
     * The presenter passes isMandatory as the first flag and isVoted or isFinished as the second.
     */
    void setActionsEnabled(boolean enablePrimary, boolean enableSecondary);

    void showSurveyInfo(AutoplayState state);

    void showItems(ArrayList<ChatListItem> list);

    void showToast6(String message);

    void showNotice(String message);

    void showHint(String message);

    void showOptionsMenu(ArrayList<PopupItem> list, View anchor);

    void showConfirm(String title, String message, DialogInterface.OnClickListener listener);

    void errorService(HappyException e);

    void showFirstRunHint();

    void showSurvey(Survey survey, boolean resume, String sourceName, String sourceId);

    void showNoUserError();

    void setTitle(String title);

    void openDocument(Document document);

    void setAdapter(WallAdapter adapter);

    void setLoading(boolean active);
}
