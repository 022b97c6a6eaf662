/*
 * Builds the popup entry for OPTION_EVENT_DATE_DELETE from decoded strings and
 * AppUtils.defaultColor.
 */
package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class DeleteEventDateOption implements OptionFactory {
    public PopupOption create() {
        // The translate call applies to the first decoded string only, and the other two are used
        // as decoded.
        return new PopupOption(OptionType.OPTION_EVENT_DATE_DELETE, StringUtils.translate(StringDecoder.decode(-211090511695293L)), StringDecoder.decode(-211167821106621L), StringDecoder.decode(-211172116073917L), AppUtils.defaultColor);
    }
}
