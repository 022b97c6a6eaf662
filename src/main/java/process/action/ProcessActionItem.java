/*
 * Serializable value for one process action, holding an id, type, code, sort order, label, an
 * optional detail and a fallback name. getDisplayName picks the detail's name whenever the action
 * code is not -1, so any other code needs a non-null detail.
 */
package process.action;

import com.valtevel.woworker.beans.ProcessActionDetail;

import java.io.Serializable;

import static strings.StringDecoder.decode;

public class ProcessActionItem implements Serializable {
    public static final String LOG_TAG_KEY = decode(-566743868575165L);
    private final String itemId;
    private final String actionType;
    private final int actionCode;
    private final int sortOrder;
    private final String actionLabel;
    /**
     * Serialized with the item, so its class must be Serializable whenever a value is set.
     */
    private ProcessActionDetail actionDetail;
    private final String fallbackName;

    public ProcessActionItem(String itemId, String actionType, int actionCode, int sortOrder,
                             String actionLabel, ProcessActionDetail actionDetail, String fallbackName) {
        this.itemId = itemId;
        this.actionType = actionType;
        this.actionCode = actionCode;
        this.sortOrder = sortOrder;
        this.actionLabel = actionLabel;
        this.actionDetail = actionDetail;
        this.fallbackName = fallbackName;
    }

    public String getDisplayName() {
        String name = this.fallbackName;
        int code = getActionCode();
        // For example, code 3 returns the detail's name and code -1 returns fallbackName.
        if (code != -1)
            name = this.actionDetail.getName();

        return name;
    }

    public String getActionType() {
        return actionType;
    }

    public ProcessActionDetail getActionDetail() {
        return actionDetail;
    }

    public String getItemId() {
        return itemId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getActionCode() {
        return actionCode;
    }
}
