/*
 * Drives a PostView for one UserData post, using a ProfilePresenter model that is created in the
 * constructor and attached back to this presenter for callbacks. Model callbacks fill shared
 * state: the current post, queued upload results, the upload type and the interactive flag. detach
 * pushes that state to the view through a fixed sequence of update methods, each computing a text
 * and a visibility flag. refresh later sends the queued results back to the model through
 * updateField or updateUser, depending on the upload type.
 */
package app.profile;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.AppUtils;

import strings.StringDecoder;

import java.util.ArrayList;

import api.parser.UrlUtils;
import api.parser.UserInfoType;

import app.feed2.ShareIntentBuilder;

import intents.IntentFactory;

import app.model3.UserData;
import app.model3.UserSession;

public class PostPresenter implements ProfileView {

    private final PostView view;
    private UserData post;
    private final ProfileActions  model;
    private final ServerExperiments experiments;
    /**
     * Set only by setLoading. When true, it enables author, content and details editing and hides
     * the wall actions and the edit button.
     */
    private boolean interactive = false;
    /**
     * The last upload type: 11 routes refresh through updateUser, and openFile receives the value
     * as its type.
     */
    private int resultCode = 0;
    /**
     * Values from onImageUploaded wait here until refresh; onUserSaved clears them.
     */
    private ArrayList<String> pendingFiles = new ArrayList<>();

    public PostPresenter(PostView view) {
        this.view = view;
        // The model gets the view's context, and attachView makes this presenter its callback
        // target.
        this.model = new ProfilePresenter(view.getContext());
        model.attachView(this);

        experiments = ServerExperiments.getInstace(view.getContext());
    }

    private void bindUserPost(){
        UserSession user = model.getUserData();
        if(user != null){
            view.updatePostUser(post, user);
        }
    }

    private void updateEditButton(){
        // Starts as !interactive, and the post checks apply only when a session exists; for
        // example, no session and not interactive leaves the button enabled.
        boolean visibility = (!interactive);

        UserSession session = model.getUserData();
        if(session != null && visibility){
            visibility = post.canEdit() && !post.isRestricted() && !session.isGuest() &&
                    post.getState() == 0;
        }

        view.setButtonEnabled(visibility);
    }

    private void updateWallActions(){
        // Like the edit button, but it also needs the personal-wall and interactive config flags;
        // the followed and extra-section flags are passed through unchanged.
        boolean visibility = (!interactive);

        UserSession user = model.getUserData();
        if(user != null && visibility){
           visibility = !post.isRestricted() &&
                   !user.isGuest() && user.getConfig().isPersonalWallEnabled() &&
                   post.getState() == 0 && user.getConfig().isInteractiveEnabled();
        }

        view.setWallButtons(visibility, post.isFollowed(), post.hasExtraSection());
    }

    private void updateStatus(){
        // The default status is kept for no session, a guest, or a restricted post.
        String status = StringDecoder.decode(-268681728167357L);
        UserSession user = model.getUserData();
        if(user != null && !user.isGuest() && !post.isRestricted())
            status = buildUsersText(post);
        view.setStatusText(status);
    }

    private void updateAuthor(){
        String author = UrlUtils.buildUrl(post.getImageUrl(), StringDecoder.decode(-268806282218941L));

        boolean visibility = post.isEditable() && interactive;
        view.setAuthorText(author, visibility);
    }

    private void updateUserList(){
        if(post.hasUserInfos())
            view.showUserInfos(post.getUserInfos());
    }

    private void updateExtras(){
        if(post.hasExtraSection())
            view.showExtraSection();
    }

    private void updateTitle(){
        String title = buildPostTitle();

        // The title is visible only for posts in state 0.
        boolean visibility = post.getState() == 0;
        view.setTitleText(title, visibility);
    }

    private void updateContent(){
        String content = UrlUtils.buildUrl(post.getContent(), StringDecoder.decode(-268737562742205L));

        boolean visibility = post.isEditable() && interactive;
        // noImage is true when the content lacks a fixed marker substring.
        boolean noImage = !post.getContent().contains(StringDecoder.decode(-268771922480573L));
        view.setContentText(content, visibility, noImage);
    }

