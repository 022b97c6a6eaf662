/*
 * Links the room list screen to the repository. It keeps the category from the fragment arguments,
 * the latest room list and one adapter that is created lazily. Rooms arrive in two ways. loadRooms
 * takes the cached list returned at once, and the repository later pushes fresh data through
 * showRooms. Both paths go through updateList. A tap routes by the room's state: it opens the
 * chat, shows a closed-room message, or asks to confirm a join, which on success comes back
 * through openRoom.
 */
package app.meetingroom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import api.parser.StringUtils;

import app.model3.MeetingRoomList;

public class MeetingRoomPresenter implements MeetingRoomPresenterView {
    private final MeetingRoomListView view;
    private final MeetingRoomDataSource repository;
    private Category category;
    private CompanyArea companyArea;
    private MeetingRoomList roomList;
    private MeetingRoomAdapter adapter;

    public MeetingRoomPresenter(MeetingRoomListView viewE){
        this.view = viewE;
        // Creating the repository here and passing this presenter back to it lets the asynchronous
        // results reach showRooms, finishLoading and openRoom.
        this.repository = new MeetingRoomRepository(viewE.getContext());
        repository.setPresenter(this);
    }

    /**
     * Join data is checked first, so a room that already has join data opens its chat even if it
     * is closed.
     */
    private void onRoomSelected(Object tagE) {
        if (tagE instanceof MeetingRoom){
            MeetingRoom room = (MeetingRoom)tagE;
            if(!TextUtils.isEmpty(room.getJoinData())){
                openChat(room);
            } else if (room.isClosed()){
                view.showDialog(StringUtils.translate(StringDecoder.decode(-415930386943421L)), StringUtils.translate(StringDecoder.decode(-415964746681789L)));
            } else {
                String dialogTitle = AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-416119365504445L)), room.getName());
                view.showJoinDialog(dialogTitle, room);
            }
        }
    }

    private void openChat(MeetingRoom room) {
        Bundle params = new Bundle();
        params.putSerializable(StringDecoder.decode(-416235329621437L), room);
        view.openChat(params);
    }

    private void updateList() {
        // A null or empty list leaves the adapter and the displayed items as they were.
        if(roomList!=null && !roomList.getMeetingRoomList().isEmpty()){
            if(adapter == null){
                // The first non-empty list creates the adapter and installs it once. Later lists
                // only swap its data. The item width is read once, at creation.
                adapter = new MeetingRoomAdapter(view.getActivity(), roomList.getMeetingRoomList(), view.getItemWidth(), view -> onItemClick(view));
                view.setRoomAdapter(adapter);
            } else {
                adapter.setData(roomList.getMeetingRoomList());
            }
        }
    }

    private void onItemClick(View view) {
        // A tag that is not a MeetingRoom, including null, is ignored.
        onRoomSelected(view.getTag());
    }

    /**
    * Assign the category and the company area
    * @param bundleE Save State of the activity
    */
    @Override
    public void restoreArguments(Bundle bundleE) {
        // With a null bundle the category stays null, but loadRooms and refreshRooms both need it.
        if (bundleE != null) {
            category = (Category) bundleE.getSerializable(StringDecoder.decode(-416359883673021L));
            companyArea = (CompanyArea) bundleE.getSerializable(StringDecoder.decode(-416398538378685L));
        }
    }

    /**
    * Fetch the list of rooms and update the view
    */
    @Override
    public void loadRooms() {
        // Returns the cached list, or null, right away while a network fetch runs in the
        // background.
        roomList = repository.fetchRooms(category.getId());
        updateList();
    }

    /**
    * Update the room list
    * @param roomListE Room list object
    */
    @Override
    public void showRooms(MeetingRoomList roomListE) {
        this.roomList = roomListE;
        updateList();
    }

    @Override
    public void initViews() {
        view.setupViews();
    }

    @Override
    public void showMessage(String messageE) {
        view.showToast(messageE);
    }

    @Override
    public void refreshRooms() {
        // Only the asynchronous callback updates the list here; the cached result returned by
        // fetchRooms is not used.
        repository.fetchRooms(category.getId());
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void errorService(HappyException exceptionE) {
        view.errorService(exceptionE);
    }

    @Override
    public void joinRoom(MeetingRoom meetingRoomE) {
        // On success the repository calls openRoom, which opens the chat.
        repository.requestJoin(meetingRoomE);
    }

    @Override
    public void openRoom(MeetingRoom meetingRoom) {
        openChat(meetingRoom);
    }
}
