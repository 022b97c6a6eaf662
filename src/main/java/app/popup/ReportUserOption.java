package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;

public class ReportUserOption implements OptionFactory {
    @Override
    public PopupOption create() {
        // The only factory with a literal title key. Both middle fields are empty strings.
        return new PopupOption(OptionType.OPTION_REPORT_USER, StringUtils.translate("REPORT"), "", "", AppUtils.defaultColor);
    }
}
