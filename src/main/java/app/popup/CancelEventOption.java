/*
 * Builds the OPTION_EVENT_CANCEL popup entry, returning a new PopupOption each time create runs.
 */
package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class CancelEventOption implements OptionFactory {
    public PopupOption create() {
        // The first decoded string is translated through StringUtils, and the other two decoded
        // strings pass through unchanged.
        return new PopupOption(OptionType.OPTION_EVENT_CANCEL, StringUtils.translate(StringDecoder.decode(-211399749340605L)), StringDecoder.decode(-211455583915453L), StringDecoder.decode(-211459878882749L), AppUtils.defaultColor);
    }
}