    private void updateDetails(){
        String info = buildPostTitle();

        UserSession user = model.getUserData();
        // Details are visible only with a session, interactive mode, the interactive config
        // enabled, and a post that allows contact.
        boolean visibility = user != null && interactive &&
                user.getConfig().isInteractiveEnabled() &&
                post.canContact();
        view.setDetailsText(info, visibility);
    }

    private void updateAvailability(){
        // Availability is shown when non-zero, and the raw value is passed on as its type.
        boolean visibility = post.getUserAvailability() != 0;
        view.setAvailability(visibility,post.getUserAvailability());
    }

    private String buildUsersText(UserData post){
        String userLabel = buildUserLabel();
        String result;
        StringBuilder userText = new StringBuilder();
        if(post.getGroupNames() != null){
            // Group names are joined with a separator between them but not after the last; for
            // example, [A,B,C] gives A,sep,B,sep,C.
            for(int i = 0; i < post.getGroupNames().size(); i++){
                userText.append(post.getGroupNames().get(i));
                if(i < post.getGroupNames().size() - 1){
                    userText.append(StringDecoder.decode(-268686023134653L));
                }
            }
        }

        // The separator is inserted only when both parts are non-empty; otherwise plain
        // concatenation yields whichever part has text.
        if(!TextUtils.isEmpty(userLabel) && !TextUtils.isEmpty(userText.toString())){
            result = userLabel + StringDecoder.decode(-268698908036541L) + userText;
        }else {
            result = userLabel + userText;
        }
        return result;
    }

    private String buildUserLabel(){
        UserInfo department = null;
        UserInfo position = null;


        // The loop stops once both a department and a position are found; until then, a later
        // entry of the same type replaces an earlier one.
        for(int i = 0; i < post.getUserInfos().size() && (department == null || position == null); i++){
            UserInfo info = post.getUserInfos().get(i);
            if(info.getType() == UserInfoType.DEPARTMENT.intValue()){
                department = info;
            }
            if(info.getType() == UserInfoType.POSITION.intValue()){
                position = info;
            }
        }

        String userLabel = StringDecoder.decode(-268711792938429L);
        if(department != null){
            userLabel = userLabel + department.getValue();
        }

        // If the label is still empty here, the position is appended alone; otherwise it follows a
        // separator.
        if(position != null){
            if(TextUtils.isEmpty(userLabel)){
                userLabel = userLabel + position.getValue();
            }else{
                userLabel = userLabel + StringDecoder.decode(-268716087905725L) + position.getValue();
            }
        }
        return userLabel;
    }

    private String buildPostTitle(){
        // The surname is appended after a separator only when it is non-empty.
        String result = post.getName();

        if(!TextUtils.isEmpty(post.getSurname())){
            result = result + StringDecoder.decode(-268728972807613L) + post.getSurname();
        }

        return result;
    }

    private void updateVisibility() {
        // Only state 0 shows the content and binds the post with the session; any other state
        // hides it.
        if(post.getState() == 0){
            view.setContentVisible(true);
            bindUserPost();
            bindPost();
        }else{
            view.setContentVisible(false);
        }
    }

    private void bindPost(){
        UserSession user = model.getUserData();
        if(user != null){
            view.showPostWithUser(post, user);
        }
    }

    @Override
    public void detach() {
        // Nothing happens until showUser or onUserSaved has set a post; the update methods assume
        // it is non-null.
        if(post != null){
            updateVisibility();
            updateAuthor();
            updateContent();
            updateDetails();
            updateTitle();
            updateStatus();
            updateAvailability();
            updateWallActions();
            updateEditButton();
            updateExtras();
            updateUserList();
        }
    }

    @Override
    public void onAvatarLongClick() {
        String url = this.post.getImageUrl();
        if(!TextUtils.isEmpty(url)){
            ArrayList<MultimediaFile> multimediaList = new ArrayList<>();
            multimediaList.add(new MultimediaFile(url, AppUtils.getFileType(url), true));
            view.showMedia(multimediaList);
        }
    }

