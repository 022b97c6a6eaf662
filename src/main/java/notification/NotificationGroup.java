/*
 * Holds one group's notifications, split into stacks, and counts every notification added. add
 * first tests the notification against the exclusion rules. An excluded notification always starts
 * a new stack. Any other is offered to the existing stacks in order and starts a new stack only if
 * none accepts it. The four-argument constructor sets the fields before calling addAll, so the
 * exclusion list is in place for every add.
 */
package notification;

import com.valtevel.woworker.beans.ExcludeType;
import com.valtevel.woworker.beans.Notification;

import java.util.ArrayList;
import java.util.Iterator;

import static strings.StringDecoder.decode;

public class NotificationGroup {
    public static final String TAG_NAME = decode(-355448657481149L);
    private final ArrayList<NotificationStack> stacks = new ArrayList();
    private int count = 0;
    private final String groupId;
    private final String groupImage;
    private final ArrayList<ExcludeType> excludeTypes;

    public NotificationGroup(String groupId, String groupImage, ArrayList<ExcludeType> excludeTypes) {
        this.groupId = groupId;
        this.groupImage = groupImage;
        this.excludeTypes = excludeTypes;
    }

    public void add(Notification notification) {
        // Counts notifications, not stacks. For example, adding N1, a notification equal to N1,
        // and then N2 gives count 3 in two stacks.
        ++this.count;
        boolean matchFound = false;
        boolean isExcluded = false;

        for (ExcludeType excludeType : this.excludeTypes) {
            // A rule matches when the destination ids are equal and the rule's action equals the
            // notification's action as text. Its area id must also equal either a fixed decoded
            // value or the notification's area id, so that decoded value matches any area. The
            // loop keeps going after a match, but one match is enough to set the flag.
            if (excludeType.getDestinationId().equals(notification.getDestinationId()) && excludeType.getAction().equals(String.valueOf(notification.getAction())) && (excludeType.getAreaId().equals(decode(-355435772579261L)) || excludeType.getAreaId().equals(notification.getAreaId()))) {
                isExcluded = true;
            }
        }

        // Excluded notifications always get a stack of their own; others join the first stack that accepts them
        if (!isExcluded) {
            // The body is empty. Each pass calls addIfMatching on the next stack, and the
            // condition stops at the first stack that returns true, so a notification joins at
            // most one stack.
            for(Iterator<NotificationStack> stackIterator = this.stacks.iterator(); stackIterator.hasNext() && !matchFound; matchFound = stackIterator.next().addIfMatching(notification)) {
            }
        }

        // Reached for excluded notifications and for ones that no stack accepted, including the
        // first add, when stacks is empty.
        if (isExcluded || !matchFound) {
            NotificationStack stack = new NotificationStack(notification);
            this.stacks.add(stack);
        }

    }

    public void addAll(ArrayList<Notification> notifications) {
        Iterator notificationIterator = notifications.iterator();

        while(notificationIterator.hasNext()) {
            Notification notification = (Notification)notificationIterator.next();
            this.add(notification);
        }

    }

    /**
     * Builds the group and immediately files every notification in the list through add.
     */
    public NotificationGroup(String groupId, String groupImage, ArrayList<ExcludeType> excludeTypes, ArrayList<Notification> notifications) {
        this.groupId = groupId;
        this.groupImage = groupImage;
        this.excludeTypes = excludeTypes;
        this.addAll(notifications);
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupImage() {
        return this.groupImage;
    }

    public ArrayList<NotificationStack> getStacks() {
        return this.stacks;
    }

    public int getCount() {
        return this.count;
    }
}
