/*
 * Runs the message-compose screen. The constructor builds a repository from the view's activity
 * and registers itself as that repository's listener, so upload results, messages and errors come
 * back here and are passed to the view. The coworker list is assigned only in restoreState, so
 * restoreState must run before onViewReady, removeCoworker or sendMessage, because each of those
 * reads or changes the list. attachmentName is replaced by upload results, and the same value is
 * later sent both to file removal and to the post request.
 */
package app.compose;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import api.parser.StringUtils;

import app.model3.UserSession;
import app.files.FileCreator;

public class ComposePresenter implements ComposePresenterContract {

    private final ComposeViewContract view;
    private final ComposeRepository model;
    private final UserSession userData;

    /**
     * Cached result of updateGuestFlag. It is recomputed when the view becomes ready and after
     * each coworker removal, so hasGuest() reflects the list only as of those calls.
     */
    private boolean hasGuest = false;
    private ArrayList<Coworker> coworkers;
    /**
     * Starts from a decoded constant. After an upload, setAttachment replaces it with the uploaded
     * file's path.
     */
    private String attachmentName = StringDecoder.decode(-249131037035965L);

    public ComposePresenter(ComposeViewContract view) {
        this.view = view;
        this.model = new ComposeRepositoryImpl(view.getActivity());
        // The presenter registers before anything else so that repository callbacks reach it. The
        // session is read once here, so a session that changes later is not seen by
        // configureGroupOptions or canUsePrivateGroup.
        this.model.setView(this);
        this.userData = this.model.getUserData();
    }

    @Override
    public void setAttachment(String fileName, String name) {
        // The repository passes the uploaded file's path as fileName and keeps it for sending and
        // removal. Only the short name is shown to the user.
        this.attachmentName = fileName;
        view.showAttachmentName(name);
    }

    @Override
    public void removeCoworker(Coworker c) {
        // ArrayList.remove matches by equals and drops only the first match. The guest flag is
        // then recomputed, because the removed coworker may have been the only guest.
        coworkers.remove(c);
        updateGuestFlag();
    }

    @Override
    public void showArea(CompanyArea data) {
        view.showArea(data);
    }

    @Override
    public void onViewReady() {
        view.showProgress();
        updateGuestFlag();
        // The group option is configured before showGroupOptions so the view already has its
        // checked state and text when it reveals it.
        configureGroupOptions();
        view.showGroupOptions();
        view.showCoworkers(coworkers);
        view.hideProgress();
    }

    @Override
    public void uploadAttachment(String uri) {
        // The given uri is turned into a local File and then into a file Uri for the upload. The
        // outcome arrives asynchronously through the repository's onUploadResult, which calls
        // setAttachment.
        FileCreator creator = new FileCreator(view.getContext());
        File f = creator.createFile(uri);
        Uri uri1 = Uri.fromFile(f);

        model.uploadFile(uri1);
    }

    @Override
    public void removeAttachment() {
        // The current attachmentName is wrapped as a single image entry. The repository sends
        // nothing if DataRemoveFiles reports no data.
        DataRemoveFiles files = new DataRemoveFiles();
        files.addImage(attachmentName);
        model.removeFiles(files);
    }

    @Override
    public void sendMessage() {
        // Guest ids are collected in list order. An empty list sends the post with no guests.
        ArrayList<String> guests = new ArrayList<>();

        for(Coworker data: coworkers)
            guests.add(data.getId());

        String subject = view.getSubject();
        String message = view.getBody();

        // TextUtils.isEmpty is true for both null and "", so a missing subject opens a dialog
        // instead of sending. The body may be empty.
        if(!TextUtils.isEmpty(subject)) {
            model.sendPost(subject, message, guests, canUsePrivateGroup(), attachmentName);
        } else {
            String title = StringUtils.translate(StringDecoder.decode(-249405914942909L));
            // The dialog text is made of two translated parts joined by a decoded separator.
            String message1 = StringUtils.translate(StringDecoder.decode(-249431684746685L)) +
                    StringDecoder.decode(-249496109256125L) +
                    StringUtils.translate(StringDecoder.decode(-249508994158013L));
            view.showDialog(title, message1);
        }
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            // When the Bundle is null, coworkers keeps its current value. When the key is absent,
            // getSerializable returns null and coworkers becomes null.
            Serializable ser = savedInstanceState.getSerializable(StringDecoder.decode(-249367260237245L));
            coworkers = (ArrayList<Coworker>) ser;
        }
    }

    @Override
    public boolean hasGuest() {
        return hasGuest;
    }

    private void updateGuestFlag() {
        this.hasGuest = false;
        // The loop stops at the first guest. For example, with [member, guest, member] it stops
        // after index 1 with hasGuest true.
        for(int i=0; i<coworkers.size() && !this.hasGuest; i++) {
            if(coworkers.get(i).isGuest())
                hasGuest = true;
        }
    }

    /**
     * There are four cases. Both personal-group settings on gives a checked option with decoded
     * text. Only personal gives an unchecked option with translated text. Only private gives an
     * unchecked option with other translated text. Neither, or no session, leaves the option
     * untouched.
     */
    private void configureGroupOptions() {
        if(userData != null) {
            if(userData.getConfig().isCreatePersonalGroupEnabled() &&
                    userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {
                view.setPersonalGroupOption(true, StringDecoder.decode(-249135332003261L));
            } else if(userData.getConfig().isCreatePersonalGroupEnabled()) {
                String text = StringUtils.translate(StringDecoder.decode(-249139626970557L));
                view.setPersonalGroupOption(false, text);
            } else if(userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {
                String text = StringUtils.translate(StringDecoder.decode(-249251296120253L));
                view.setPersonalGroupOption(false, text);
            }
        }
    }

    /**
     * Follows the same cases as configureGroupOptions. With both settings on, the view's checkbox
     * decides. With only the personal setting on, the result is true. With only private, neither
     * setting, or no session, the result is false.
     */
    private boolean canUsePrivateGroup() {
        boolean canUse = false;
        if(userData != null) {
            if(userData.getConfig().isCreatePersonalGroupEnabled() &&
                    userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {
                canUse = view.isPrivateGroupChecked();
            } else if(userData.getConfig().isCreatePersonalGroupEnabled()) {
                canUse = true;
            }
        }
        return canUse;
    }
}
