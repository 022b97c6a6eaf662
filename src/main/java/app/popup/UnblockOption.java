package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class UnblockOption implements OptionFactory {
    public PopupOption create() {
        // Counterpart of BlockOption, with the same five-argument layout and default color.
        return new PopupOption(OptionType.OPTION_UNBLOCK, StringUtils.translate(StringDecoder.decode(-210918713003453L)), StringDecoder.decode(-210953072741821L), StringDecoder.decode(-210957367709117L), AppUtils.defaultColor);
    }
}
