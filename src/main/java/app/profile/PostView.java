/*
 * The screen contract PostPresenter drives: text setters paired with visibility flags, navigation
 * through intents, URLs and files, media display, and loading and error feedback, plus the context
 * and activity needed to build the model and intents.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.UserInfo;

import java.util.ArrayList;

import app.model3.UserData;
import app.model3.UserSession;

public interface PostView {

    void startActivityIntent(Intent intent);
    void setAvailability(boolean availability, int type);
    void showAttachments(ArrayList<MultimediaFile> images);
    /**
     * The presenter passes the wall-action visibility, the post's followed flag and its
     * extra-section flag, in that order.
     */
    void setWallButtons(boolean wall, boolean comments, boolean like);
    void setDetailsText(String detail, boolean detailVisible);
    void showError(String error);
    void showExtraSection();
    void showPostWithUser(UserData post, UserSession userSession);
    Context getContext();
    void showUrl(String url);
    void showRefresh();
    /**
     * The presenter sends code 10 for a post without a URL and code 11 when avatar editing starts.
     */
    void showMessageCode(int code);
    void finishLoading();
    void updatePostUser(UserData post, UserSession userSession);
    Activity getActivity();
    void showUserInfos(ArrayList<UserInfo> userInfos);
    void setPostTitle(String title);
    void setContentVisible(boolean visible);
    void showMedia(ArrayList<MultimediaFile> multimediaList);
    void setAuthorText(String user, boolean isEditableVisible);
    void setTitleText(String formatedTitle, boolean isEditableVisible);
    void setContentText(String content, boolean isEditableVisible, boolean hasNoImage);
    /**
     * type receives the presenter's current upload type.
     */
    void openFile(Uri uri, int type);
    void setButtonEnabled(boolean enabled);
    void setStatusText(String text);
}
