/*
 * Binds one view holder first to an info with highlight type 2 and then to one with type 1, the
 * way a recycled row is reused. The second bind must hide the value view and zero the right
 * padding left from the first.
 */
package app.ui.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.UserInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user's info chips, as a profile row shows them. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoAdapterTest {

    private static UserInfo info(int highlightType) {
        // Both items share value 7 and an empty values list, so the highlight type is their only
        // difference.
        return new Gson().fromJson("{\"highlight_type\":" + highlightType + ",\"value_info\":\"7\",\"values\":[]}", UserInfo.class);
    }

    @Test
    public void aRecycledChipDropsTheHighlightedValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoListView list = new UserInfoListView(activity);
        ArrayList<UserInfo> infos = new ArrayList<>();
        infos.add(info(2));
        infos.add(info(1));
        list.setItems(infos, R.color.white, null);
        UserInfoAdapter adapter = (UserInfoAdapter) list.getAdapter();
        // View type 0 is passed directly; the holder is created once and bound twice, which stands
        // in for recycling.
        RecyclerView.ViewHolder chip = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder((UserInfoAdapter.UserInfoViewHolder) chip, 0);
        adapter.onBindViewHolder((UserInfoAdapter.UserInfoViewHolder) chip, 1);
        assertEquals(View.GONE, chip.itemView.findViewById(R.id.value).getVisibility());
        assertEquals(0, chip.itemView.getPaddingRight());
    }
}
