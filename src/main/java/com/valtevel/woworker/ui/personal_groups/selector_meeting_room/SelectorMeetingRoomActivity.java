/*
 * Screen that lists meeting rooms grouped by area in an expandable list, lets the user search
 * them, and returns the chosen room to the caller as its result. It acts as the RoomView of a
 * SelectorMeetingRoomPresenter. The presenter calls back to wire listeners, set and expand the
 * adapter, show dialogs and toggle the progress dialog. User input (search, child clicks, join
 * confirmation) is passed on to the presenter. The screen ends through returnSelectedRoom, which
 * puts the room in the result Intent and finishes.
 */
package com.valtevel.woworker.ui.personal_groups.selector_meeting_room;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import api.parser.StringUtils;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.ActivitySelectorMeetingRoomBinding;

import strings.StringDecoder;

import rooms.RoomPresenter;
import rooms.RoomView;
import adapters.MeetingRoomAreaAdapter;

public class SelectorMeetingRoomActivity extends BaseActivity implements RoomView {

    private RoomPresenter presenter;
    private ActivitySelectorMeetingRoomBinding binding;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // The binding must exist before presenter.start, because start calls back into
        // setupChildClickListener and setupListeners, which use its views.
        binding = ActivitySelectorMeetingRoomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter builds its interactor from getContext, which here returns the application
        // context.
        presenter = new SelectorMeetingRoomPresenter(this);
        setupToolbar();
        presenter.start();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setTitle(StringUtils.translate(StringDecoder.decode(-245819617250749L)));

            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if(upArrow != null){
                upArrow.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setupListeners() {
        AppUtils.styleEditText(binding.searchInput);
        // Both the IME search action and text changes feed the presenter, but only the search
        // action sends the typed text.
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        binding.searchInput.setListener(this::onSearchChanged);
    }

    @Override
    public void setupChildClickListener() {
        binding.roomList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onChildClick(parent, v, groupPosition, childPosition, id));
    }

    private void onSearchChanged() {
        // Sends a fixed decoded string, not the field's current text, with translateSearchTerms
        // set to false.
        presenter.onSearchChanged(StringDecoder.decode(-246034365615549L), false);
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
        String queryString = v.getText().toString();
        presenter.onSearchChanged(queryString, true);
        // Returning false leaves the action unconsumed, so the text field's default handling still
        // runs.
        return false;
    }

    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        presenter.onChildClick(groupPosition, childPosition);
        // The click is not marked as handled; the presenter decides what a tap on a room does.
        return false;
    }

    @Override
    public void expandAllGroups(int groupQty) {
        // Expands groups 0 to groupQty-1; with groupQty 3, groups 0, 1 and 2 open. A count of zero
        // expands nothing.
        for(int i=0;i<groupQty;i++){
            binding.roomList.expandGroup(i);
        }
    }

    @Override
    public void setAdapter(MeetingRoomAreaAdapter adapter) {
        binding.roomList.setAdapter(adapter);
    }

    @Override
    public void showJoinConfirmation(String text, MeetingRoom room) {
        // The last argument is the click listener handed to the dialog. It starts the join through
        // onBookConfirmed, which ignores the dialog and button arguments.
        DialogUtils.showConfirmDialog(asActivity(),
                StringDecoder.decode(-245969941106109L),
                text,
                StringUtils.translate(StringDecoder.decode(-245974236073405L)),
                StringUtils.translate(StringDecoder.decode(-246004300844477L)),
                (dialog, which) -> onBookConfirmed(room, dialog, which));
    }

    private void onBookConfirmed(MeetingRoom room, DialogInterface dialog, int which) {
        presenter.joinRoom(room);
    }

    public SelectorMeetingRoomActivity asActivity() {
        return this;
    }


    @Override
    public void returnSelectedRoom(MeetingRoom room) {
        Intent intent = new Intent();
        Bundle args = new Bundle();
        // The caller reads the room back under this decoded key, together with result code 156.
        // finish follows, so the screen closes right after the result is set.
        args.putSerializable(StringDecoder.decode(-245914106531261L), room);
        intent.putExtras(args);
        setResult(156, intent);
        finish();
    }

    @Override
    public void showInfoDialog(String title, String text) {
        DialogUtils.showMessageDialog(this, title, text);
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showMessage(String string) {
        // The message is set before the dialog is shown, so the dialog opens with the current
        // text; finishLoading dismisses it.
        setProgressMessage(string);
        showProgressDialog();
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the Activity, so the interactor that keeps
        // it is not tied to this screen's lifetime.
        return getApplicationContext();
    }


}
