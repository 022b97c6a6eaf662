package app.ui.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.UserInfo;

import java.util.ArrayList;

/**
 * A horizontal list of a user's info chips (UserInfoAdapter rows), tinted with one colour.
 */
public class UserInfoListView extends RecyclerView {

    public UserInfoListView(Context context) {
        super(context);
        init();
    }

    public UserInfoListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Shows the infos.
     *
     * @param infos    the user's infos; null shows none.
     * @param colorRes colour resource the chips are tinted with.
     * @param listener told when a chip is clicked; null leaves the chips without clicks.
     */
    public void setItems(ArrayList<UserInfo> infos, int colorRes, UserInfoAdapter.OnItemClickListener listener) {
        ArrayList<UserInfo> items = infos != null ? infos : new ArrayList<>();
        setAdapter(new UserInfoAdapter(items, listener, ContextCompat.getColor(getContext(), colorRes)));
    }

    /** Removes every chip. */
    public void clear() {
        setAdapter(null);
    }
}
