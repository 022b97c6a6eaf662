/*
 * Holds the state of the meeting-room selector (the loaded areas, the search query and the list
 * adapter) and decides what each user action does. start wires the view's listeners and asks the
 * interactor for rooms. The loaded AreasResponse is kept and turned into the adapter's items,
 * either in full or filtered by the query. Tapping a room either returns it at once, reports it
 * closed, or asks for confirmation. A confirmed join goes through the interactor, whose success
 * callback onRoomJoined makes the view return the room.
 */
package com.valtevel.woworker.ui.personal_groups.selector_meeting_room;

import android.text.TextUtils;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.StringUtils;

import app.model3.AreasResponse;

import strings.StringDecoder;

import rooms.RoomInteractor;
import rooms.RoomPresenter;
import rooms.RoomView;

import adapters.MeetingRoomAreaAdapter;

class SelectorMeetingRoomPresenter implements RoomPresenter{

    private final RoomView view;
    private final RoomInteractor interactor;
    /**
     * Starts from a decoded value; getVisibleAreas treats an empty query as no filter.
     */
    private CharSequence query = StringDecoder.decode(-246541171756477L);
    private AreasResponse areas;
    private MeetingRoomAreaAdapter adapter;

    public SelectorMeetingRoomPresenter(RoomView v){
        this.view = v;
        // The interactor is built here and given this presenter as its listener, so its callbacks
        // reach the view through the methods below.
        this.interactor = new MeetingRoomInteractor(v.getContext());
        this.interactor.attachView(this);
    }

    @Override
    public void start() {
        view.setupChildClickListener();
        view.setupListeners();
        interactor.loadRooms();
    }

    @Override
    public void showMessage(String string) {
        view.showMessage(string);
    }

    @Override
    public void onRoomJoined(MeetingRoom room) {
        view.returnSelectedRoom(room);
    }

    @Override
    public void onDataLoaded(AreasResponse data) {
        this.areas = data;
        refreshAdapter();
    }

    @Override
    public void onChildClick(int groupPosition, int childPosition) {
        // Group and child positions index the adapter's current, possibly filtered, items, so the
        // room is taken from the adapter and not from areas.
        MeetingRoom _TempRoom = (MeetingRoom)adapter.getChild(groupPosition, childPosition);

        //a room with join data is returned right away
        if(!TextUtils.isEmpty(_TempRoom.getJoinData())){
            view.returnSelectedRoom(_TempRoom);
        }else{
            // Closed rooms only get an information dialog; no join request is sent.
            boolean isClosed = _TempRoom.isClosed();
            if(isClosed){
                view.showInfoDialog(
                        StringUtils.translate(StringDecoder.decode(-246545466723773L)),
                        StringUtils.translate(StringDecoder.decode(-246579826462141L))
                );
            }else{
                String text =AppUtils.formatText(
                        StringUtils.translate(StringDecoder.decode(-246734445284797L)),
                        _TempRoom.getName()
                );
                view.showJoinConfirmation(text, _TempRoom);
            }
        }
    }

    @Override
    public void onSearchChanged(String query, boolean translateSearchTerms) {
        this.query = query;
        //the query is applied once the areas have been loaded
        if(areas == null){
            return;
        }
        refreshAdapter();
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void joinRoom(MeetingRoom room) {
        interactor.joinRoom(room);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    private void refreshAdapter() {
        // The adapter is made and handed to the view once; later loads and searches only replace
        // its items.
        ArrayList<CompanyArea> areas = getVisibleAreas();
        if(adapter == null){
            adapter = new MeetingRoomAreaAdapter(areas);
            view.setAdapter(adapter);
        }else{
            adapter.setItems(areas);
        }
        // Every shown group is expanded again after each refresh, using the count of the areas
        // just set.
        view.expandAllGroups(areas.size());
    }

    private ArrayList<CompanyArea> getVisibleAreas() {
        // With an empty query the adapter gets a new list holding all loaded areas; otherwise it
        // gets the filtered list.
        return TextUtils.isEmpty(query) ?
                new ArrayList(areas.getAreas()) :
                filterAreas(areas.getAreas());
    }

    /**
     * Builds new CompanyArea objects that copy the source name and icon and hold only the matching
     * rooms. A room matches if its name, or any of its coworkers' names, contains the query;
     * String.contains is case sensitive. For query Ana, an area with rooms Sala A (users Ana,
     * Luis) and Board (user Pedro) keeps only Sala A, and an area with no match is left out.
     */
    private ArrayList<CompanyArea> filterAreas(ArrayList<CompanyArea> raw) {
        //filtering results
        ArrayList<CompanyArea> filteredAreas = new ArrayList<>();

        for(CompanyArea _tempToFilter: raw){
            ArrayList<MeetingRoom> generalMeetingRooms = new ArrayList<>();
            CompanyArea area = new CompanyArea();
            area.setName(_tempToFilter.getName());
            area.setIcon(_tempToFilter.getIcon());

            for(MeetingRoom _TempRoom : _tempToFilter.getMeetingRoomList()){
                //Checking name
                if(_TempRoom.getName().contains(query)){
                    generalMeetingRooms.add(_TempRoom);
                    // continue skips the coworker check, so a room that matches by name is added
                    // once.
                    continue;
                }
                //Checking coworkers in meeting rooms
                for(Coworker coworker: _TempRoom.getUsers()){
                    if(coworker.getName().contains(query)){
                        generalMeetingRooms.add(_TempRoom);
                        // break stops at the first matching coworker, so a room is never added
                        // twice.
                        break;
                    }
                }
            }

            if(!generalMeetingRooms.isEmpty()){
                //The generalMeetingRooms array now contains only the search results
                area.getMeetingRoomList().addAll(generalMeetingRooms);
                filteredAreas.add(area);
            }
        }

        return filteredAreas;
    }




}
