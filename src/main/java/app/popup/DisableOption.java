/*
 * Builds the OPTION_DISABLE popup entry, with coloring that differs from the default-colored
 * factories.
 */
package app.popup;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.PopupOption;

import api.parser.StringUtils;
import strings.StringDecoder;

public class DisableOption implements OptionFactory {
    public PopupOption create() {
        // Passes R.color.survey_finished, a color resource id, where most factories here pass
        // AppUtils.defaultColor.
        return new PopupOption(OptionType.OPTION_DISABLE, StringUtils.translate(StringDecoder.decode(-210759799213501L)), StringDecoder.decode(-210798453919165L), StringDecoder.decode(-210802748886461L), R.color.survey_finished);
    }
}
