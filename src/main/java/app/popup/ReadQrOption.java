package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class ReadQrOption implements OptionFactory {
    public PopupOption create() {
        // Typed OPTION_READ_QR, distinct from OPTION_EVENT_SHOW_QR. It uses the default color.
        return new PopupOption(OptionType.OPTION_READ_QR, StringUtils.translate(StringDecoder.decode(-210716849540541L)), StringDecoder.decode(-210751209278909L), StringDecoder.decode(-210755504246205L), AppUtils.defaultColor);
    }
}
