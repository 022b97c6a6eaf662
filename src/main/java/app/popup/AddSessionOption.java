/*
 * Builds the OPTION_ADD_SESSION popup entry with the PopupOption constructor that takes a drawable
 * id, a color, a number and a trailing string.
 */
package app.popup;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class AddSessionOption implements OptionFactory {
    public PopupOption create() {
        // String.valueOf turns the int drawable resource id into its decimal text, and 28 is
        // passed unchanged.
        return new PopupOption(OptionType.OPTION_ADD_SESSION, StringUtils.translate(StringDecoder.decode(-210287352810941L)), String.valueOf(R.drawable.menucell_icon_add_user), AppUtils.defaultColor, 28, StringDecoder.decode(-210338892418493L));
    }
}
