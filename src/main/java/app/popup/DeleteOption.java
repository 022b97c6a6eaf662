/*
 * Builds the delete popup entry, which PopupOptionRegistry registers under two option types.
 */
package app.popup;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.PopupOption;

import api.parser.StringUtils;
import strings.StringDecoder;

public class DeleteOption implements OptionFactory {
    public PopupOption create() {
        // Uses the R.color.survey_finished resource id instead of AppUtils.defaultColor, and its
        // type is always OPTION_DELETE.
        return new PopupOption(OptionType.OPTION_DELETE, StringUtils.translate(StringDecoder.decode(-210343187385789L)), StringDecoder.decode(-210373252156861L), StringDecoder.decode(-210377547124157L), R.color.survey_finished);
    }
}
