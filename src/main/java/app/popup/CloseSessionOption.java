/*
 * Builds the OPTION_CLOSE_SESSION popup entry using a drawable id, the default color, 28 and a
 * decoded string.
 */
package app.popup;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class CloseSessionOption implements OptionFactory {
    public PopupOption create() {
        // Only the first decoded string is translated, and R.drawable.tab_icon_logout is passed as
        // its decimal string form.
        return new PopupOption(OptionType.OPTION_CLOSE_SESSION, StringUtils.translate(StringDecoder.decode(-210158503792061L)), String.valueOf(R.drawable.tab_icon_logout), AppUtils.defaultColor, 28, StringDecoder.decode(-210179978628541L));
    }
}
