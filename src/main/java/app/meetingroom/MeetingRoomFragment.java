/*
 * Shows meeting rooms in a two-column grid and hands all logic to a presenter that it creates in
 * onCreateView. The presenter calls back into this fragment to set up the views, install the
 * adapter, show or hide progress, report errors, ask for join confirmation and open a room's chat.
 * Rooms load on every onResume. A refresh comes from pull-to-refresh or a dialog result, and a
 * reload from a meeting-rooms-updated event. The event and dialog registrations are held only
 * between onStart and onStop.
 */
package app.meetingroom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.alerts2.DialogUtils;
import app.feed.StoryActions;
import app.feed.CategoryListener;
import app.util.screen.DisplayUtils;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.ui.wall.meetting_room.room.RoomChatActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import databinding.FragmentMeetingRoomsBinding;

import api.parser.DeviceInfo;
import api.parser.StringUtils;

import dialogs.DialogListener;
import dialogs.DialogManager;

import events.ActionListener;
import events.ActionType;
import events.Events;

public class MeetingRoomFragment extends BaseFragment implements MeetingRoomListView, StoryActions, ActionListener, DialogListener {

    private MeetingRoomPresenterView presenter;
    private FragmentMeetingRoomsBinding binding;
    private int contentWidth = 0;

    /**
    * Creates an instance of the MeetingRoomFragment
    * @param category Category of the rooms
    * @param companyArea Company Area
    * @return an instance of the MeetingRoomFragment
    */
    public static BaseFragment newInstance(Category category, CompanyArea companyArea){
        // The category and company area are stored under the same encoded keys that the
        // presenter's restoreArguments reads back.
        MeetingRoomFragment fragment = new MeetingRoomFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringDecoder.decode(-416359883673021L), category);
        args.putSerializable(StringDecoder.decode(-416398538378685L), companyArea);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onDialogResult(String title, String tag, int position) {
        // Only a dialog result whose tag is "21" triggers a refresh, and it returns false. Every
        // other tag returns true without further action.
        if(String.valueOf(21).equals(tag)){
            presenter.refreshRooms();
            return false;
        }
        return true;
    }

    @Override
    public boolean onAction(ActionType actionTypeE, Bundle bundleE) {
        // Reloading reads the cached list at once and also starts a fresh fetch. Returning true
        // reports the event as handled, and any other action type returns false.
        if(actionTypeE == ActionType.MEETING_ROOMS_UPDATED){
            presenter.loadRooms();
            return true;
        }
        return false;
    }

    @Override
    public void showToast(String msg) {
        // The message is shown as progress text with the progress indicator, not as a toast. It
        // stays up until finishLoading dismisses it.
        setProgressMessage(msg);
        showProgress();
    }

    @Override
    public void errorService(HappyException exception) {
        // getActivity is null once the fragment is detached, so late error callbacks are dropped.
        // The cast assumes the host is a BaseActivity.
        if(getActivity()!=null) {
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }

    @Override
    public void finishLoading() {
        // The repository calls this after success, after an unchanged response and after failure,
        // so both the progress indicator and the pull-to-refresh spinner always end.
        dismissProgress();
        binding.swipeRefresh.setRefreshing(false);
    }

    /**
    * Creates the view to use for this fragment
    * @param inflaterE
    * @param containerE
    * @param savedInstanceStateE
    * @return View or null object
    */
    @Override
    public View onCreateView(LayoutInflater inflaterE, ViewGroup containerE, Bundle savedInstanceStateE) {
        // The order matters. The binding must exist before the presenter calls setupViews, and
        // restoreArguments must set the category before onResume calls loadRooms, which reads the
        // category's id.
        binding = FragmentMeetingRoomsBinding.inflate(inflaterE, containerE, false);
        presenter = new MeetingRoomPresenter(this);
        presenter.initViews();
        presenter.restoreArguments(getArguments());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadRooms();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each registration here is paired with an unregister in onStop.
        Events.register(this);
        DialogManager.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Events.unregister(this);
        DialogManager.unregister(this);
    }

    @Override
    public void setupViews() {
        if(getContext() != null){
            // The usable width is the screen width minus 22dp. For example, on a 1080px screen
            // where 22dp is 66px, this gives 1014, and getItemWidth then returns 507.
            contentWidth = DisplayUtils.getScreenWidth(getContext()) - DeviceInfo.dpToPx(22);
            // The two spans match the halving in getItemWidth.
            binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            binding.swipeRefresh.setColorSchemeColors(AppUtils.primaryColor);
            // A pull calls refreshRooms, which ignores the cached result, so the list changes only
            // when the fetch delivers new data through showRooms.
            binding.swipeRefresh.setOnRefreshListener(()-> onRefreshRequested());
        }
    }

    @Override
    public void openChat(Bundle bundleE) {
        Intent intent = new Intent(getActivity(), RoomChatActivity.class);
        intent.putExtras(bundleE);
        startActivity(intent);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onStoryClicked(Story storyE) {

    }

    @Override
    public void setCategoryListener(CategoryListener listenerE) {

    }

    @Override
    public int getItemWidth() {
        // Integer division, so 1015 gives 507. The result is 0 if setupViews ran without a
        // context.
        return contentWidth / 2;
    }

    /**
    * Fetch again for the new rooms
    */
    private void onRefreshRequested(){
        presenter.refreshRooms();
    }

    /**
    * Join the room
    * @param roomE Room to get data from join
    * @param dialogE Dialog of confirmation for join room
    * @param iE Action on dialog
    */
    private void onJoinConfirmed(MeetingRoom roomE, DialogInterface dialogE, int iE){
        // The dialog and the button index are not used; the confirmation alone starts the join.
        presenter.joinRoom(roomE);
    }

    @Override
    public void setRoomAdapter(MeetingRoomAdapter adapterE) {
        binding.recyclerView.setAdapter(adapterE);
    }

    @Override
    public void showDialog(String message, String title) {
        DialogUtils.showMessageDialog((BaseActivity) getActivity(), message, title);
    }

    @Override
    public void showJoinDialog(String messageE, MeetingRoom roomE) {
        // Positive confirmation calls onJoinConfirmed with the room captured here.
        DialogUtils.showConfirmDialog((BaseActivity) getActivity(), StringDecoder.decode(-416424308182461L), messageE, StringUtils.translate(StringDecoder.decode(-416428603149757L)), StringUtils.translate(StringDecoder.decode(-416458667920829L)), (dialogE, iE) -> onJoinConfirmed(roomE, dialogE, iE));
    }
}
