package holders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.MeetingRoom;

import databinding.ItemMeetingRoomBinding;

/**
 * Holder of a meeting room cell: the room's name and the names of the people in it. The row view
 * is tagged with its room, so the list's shared click listener knows which room was tapped.
 */
public class MeetingRoomViewHolder extends RecyclerView.ViewHolder {

    private final ItemMeetingRoomBinding binding;

    public MeetingRoomViewHolder(Activity activity, ItemMeetingRoomBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /** Shows the room in a cell of the given width in pixels (0 keeps the layout's width). */
    public void bind(MeetingRoom room, int itemWidth) {
        itemView.setTag(room);
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params != null) {
                params.width = itemWidth;
                itemView.setLayoutParams(params);
            }
        }
        binding.nameText.setText(room.getName());
        StringBuilder users = new StringBuilder();
        for (Coworker coworker : room.getUsers()) {
            if (users.length() > 0) {
                users.append(", ");
            }
            users.append(coworker.getName());
        }
        binding.usersText.setText(users);
        binding.usersText.setVisibility(TextUtils.isEmpty(users) ? View.GONE : View.VISIBLE);
        // Closed rooms are dimmed.
        itemView.setAlpha(room.isClosed() ? 0.5f : 1f);
    }
}
