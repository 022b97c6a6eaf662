package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class UnmuteOption implements OptionFactory {
    public PopupOption create() {
        // Counterpart of MuteOption, with the same five-argument layout and AppUtils.defaultColor.
        return new PopupOption(OptionType.OPTION_UNMUTE, StringUtils.translate(StringDecoder.decode(-210807043853757L)), StringDecoder.decode(-210858583461309L), StringDecoder.decode(-210862878428605L), AppUtils.defaultColor);
    }
}