    @Override
    public void onCoverLongClick() {
        ArrayList<MultimediaFile> multimediaList = new ArrayList<>();
        // Wraps the post content as a single media item, with no empty check.
        multimediaList.add(new MultimediaFile(post.getContent(), AppUtils.getFileType(post.getContent()), true));
        view.showAttachments(multimediaList);
    }

    @Override
    public void onUserInfoClick(UserInfo user) {
        IntentFactory factory = new IntentFactory(view.getActivity());
        Intent intent = factory.createIntent(user);
        if(intent != null) view.startActivityIntent(intent);
    }

    @Override
    public void onActionClick() {
        // A followed post requests page 0, and any other post requests page 1.
        int page = (post.isFollowed()) ? 0 : 1;
        model.requestPage(post.getId(), page);
    }

    @Override
    public Intent createIntent() {
        return new ShareIntentBuilder(view.getActivity(), interactive).build(post);
    }

    @Override
    public void onUrisPicked(Uri imageUri, Uri cameraUri) {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        // Both URIs are uploaded with two labels, or the camera URI alone when no image URI was
        // given; an image URI without a camera URI sends empty lists.
        if(imageUri != null && cameraUri != null){
            uris.add(imageUri);
            uris.add(cameraUri);
            data.add(StringDecoder.decode(-268844936924605L));
            data.add(StringDecoder.decode(-268853526859197L));
        }else{
            if(imageUri == null){
                uris.add(cameraUri);
                data.add(StringDecoder.decode(-268862116793789L));
            }
        }
        model.uploadFiles(uris, data);
    }

    @Override
    public void onCoverClick(){
        if(post != null){
            if(TextUtils.isEmpty(post.getUrl())){
                // Message code 10 is shown when the post has no URL.
                view.showMessageCode(10);
            }else{
                view.showUrl(post.getUrl());
            }
        }
    }

    @Override
    public void onAvatarEditClick() {
        // Code 11 makes a later refresh use updateUser instead of updateField.
        resultCode = 11;
        view.showMessageCode(11);
    }

    @Override
    public void onUriPicked(Uri daselfieUri) {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        uris.add(daselfieUri);
        data.add(StringDecoder.decode(-268870706728381L));
        model.uploadFiles(uris, data);
    }

    @Override
    public void onUserSaved(UserData post) {
        // A saved user means the queued values are done, so they are dropped before the new post
        // replaces the old one.
        pendingFiles.clear();
        this.post = post;
        view.setPostTitle(post.getContent());
    }

    @Override
    public void refresh() {
        // Does nothing if nothing is queued. Otherwise one value goes to updateField(null, v), two
        // go to updateField(first, second), and more than two are not sent.
        if(!pendingFiles.isEmpty()){
            // Upload type 11 sends its single value through updateUser
            if(resultCode != 11){
                if(pendingFiles.size() == 1){
                    model.updateField(null, pendingFiles.get(0));
                }else if(pendingFiles.size() == 2){
                    model.updateField(pendingFiles.get(0), pendingFiles.get(1));
                }
            }else{
                model.updateUser(null, null,pendingFiles.get(0));
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        view.showError(msg);
    }

    @Override
    public UserData currentUser() {
        return post;
    }

    @Override
    public void onTextSubmitted(String title) {
        // The submitted title goes to the model as updateUser's second argument.
        model.updateUser(null, title, null);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public UserSession getUserData() {
        return this.model.getUserData();
    }

    @Override
    public void onDone() {
        view.showRefresh();
    }

    @Override
    public void onImageUploaded(String msg) {
        // Values arriving here are queued for refresh, not displayed.
        pendingFiles.add(msg);
    }

    @Override
    public void setUploadType(int what) {
        resultCode = what;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The loading flag is stored as interactive, so loading state controls editability on the
        // next detach.
        this.interactive = isLoading;
    }

    @Override
    public void onSingleUriPicked(Uri uri) {
        // The current upload type is passed along so the view knows what the picked file is for.
        view.openFile(uri, resultCode);
    }

    @Override
    public void showUser(UserData result) {
        // Replaces the post without touching the view; the next detach pushes it to the screen.
        this.post = result;
    }

}
