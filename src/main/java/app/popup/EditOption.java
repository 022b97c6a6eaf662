/*
 * Builds the OPTION_EDIT popup entry from three decoded strings and the default color.
 */
package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class EditOption implements OptionFactory {
    public PopupOption create() {
        // Only the first decoded string passes through StringUtils.translate before PopupOption is
        // constructed.
        return new PopupOption(OptionType.OPTION_EDIT, StringUtils.translate(StringDecoder.decode(-211262310387133L)), StringDecoder.decode(-211283785223613L), StringDecoder.decode(-211288080190909L), AppUtils.defaultColor);
    }
}
