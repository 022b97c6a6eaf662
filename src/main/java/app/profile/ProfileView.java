/*
 * Callbacks that connect the profile pieces: ProfilePresenter reports messages, loading, saved
 * users, uploaded image URLs and refreshes through it, while ProfileItemViewHolder forwards clicks
 * and picked Uris to it and reads the current user, the session and intents from it.
 */
package app.profile;

import android.content.Intent;
import android.net.Uri;

import com.valtevel.woworker.beans.UserInfo;

import app.model3.UserData;
import app.model3.UserSession;

public interface ProfileView {
    void detach();

    void showMessage(String text);

    void onAvatarLongClick();

    UserData currentUser();

    void onTextSubmitted(String text);

    void onCoverLongClick();

    void finishLoading();

    void onUserInfoClick(UserInfo item);

    UserSession getUserData();

    void onDone();

    void onActionClick();

    Intent createIntent();

    void onImageUploaded(String url);

    void onUrisPicked(Uri uri1, Uri uri2);

    void onCoverClick();

    void setUploadType(int status);

    void onAvatarEditClick();

    void setLoading(boolean safeMode);

    void onSingleUriPicked(Uri uri);

    void onUriPicked(Uri uri);

    void onUserSaved(UserData data);

    void refresh();

    void showUser(UserData userInfo);
}
