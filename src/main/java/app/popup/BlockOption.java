/*
 * Builds the OPTION_BLOCK popup entry, and PopupOptionRegistry calls create once per lookup.
 */
package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class BlockOption implements OptionFactory {
    public PopupOption create() {
        // The first decoded string goes through StringUtils.translate, and the remaining two are
        // passed as decoded.
        return new PopupOption(OptionType.OPTION_BLOCK, StringUtils.translate(StringDecoder.decode(-210476331371965L)), StringDecoder.decode(-210553640783293L), StringDecoder.decode(-210557935750589L), AppUtils.defaultColor);
    }
}
