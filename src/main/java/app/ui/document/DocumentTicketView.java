/*
 * Row view for one document ticket. It inflates the item layout and shows the document's name. It
 * loads a thumbnail chosen by the URL's file extension with Glide and falls back to a generic
 * document icon. A grey-tinted confidential icon appears when the confidential flag is 1, and
 * clicks report the document to the TicketActionListener.
 */
package app.ui.document;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.utils.AppUtils;

import com.bumptech.glide.Glide;
import databinding.ItemDocumentBinding;
import strings.StringDecoder;
import ticket.TicketActionListener;

public class DocumentTicketView extends LinearLayout {

    private DocumentTicket document;
    private TicketActionListener listener;
    ViewHolder holder;

    public DocumentTicketView(Context context, DocumentTicket document, TicketActionListener listener) {
        super(context);
        this.document = document;
        this.listener = listener;
        bindView();
    }

    private void bindView() {

        final ItemDocumentBinding binding = ItemDocumentBinding
            .inflate((LayoutInflater) getContext().getSystemService(LayoutInflater.class), this, true);

        holder = new ViewHolder(binding);

        if (getContext() != null) {
            // The extension is the lower-cased text after the last fixed separator in the URL;
            // with no separator, lastIndexOf gives -1, so the whole URL is used.
            final String extension = document.getUrl()
                .substring(document.getUrl().lastIndexOf(StringDecoder.decode(-220449245433277L)) + 1).toLowerCase();

            // The extension fills a fixed template to form the thumbnail address; a failed load
            // shows the generic document drawable instead.
            Glide
                .with(getContext().getApplicationContext())
                .load(AppUtils.formatText(StringDecoder.decode(-220457835367869L), extension))
                .error(getContext().getResources().getDrawable(R.drawable.wallcell_icon_document))
                .into(holder.thumbnail);
        }

        holder.title.setText(document.getName());

        if (document.getConfidential() == 1) {
            holder.confidentialIcon.setVisibility(View.VISIBLE);
            holder.confidentialIcon.setColorFilter(
                getResources().getColor(R.color.Grey_500),
                PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.confidentialIcon.setVisibility(View.GONE);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The document captured at construction is passed, so each row reports its own
                // ticket.
                listener.onDocumentPicked(document);
            }
        });
    }

    /**
     * Copies the three bound child views into fields so bindView reaches them by name.
     */
    public static class ViewHolder {

        ImageView thumbnail;

        TextView title;

        ImageView confidentialIcon;

        public ViewHolder(ItemDocumentBinding binding) {
            thumbnail = binding.icon;
            title = binding.name;
            confidentialIcon = binding.confidentialIcon;
        }
    }
}
