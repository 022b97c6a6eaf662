package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class ShowQrOption implements OptionFactory {
    public PopupOption create() {
        // Typed OPTION_EVENT_SHOW_QR, which is separate from OPTION_READ_QR built by ReadQrOption.
        return new PopupOption(OptionType.OPTION_EVENT_SHOW_QR, StringUtils.translate(StringDecoder.decode(-211331029863869L)), StringDecoder.decode(-211391159406013L), StringDecoder.decode(-211395454373309L), AppUtils.defaultColor);
    }
}
