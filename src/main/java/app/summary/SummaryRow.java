/*
 * One summary counter view. It inflates its own binding into itself, shows the item's count in the
 * app main color and its label lowercased, and takes the item's int as its view id so the parent
 * can find it again. Setters update the count, label and colors after creation.
 */
package app.summary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valtevel.woworker.utils.AppUtils;

import databinding.SummaryRowBinding;

import strings.StringDecoder;

public class SummaryRow extends LinearLayout {

    private SummaryRowBinding binding;
    private NumberedItem item;
    private Context context;
    private View.OnClickListener clickListener;


    public SummaryRow(Context context, NumberedItem item, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.item = item;
        this.clickListener = clickListener;
        initViews();
    }


    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(LayoutInflater.class);
        binding = SummaryRowBinding.inflate(inflater, this, true);
        setId(item.getId());
        binding.numberText.setTextColor(AppUtils.mainColor);
        binding.numberText.setText(this.item.getName());
        binding.labelText.setText(this.item.getValue().toLowerCase());
        setOnClickListener(clickListener);
    }

    public void setBoxBackground(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // GradientDrawable takes two radii per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. For example, (8, 8, 0, 0, color) rounds only the top corners.
        gradientDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        binding.boxLayout.setBackground(gradientDrawable);
    }

    public void setNumberBoxColor(int color){
        binding.numberText.setTextColor(color);
    }

    public void setNumberBox(int number) {
        binding.numberText.setText(String.valueOf(number));
    }

    public void setTextBox(String text) {
        binding.labelText.setText(text.toLowerCase());
    }

    /**
     * Sets the label text as given, without the lowercasing that setTextBox applies.
     */
    public void setTextBoxColor(String text){
        binding.labelText.setText(text);
    }


}
