package app.meetingroom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.MeetingRoom;

import holders.MeetingRoomViewHolder;

import strings.StringDecoder;

import databinding.ItemMeetingRoomBinding;

import java.util.ArrayList;

/**
 * Lists meeting rooms in a RecyclerView. Every item uses the same layout and holder, and is bound
 * with the item width fixed at construction.
 */
public class MeetingRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private ArrayList<MeetingRoom> rooms;
    private final int itemWidth;
    private final View.OnClickListener clickListener;

    public MeetingRoomAdapter(Activity activity, ArrayList<MeetingRoom> rooms, int itemWidth, View.OnClickListener clickListener){
        this.activity = activity;
        // The list is held, not copied, so changes made to it elsewhere only appear after a notify
        // call such as the one in setData.
        this.rooms = rooms;
        this.itemWidth = itemWidth;
        this.clickListener = clickListener;
    }

    /**
    * Binds the data to the ViewHolder
    * @param holderE Holder to update
    * @param positionE Position of the item on the list.
    */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderE, int positionE) {
        //Verify the type of the holder and populate data from model.
        if (holderE instanceof MeetingRoomViewHolder) {
            MeetingRoomViewHolder viewHolder = (MeetingRoomViewHolder) holderE;
            viewHolder.bind(rooms.get(positionE), itemWidth);
        }
    }

    /**
    * Inflates and returns a ViewHolder based on the type of view of the element.
    * @param parentE List container
    * @param viewTypeE Type of the view.
    * @return RecyclerView.ViewHolder object
    */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentE, int viewTypeE) {
        ItemMeetingRoomBinding itemBinding = ItemMeetingRoomBinding.inflate((LayoutInflater) activity.getSystemService(LayoutInflater.class),parentE,false);
        // All rows share one listener. The presenter's handler finds the clicked room from the row
        // view's tag.
        itemBinding.getRoot().setOnClickListener(clickListener);
        return new MeetingRoomViewHolder(activity, itemBinding);
    }

    /**
    * Update the internal list
    * @param roomsE Replacing room list
    */
    public void setData(ArrayList<MeetingRoom> roomsE) {
        this.rooms = roomsE;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.rooms.size();
    }

    /**
    * Return the type of the view.
    * @param position The index of the view in the list.
    * @return ViewType
    */
    @Override
    public int getItemViewType(int position) {
        // The same view type is returned for every position, so every holder passes the instanceof
        // check in onBindViewHolder.
        return 1450;
    }
}
