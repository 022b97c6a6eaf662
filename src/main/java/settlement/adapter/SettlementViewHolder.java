/*
 * Binds one settlement row in a RecyclerView list: a header with a title, a status initial and a
 * status colour, a row of coloured banners, and a multi-line summary. bind drives the helpers in
 * sequence, and the view binding is the only state, reused across every settlement the holder
 * shows.
 */
package settlement.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Amounts;
import com.valtevel.woworker.beans.BannerExpense;
import com.valtevel.woworker.beans.Settlement;
import com.valtevel.woworker.customviews.BannerStyle;
import com.valtevel.woworker.customviews.wall.items.HeaderItemWall;
import com.valtevel.woworker.utils.AppUtils;

import databinding.SettlementItemBinding;
import bindings.SettlementItemContext;

import java.text.DecimalFormat;
import java.util.ArrayList;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import api.parser.StringUtils;

import strings.StringDecoder;

import ui.widgets.ColoredLabelLayout;

public class SettlementViewHolder extends RecyclerView.ViewHolder {
    private final SettlementItemBinding binding;

    /**
     * Accepts a wrapper and takes the binding it carries, matching the other constructor's result.
     */
    public SettlementViewHolder(SettlementItemContext context) {
        super(context.getRoot());
        this.binding = context.binding;
    }

    public SettlementViewHolder(SettlementItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Settlement settlement, boolean isApprover) {
        bindHeader(settlement);
        // Holders are recycled, so banners from the previous settlement are cleared before new
        // ones are added.
        binding.banners.removeAllViews();
        addBanners(settlement.getBanners());
        binding.summary.setText(buildSummaryText(settlement, isApprover));
    }

    /**
     * Each banner becomes a label whose background and text colours are chosen by its severity.
     */
    private void addBanners(ArrayList<BannerExpense> banners) {
        for (BannerExpense banner : banners) {
            ColoredLabelLayout coloredLabel = new ColoredLabelLayout(binding.getRoot().getContext());
            coloredLabel.setLabelColors(
                    banner.getText(),
                    BannerStyle.getBackgroundColor(banner.getSeverity()),
                    BannerStyle.getTextColor(banner.getSeverity())
            );
            binding.banners.addView(coloredLabel);
        }
    }

    /**
     * Joins translated labels with the user name, the approved, rejected and pending counts, and
     * one line per currency total formatted with the decoded pattern plus the currency symbol.
     * Approvers skip the status line, which non-approvers get by translating a key built from the
     * status.
     */
    private SpannableString buildSummaryText(Settlement settlement, boolean isApprover) {
        StringBuilder summary = new StringBuilder();
        summary.append(StringUtils.translate(StringDecoder.decode(-254955012689341L))).append(StringDecoder.decode(-254976487525821L));
        summary.append(settlement.getUser().getName());
        if(!isApprover) {
            summary.append(StringDecoder.decode(-254989372427709L));
            summary.append(StringUtils.translate(StringDecoder.decode(-254997962362301L)));
            summary.append(StringDecoder.decode(-255023732166077L));
            summary.append(StringUtils.translate(StringDecoder.decode(-255036617067965L)+settlement.getStatus()));
        }
        summary.append(StringDecoder.decode(-255118221446589L));
        summary.append(StringUtils.translate(StringDecoder.decode(-255126811381181L)));
        summary.append(StringDecoder.decode(-255234185563581L));
        summary.append(settlement.getApprovedExpensesCount());
        summary.append(StringDecoder.decode(-255247070465469L));
        summary.append(StringUtils.translate(StringDecoder.decode(-255255660400061L)));
        summary.append(StringDecoder.decode(-255363034582461L));
        summary.append(settlement.getRejectedExpensesCount());
        summary.append(StringDecoder.decode(-255375919484349L));
        summary.append(StringUtils.translate(StringDecoder.decode(-255384509418941L)));
        summary.append(StringDecoder.decode(-255487588634045L));
        summary.append(settlement.getPendingExpensesCount());
        DecimalFormat formatter = new DecimalFormat(StringDecoder.decode(-255500473535933L));
        for (Amounts amounts : settlement.getTotal()) {
            summary.append(StringDecoder.decode(-255521948372413L));
            summary.append(StringUtils.translate(StringDecoder.decode(-255530538307005L)));
            summary.append(StringDecoder.decode(-255560603078077L));
            summary.append(formatter.format(amounts.getTotalCurrency()));
            summary.append(StringDecoder.decode(-255573487979965L));
            summary.append(amounts.getCurrency().getSymbol());
        }
        // Converts the assembled text into a styled string for the summary view.
        return AppUtils.toSpannable(summary);
    }

    private void bindHeader(Settlement settlement) {
        HeaderItemWall.HeaderItem header = new HeaderItemWall.HeaderItem(
                StringDecoder.decode(-255582077914557L),
                buildTitle(settlement),
                getStatusLetter(settlement),
                getStatusColor(settlement)
        );
        binding.header.setHeader(header);
    }

    /**
     * Resolves a colour resource whose name is a decoded prefix followed by the status, so each
     * status value needs a matching colour.
     */
    private int getStatusColor(Settlement settlement) {
        return DeviceInfo.getColorByName(
                binding.getRoot().getContext(),
                StringDecoder.decode(-255586372881853L)+settlement.getStatus()
        );
    }

    /**
     * Uses the first character of the translated status, upper-cased, as the header initial.
     */
    private String getStatusLetter(Settlement settlement) {
        String name = StringUtils.translate(StringDecoder.decode(-255667977260477L) + settlement.getStatus());
        return name.substring(0, 1).toUpperCase();
    }

    /**
     * Uses a decoded fallback when the name is null, then appends the date range. The name part is
     * coloured and bold, and everything after it is drawn at the small text size; for a name of
     * four characters the first two spans cover 0 to 4 and the size span covers 4 to the end.
     */
    private SpannableString buildTitle(Settlement settlement) {

        String name = settlement.getName();
        if (name == null) {
            name = StringDecoder.decode(-255749581639101L);
        }

        String dates = DateUtils.formatDate(settlement.getDateFrom(), StringDecoder.decode(-255758171573693L)) + StringDecoder.decode(-255805416213949L) + DateUtils.formatDate(
                settlement.getDateTo(),
                StringDecoder.decode(-255822596083133L)
        );

        SpannableString title = new SpannableString(name + StringDecoder.decode(-255869840723389L) + dates);
        title.setSpan(
                new ForegroundColorSpan(
                        binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1)
                ),
                0,
                name.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        title.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                name.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        title.setSpan(new AbsoluteSizeSpan(
                binding.getRoot().getContext().getResources().getDimensionPixelSize(R.dimen.text_mini)),
                name.length(),
                title.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return title;
    }
}
