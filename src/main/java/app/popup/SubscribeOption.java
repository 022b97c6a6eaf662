package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class SubscribeOption implements OptionFactory {
    public PopupOption create() {
        // Five-argument form: a translated title, two decoded strings and the default color.
        return new PopupOption(OptionType.OPTION_SUBSCRIBE, StringUtils.translate(StringDecoder.decode(-210867173395901L)), StringDecoder.decode(-210910123068861L), StringDecoder.decode(-210914418036157L), AppUtils.defaultColor);
    }
}
