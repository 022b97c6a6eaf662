/*
 * Builds the popup entry for OPTION_MUTE, created anew on every registry lookup.
 */
package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class MuteOption implements OptionFactory {
    public PopupOption create() {
        // The first decoded string is translated, and the second and third are handed to
        // PopupOption unchanged.
        return new PopupOption(OptionType.OPTION_MUTE, StringUtils.translate(StringDecoder.decode(-210961662676413L)), StringDecoder.decode(-210983137512893L), StringDecoder.decode(-210987432480189L), AppUtils.defaultColor);
    }
}
