package app.popup;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.StringUtils;
import strings.StringDecoder;

public class ReportOption implements OptionFactory {
    public PopupOption create() {
        // Typed OPTION_REPORT. OPTION_REPORT_USER has its own factory, ReportUserOption.
        return new PopupOption(OptionType.OPTION_REPORT, StringUtils.translate(StringDecoder.decode(-210184273595837L)), StringDecoder.decode(-210278762876349L), StringDecoder.decode(-210283057843645L), AppUtils.defaultColor);
    }
}
