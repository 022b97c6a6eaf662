/*
 * Builds the popup entry for OPTION_EVENT_DATE_CANCEL from decoded strings and the shared default
 * color.
 */
package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class CancelEventDateOption implements OptionFactory {
    public PopupOption create() {
        // Only the first decoded value is translated, and the second and third reach PopupOption
        // directly.
        return new PopupOption(OptionType.OPTION_EVENT_DATE_CANCEL, StringUtils.translate(StringDecoder.decode(-210630950194621L)), StringDecoder.decode(-210708259605949L), StringDecoder.decode(-210712554573245L), AppUtils.defaultColor);
    }
}
