/*
 * Renders one expense card from an ExpenseItemBinding: a check icon, a header with category icon,
 * a styled description and a status badge, an attachments area with an image list and document
 * rows, and a formatted total. bind rebuilds all of it for a recycled holder. updateCheck redraws
 * only the icon, so a tap doesn't rebuild the attachments.
 */
package app.expenses.ui;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.DocumentExpense;
import com.valtevel.woworker.beans.Expense;
import com.valtevel.woworker.beans.ImageSize;
import com.valtevel.woworker.customviews.media_view.MediaListView;
import com.valtevel.woworker.customviews.wall.items.HeaderItemWall;
import com.valtevel.woworker.utils.AppUtils;

import documents.DocumentView;

import strings.StringDecoder;

import databinding.ExpenseItemBinding;

import java.util.ArrayList;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import api.parser.StringUtils;

public class ExpenseViewHolder extends RecyclerView.ViewHolder {

    private final ExpenseItemBinding binding;

    public ExpenseViewHolder(ExpenseItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

        // Applied once at construction: no left padding and 12dp on the other sides of the content
        // root.
        this.binding.content.getRoot().setPadding( 0,
                                       DeviceInfo.dpToPx(12),
                                       DeviceInfo.dpToPx(12),
                                       DeviceInfo.dpToPx(12));
    }

    private void updateCheckIcon(Expense expense) {
        if(expense.isCheck()) {
            binding.checkIcon.setImageDrawable(ResourcesCompat.getDrawable(
                    binding.getRoot().getResources(),
                    R.drawable.exp_icon_check_enabled, null));
        }else{
            binding.checkIcon.setImageDrawable(ResourcesCompat.getDrawable(
                    binding.getRoot().getResources(),
                    R.drawable.exp_icon_check_disabled, null));
        }
    }

    /**
     * Builds the total as a translated label, a separator, then either a fixed placeholder or the
     * amount followed by the currency symbol when a currency is set.
     */
    private String formatTotal(Expense expense){
        StringBuilder builder = new StringBuilder();
        builder.append(StringUtils.translate(StringDecoder.decode(-257291474898365L)));
        builder.append(StringDecoder.decode(-257321539669437L));
        // A zero total is shown as the placeholder, and no currency symbol is added in that case.
        if(expense.getTotalCurrency() == 0)
            builder.append(StringDecoder.decode(-257334424571325L));
        else{
            builder.append(expense.getTotalCurrency());
            if(expense.getCurrency() != null)
                builder.append(expense.getCurrency().getSymbol());
        }

        return builder.toString();
    }

    private void addDocuments(ArrayList<DocumentExpense> documents){
        for(DocumentExpense doc : documents) {
            DocumentView view = new DocumentView(itemView.getContext());
            // Takes the part of the URL after the last separator; if the separator is absent,
            // lastIndexOf returns -1 and the whole URL is used.
            String docName = doc.getUrl().substring(doc.getUrl().lastIndexOf(StringDecoder.decode(-257785396137405L)) + 1);
            docName = docName.toLowerCase();

            view.setDocument(doc.getUrl(),
                    AppUtils.formatText(StringDecoder.decode(-257793986071997L), docName),
                    doc.getTitle(), false);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
            // An 8dp top margin spaces each stacked attachment from the one above.
            params.setMargins(0, DeviceInfo.dpToPx(8), 0, 0);
            view.setLayoutParams(params);


            binding.content.attachments.addView(view);
        }
    }

    private String getCategoryIcon(Expense expense){
        // Fallback icon, used only when the expense has no category.
        String defaultIcon = StringDecoder.decode(-257343014505917L);
        if(expense.getCategory() != null)
            defaultIcon = expense.getCategory().getIcon();

        return defaultIcon;

    }

    private void addImages(ArrayList<ImageSize> images){
        // An empty list adds nothing; otherwise a single MediaListView holds all the images.
        if(!images.isEmpty()){
            MediaListView imageListView = new MediaListView(itemView.getContext());


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DeviceInfo.dpToPx(8), 0, 0);
            imageListView.setLayoutParams(params);


            imageListView.setMedias(images);
            binding.content.attachments.addView(imageListView);
        }
    }

    private int getStatusColor(Expense expense){
        // The colour is looked up by name: a fixed prefix joined to the status value.
        return DeviceInfo.getColorByName(binding.getRoot().getContext(),
                StringDecoder.decode(-257347309473213L) +
                        expense.getStatus());
    }

    private String getStatusInitial(Expense expense){
        // Takes the first character of the translated status text and upper-cases it;
        // substring(0,1) throws if the translation is empty.
        return StringUtils.translate(StringDecoder.decode(-257416028949949L) +
                expense.getStatus()).substring(0,1).toUpperCase();
    }

    // Bold coloured cost center and category, followed by a smaller date
    private SpannableString buildDescription(Expense expense){
        // The builder's length marks where the bold, coloured part ends and the smaller date part
        // begins.
        StringBuilder builder = new StringBuilder();
        if(expense.getCostcenter() != null){
            builder.append(expense.getCostcenter().getCode());
        }else{
            builder.append(StringUtils.translate(StringDecoder.decode(-257484748426685L)));
        }
        builder.append(StringDecoder.decode(-257570647772605L));

        if(expense.getCategory() != null){
            builder.append(expense.getCategory().getName());
        }else{
            builder.append(StringUtils.translate(StringDecoder.decode(-257587827641789L)));
        }

        String date;
        // A null or empty date gets a translated placeholder; otherwise a pattern with a
        // translated middle part is passed to DateUtils.formatDate.
        if(TextUtils.isEmpty(expense.getDate()))
            date = StringUtils.translate(StringDecoder.decode(-257660842085821L));
        else{
            String reverse = StringDecoder.decode(-257716676660669L) + StringUtils.translate(StringDecoder.decode(-257738151497149L)) + StringDecoder.decode(-257751036399037L);
            date = DateUtils.formatDate(expense.getDate(),
                    reverse);
        }

        SpannableString span = new SpannableString(builder + StringDecoder.decode(-257776806202813L) + date);
        // The colour and bold spans cover [0, builder.length()); if that part is 10 characters,
        // indexes 0–9 are styled.
        span.setSpan(new ForegroundColorSpan(binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_1)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Everything from builder.length() to the end, meaning the separator and the date, is
        // drawn at 80% size.
        span.setSpan(new RelativeSizeSpan(0.8f), builder.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    public void bind(Expense expense) {
        updateCheckIcon(expense);
        bindHeader(expense);
        // The attachments are cleared first because a recycled holder still has the previous
        // expense's views; otherwise they would pile up.
        binding.content.attachments.removeAllViews();
        addImages(expense.getImages());
        addDocuments(expense.getDocuments());
        binding.content.total.setText(formatTotal(expense));

    }

    private void bindHeader(Expense expense) {
        binding.content.header.setHeader(
                new HeaderItemWall.HeaderItem(getCategoryIcon(expense),
                        buildDescription(expense),
                        getStatusInitial(expense),
                        getStatusColor(expense))
        );
    }

    public void updateCheck(Expense expense) {
        updateCheckIcon(expense);
    }
}
