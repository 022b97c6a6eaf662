package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class ReadUserCardOption implements OptionFactory {
    public PopupOption create() {
        // Typed OPTION_EVENT_READ_USER_CARD, in the same five-argument layout with
        // AppUtils.defaultColor.
        return new PopupOption(OptionType.OPTION_EVENT_READ_USER_CARD, StringUtils.translate(StringDecoder.decode(-210991727447485L)), StringDecoder.decode(-211081921760701L), StringDecoder.decode(-211086216727997L), AppUtils.defaultColor);
    }
}
