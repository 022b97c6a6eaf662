/*
 * Renders one signature row. The title joins the signature text with its formatted creation date,
 * and three separate status checks decide whether the sign button, the attached documents or a
 * hint are shown. The adapter calls bind for every row it binds, passing one listener for document
 * taps and one for the sign button. Bind sets every view it touches, so a recycled holder keeps
 * nothing visible from its previous row.
 */
package app.signatures;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.Signature;

import strings.StringDecoder;

import databinding.SignatureItemBinding;

import api.parser.Strings;
import api.parser.DateUtils;

import app.ui.document.DocumentTicketView;

public class SignatureViewHolder extends RecyclerView.ViewHolder {

    /**
     * Generated layout binding kept for the holder's lifetime; itemView is its root, passed to
     * super in the constructor.
     */
    private final SignatureItemBinding binding;

    public SignatureViewHolder(SignatureItemBinding itemBinding) {
        super(itemBinding.getRoot());
        this.binding = itemBinding;
    }

    /**
     * Status is compared with equals on the signature's own value in all three helpers, so
     * getStatus must be non-null here. Status "0" shows the sign button and hides documents, while
     * status "1" with no documents shows the hint.
     */
    public void bind(Signature signature, View.OnClickListener docsListener, View.OnClickListener actionListener){
        SpannableString text = buildSignatureText(signature.getText(), DateUtils.formatDate(signature.getCreatedAt()));
        binding.titleText.setText(text);
        bindPendingHint(signature);
        bindActionButton(signature, actionListener);
        bindDocuments(signature, docsListener);
    }

    private void bindActionButton(Signature signature, View.OnClickListener actionListener){
        // Only status "0" gets a visible, tinted sign button; every other value hides it, so a
        // recycled row of another status never shows the button.
        if(signature.getStatus().equals(String.valueOf(0))){
            binding.signButton.setVisibility(View.VISIBLE);
            int color = binding.getRoot()
                    .getContext()
                    .getResources()
                    .getColor(R.color.profile_signature_1);
            binding.signButton.setColorButton(color);
            binding.signButton.setText(Strings.translate(StringDecoder.decode(-299936205180349L)));
            binding.signButton.setOnButtonClickListener(actionListener);
        } else {
            binding.signButton.setVisibility(View.GONE);
        }
    }

    private void bindDocuments(Signature signature, View.OnClickListener docsListener){
        // Children are cleared first because the holder is reused; without this a recycled row
        // would pile up ticket views from earlier rows.
        binding.documentsLayout.removeAllViews();
        if(!signature.getDocuments().isEmpty() && !signature.getStatus().equals(String.valueOf(0))) {
            binding.documentsLayout.setVisibility(View.VISIBLE);
            for (DocumentTicket document : signature.getDocuments()) {
                LinearLayout documentTicketView = new DocumentTicketView(itemView.getContext(), document, null);
                // The tag carries the document so the one shared click listener can tell which
                // ticket was tapped; the adapter casts getTag back to DocumentTicket.
                documentTicketView.setTag(document);
                documentTicketView.setOnClickListener(docsListener);
                binding.documentsLayout.addView(documentTicketView);
            }
        } else {
            binding.documentsLayout.setVisibility(View.GONE);
        }
    }

    private SpannableString buildSignatureText(String name, String time){
        String content = name + StringDecoder.decode(-299974859886013L) + time;
        SpannableString spannable = new SpannableString(content);
        // Spans index the joined string. For a name of 5 characters, bold and black cover 0..5,
        // while the smaller size and the colour cover 5 to the end, which takes in the separator
        // and the date.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new RelativeSizeSpan(0.8f),
                name.length(),
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                itemView.getContext()
                        .getResources()
                        .getColor(R.color.text_color_skill_validations)
        );
        spannable.setSpan(
                colorSpan,
                name.length(),
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void bindPendingHint(Signature signature){
        // The hint appears only for status "1" with no documents; status "1" with documents shows
        // the ticket list instead.
        if(signature.getStatus().equals(String.valueOf(1)) && signature.getDocuments().isEmpty()){
            binding.hintText.setVisibility(View.VISIBLE);
            binding.hintText.setText(Strings.translate(StringDecoder.decode(-299815946096061L)));
        } else {
            binding.hintText.setVisibility(View.GONE);
        }
    }

    public View getRootView(){
        return itemView;
    }
}
