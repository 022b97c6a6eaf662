/*
 * Builds a new map of tab definitions: fixed keys 0 to 3 for the social, chats, profile and alerts
 * tabs, plus key -7 for a home tab when a top area is given. Each TabItem takes a normal and
 * selected icon, unread variants (0 where a tab has none), a label string and the event its tab
 * fires.
 */
package app.tabs;

import android.content.Context;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.AppUtils;

import events.AlertsEvent;
import events.AreaEvent;
import events.ProfileEvent;
import strings.StringDecoder;
import tabbar.TabItem;

import java.util.HashMap;

import app.model3.UserSession;

public class TabFactory {

    public HashMap<Integer, TabItem> buildTabs(CompanyArea topAreal, Context context) {
        HashMap<Integer, TabItem> tabs = new HashMap<>();
        // One session instance is shared by every tab's event.
        UserSession data = UserSession.getInstance(context);

        tabs.put(0, new TabItem(
                R.drawable.tabbar_icon_social,
                R.drawable.tabbar_icon_social_selected,
                0, 0,
                StringDecoder.decode(-558914143194557L),
                new AreaEvent(AppUtils.getSocialArea(), data)
        ));

        tabs.put(1, new TabItem(
                R.drawable.tabbar_icon_chats,
                R.drawable.tabbar_icon_chats_selected,
                R.drawable.tabbar_icon_chats_unread,
                R.drawable.tabbar_icon_chats_unread_selected,
                StringDecoder.decode(-558944207965629L),
                new AreaEvent(AppUtils.createChatArea(), data)
        ));

        tabs.put(2, new TabItem(
                R.drawable.tabbar_icon_profile,
                R.drawable.tabbar_icon_profile_selected,
                0, 0,
                StringDecoder.decode(-558969977769405L),
                new ProfileEvent(data)
        ));

        tabs.put(3, new TabItem(
                R.drawable.tabbar_icon_alerts,
                R.drawable.tabbar_icon_alerts_selected,
                R.drawable.tabbar_icon_alerts_unread,
                R.drawable.tabbar_icon_alerts_unread_selected,
                StringDecoder.decode(-559017222409661L),
                new AlertsEvent(data)
        ));

        // Without a top area no home tab is added and the map holds four entries.
        if (topAreal != null) {

            tabs.put(-7, new TabItem(
                    R.drawable.tabbar_icon_home,
                    R.drawable.tabbar_icon_home_selected,
                    0, 0,
                    StringDecoder.decode(-559077351951805L),
                    new AreaEvent(topAreal, data)
            ));

        }

        // HashMap guarantees no iteration order, so key order is not preserved when iterating.
        return tabs;
    }

}
