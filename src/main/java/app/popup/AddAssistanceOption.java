/*
 * Builds the popup entry for OPTION_EVENT_ADD_ASSISTANCE, and PopupOptionRegistry returns a newly
 * built one on each lookup of that type.
 */
package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class AddAssistanceOption implements OptionFactory {
    public PopupOption create() {
        // Only the first decoded string passes through StringUtils.translate, and the other two go
        // to PopupOption as decoded.
        return new PopupOption(OptionType.OPTION_EVENT_ADD_ASSISTANCE, StringUtils.translate(StringDecoder.decode(-211176411041213L)), StringDecoder.decode(-211253720452541L), StringDecoder.decode(-211258015419837L), AppUtils.defaultColor);
    }
}
