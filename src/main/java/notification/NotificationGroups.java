/*
 * Builds the ordered list of notification groups for the alerts page. In mode 1, notifications are
 * bucketed by area id, with decoded keys for featured unread items and for items with no usable
 * area. One decoded key is placed first if it has notifications and featuredVisible is 1. The
 * other keys with notifications follow in HashMap order, and a last decoded key is appended. Any
 * other mode puts everything into one group with featured items moved ahead.
 */
package notification;

import android.text.TextUtils;

import com.valtevel.woworker.beans.ExcludeType;
import com.valtevel.woworker.beans.Notification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import api.parser.StringUtils;

import static strings.StringDecoder.decode;

public class NotificationGroups {
    private static final String KEY_PRIMARY = decode(-356316240874941L);
    private static final String KEY_SECONDARY = decode(-356342010678717L);
    /**
     * The LinkedHashMap keeps insertion order, which is the order getGroups returns.
     */
    LinkedHashMap<String, NotificationGroup> groupMap = new LinkedHashMap();

    public NotificationGroups(ArrayList<Notification> notifications, ArrayList<ExcludeType> excludeTypes, int alertPageMode, int featuredVisible) {
        if (alertPageMode == 1) {
            HashMap<String, NotificationGroup> grouped = this.groupNotifications(notifications, excludeTypes);
            if (this.hasNotifications(grouped, decode(-355714945453501L)) && featuredVisible == 1) {
                this.groupMap.put(decode(-355753600159165L), grouped.get(decode(-355792254864829L)));
            }

            // HashMap iteration order is unspecified, so the relative order of the middle area
            // groups is not fixed.
            Iterator entryIterator = grouped.entrySet().iterator();

            while(entryIterator.hasNext()) {
                Map.Entry<String, NotificationGroup> entry = (Map.Entry)entryIterator.next();
                // Skips two decoded keys handled before and after this loop, and keys whose group
                // is empty.
                if (!((String)entry.getKey()).equals(decode(-355830909570493L)) && !((String)entry.getKey()).equals(decode(-355869564276157L)) && this.hasNotifications(grouped, (String)entry.getKey())) {
                    NotificationGroup group = grouped.get(entry.getKey());
                    this.groupMap.put((String)entry.getKey(), group);
                }
            }

            if (this.hasNotifications(grouped, decode(-355895334079933L))) {
                this.groupMap.put(decode(-355921103883709L), grouped.get(decode(-355946873687485L)));
            }
        } else {
            // Any mode other than 1 uses a single group. It contains all notifications, read
            // featured ones included, ordered by sortFeaturedFirst.
            String groupName = StringUtils.translate(decode(-355972643491261L));
            NotificationGroup group = new NotificationGroup(groupName, decode(-356002708262333L), excludeTypes, this.sortFeaturedFirst(notifications));
            this.groupMap.put(decode(-356007003229629L), group);
        }

    }

    /**
     * Returns false for an absent key, so no null group is ever put into groupMap.
     */
    private boolean hasNotifications(HashMap<String, NotificationGroup> notifications, String key) {
        NotificationGroup group = notifications.get(key);
        return group != null && group.getCount() > 0;
    }

    private HashMap<String, NotificationGroup> groupNotifications(ArrayList<Notification> notifications, ArrayList<ExcludeType> excludeTypes) {
        HashMap<String, NotificationGroup> notificationMap = new HashMap();
        Iterator notificationIterator = notifications.iterator();

        while(notificationIterator.hasNext()) {
            Notification notification = (Notification)notificationIterator.next();
            String key;
            // Bucket choice, for example: a featured unread notification goes to the featured key.
            // A read featured one with area id A7 goes to group A7. One with an empty area id, or
            // an area id equal to a decoded value, goes to the fallback key.
            if (notification.isFeaturedContent() && !notification.isRead()) {
                key = decode(-356032773033405L);
            } else if (!TextUtils.isEmpty(notification.getAreaId()) && !notification.getAreaId().equals(decode(-356071427739069L))) {
                key = notification.getAreaId();
            } else {
                key = decode(-356080017673661L);
            }

            NotificationGroup group = notificationMap.get(key);
            // Groups are created lazily, so a plain area group takes its name and image from the
            // first notification seen with that key. Decoded keys get translated names or a
            // decoded image instead.
            if (group == null) {
                String areaName;
                if (key.equals(decode(-356105787477437L))) {
                    areaName = StringUtils.translate(decode(-356144442183101L));
                } else if (key.equals(decode(-356217456627133L))) {
                    areaName = StringUtils.translate(decode(-356243226430909L));
                } else {
                    areaName = notification.getAreaName();
                }

                String groupImage;
                if (key.equals(decode(-356273291201981L))) {
                    groupImage = decode(-356311945907645L);
                } else {
                    groupImage = notification.getAreaImage();
                }

                group = new NotificationGroup(areaName, groupImage, excludeTypes);
                notificationMap.put(key, group);
            }

            group.add(notification);
        }

        return notificationMap;
    }

    /**
     * Stable split into featured and other notifications, each keeping its input order. For
     * example, [n1, f1, n2, f2] becomes [f1, f2, n1, n2].
     */
    private ArrayList<Notification> sortFeaturedFirst(ArrayList<Notification> notifications) {
        ArrayList<Notification> featuredNotifications = new ArrayList();
        ArrayList<Notification> normalNotifications = new ArrayList();
        Iterator notificationIterator = notifications.iterator();

        while(notificationIterator.hasNext()) {
            Notification notification = (Notification)notificationIterator.next();
            if (notification.isFeaturedContent()) {
                featuredNotifications.add(notification);
            } else {
                normalNotifications.add(notification);
            }
        }

        ArrayList<Notification> result = new ArrayList(featuredNotifications);
        result.addAll(normalNotifications);
        return result;
    }

    public ArrayList<NotificationGroup> getGroups() {
        // Returns a new list, so callers can reorder or trim it without changing groupMap; the
        // group objects themselves are shared.
        return new ArrayList(this.groupMap.values());
    }
}
