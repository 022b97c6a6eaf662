package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class SilenceOption implements OptionFactory {
    public PopupOption create() {
        // Typed OPTION_SILENCE, separate from OPTION_MUTE, which MuteOption builds.
        return new PopupOption(OptionType.OPTION_SILENCE, StringUtils.translate(StringDecoder.decode(-210381842091453L)), StringDecoder.decode(-210467741437373L), StringDecoder.decode(-210472036404669L), AppUtils.defaultColor);
    }
}
