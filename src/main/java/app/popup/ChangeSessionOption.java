/*
 * Builds the OPTION_CHANGE_SESSION popup entry with the same constructor shape as the add- and
 * close-session options.
 */
package app.popup;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class ChangeSessionOption implements OptionFactory {
    public PopupOption create() {
        // The drawable resource id becomes a string through String.valueOf, and the number 28 and
        // the last decoded string are passed as is.
        return new PopupOption(OptionType.OPTION_CHANGE_SESSION, StringUtils.translate(StringDecoder.decode(-210562230717885L)), String.valueOf(R.drawable.menucell_icon_change_user), AppUtils.defaultColor, 28, StringDecoder.decode(-210626655227325L));
    }
}
