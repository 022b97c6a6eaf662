/*
 * Builds the popup entry for OPTION_ANSWER from three decoded strings and AppUtils.defaultColor.
 */
package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class AnswerOption implements OptionFactory {
    public PopupOption create() {
        // Only the first decoded string is routed through StringUtils.translate before
        // construction.
        return new PopupOption(OptionType.OPTION_ANSWER, StringUtils.translate(StringDecoder.decode(-211292375158205L)), StringDecoder.decode(-211322439929277L), StringDecoder.decode(-211326734896573L), AppUtils.defaultColor);
    }
}
