/*
 * Renders GenericField rows for the field-selection list. Each bind resets every optional part of
 * the reused row: image card, option-count badge, selection check, price, description and
 * attribute icons, so a recycled row does not keep the previous item's content. Every row root
 * carries its item as the tag and shares one click listener, set at creation, from which the
 * presenter reads the tapped field. setData replaces the list and redraws every row.
 */
package formfield;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;

import strings.StringDecoder;

import databinding.FormFieldItemBinding;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;
import api.parser.StringUtils;
import api.parser.UrlUtils;

import com.valtevel.woworker.utils.AppUtils;

public class FormFieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<GenericField> items;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Tint used for both the options icon and the selected icon.
     */
    private int iconColor;
    /**
     * One listener shared by all rows, attached once per holder in onCreateViewHolder rather than
     * on each bind.
     */
    private View.OnClickListener clickListener;

    public FormFieldAdapter(Context context, ArrayList<GenericField> items, int iconColor, View.OnClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.iconColor = iconColor;
        clickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FieldViewHolder itemHolder = (FieldViewHolder) holder;
        GenericField item = this.items.get(position);
        // Set on every bind because holders are reused for different items.
        itemHolder.setTag(item);

        // Renderizamos la imagen
        if (!TextUtils.isEmpty(item.getImage())) {
            itemHolder.card.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.VISIBLE);
            // Opens a full-screen gallery holding just this one image; context is cast to
            // Activity, so the adapter must be built with an Activity.
            itemHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<MultimediaFile> images = new ArrayList<>();
                    images.add(new MultimediaFile(item.getImage(), AppUtils.getFileName(item.getImage()), false));
                    FullScreenImageGalleryActivity.open((Activity) context, images, itemHolder.image, false, 0, 0);
                }
            });

            if (context != null)
                Glide.with(context.getApplicationContext())
                        .load(UrlUtils.buildUrl(item.getImage(), StringDecoder.decode(-242542557203901L)))
                        .into(itemHolder.image);
        } else {
            itemHolder.card.setVisibility(View.GONE);
            itemHolder.image.setVisibility(View.GONE);
        }

        // Renderizamos el titulo
        itemHolder.title.setText(item.getName());

        // Renderizamos la cantidad de opciones
        if (item.getOptions().size() > 0 && item.getOptions().get(0).getFormGenericService() == null) {
            itemHolder.optionCount.setVisibility(View.VISIBLE);
            if (item.getOptions().size() == 1)
                itemHolder.optionCount.setText(item.getOptions().size() + StringDecoder.decode(-242568327007677L) + StringUtils.translate(StringDecoder.decode(-242576916942269L)));
            else
                itemHolder.optionCount.setText(item.getOptions().size() + StringDecoder.decode(-242606981713341L) + StringUtils.translate(StringDecoder.decode(-242615571647933L)));
            itemHolder.optionsIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            itemHolder.optionsIcon.setVisibility(View.VISIBLE);
        } else {
            itemHolder.optionCount.setVisibility(View.GONE);
            itemHolder.optionsIcon.setVisibility(View.GONE);
        }

        // Marca visual de seleccion
        if (item.isSelected()) {
            itemHolder.selectedIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            itemHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else
            itemHolder.selectedIcon.setVisibility(View.GONE);

        // Mostramos el precio
        if (!TextUtils.isEmpty(item.getPrice())) {
            itemHolder.price.setVisibility(View.VISIBLE);
            // The price is shown after a translated label and a separator.
            itemHolder.price.setText(StringUtils.translate(StringDecoder.decode(-242649931386301L)) + StringDecoder.decode(-242675701190077L) + item.getPrice());
        } else {
            itemHolder.price.setVisibility(View.GONE);
        }

        // Renderizamos la descripcion
        if (!TextUtils.isEmpty(item.getDescription())) {
            itemHolder.description.setVisibility(View.VISIBLE);
            itemHolder.description.setText(item.getDescription());
        } else {
            itemHolder.description.setVisibility(View.GONE);
        }

        // Mostramos los atributos
        if (item.getAttributes().size() > 0) {
            itemHolder.attributes.setVisibility(View.VISIBLE);
            // Las vistas recicladas conservan los iconos del enlace anterior
            itemHolder.attributes.removeAllViews();

            for (TypeTicket ticket : item.getAttributes()) {
                // Each attribute icon is 30dp square, and tapping it shows that attribute's
                // description in a short toast.
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(DeviceInfo.dpToPx(30), DeviceInfo.dpToPx(30)));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, ticket.getDescription(), Toast.LENGTH_SHORT).show();
                    }
                });
                itemHolder.attributes.addView(imageView);

                if (context != null)
                    Glide.with(context.getApplicationContext())
                    .load(ticket.getIcon())
                    .into(imageView);
            }
        } else
            itemHolder.attributes.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FormFieldItemBinding holderBinding = FormFieldItemBinding.inflate(inflater, parent, false);
        // The listener sits on the row root; the image has its own listener, so a tap on the image
        // opens the gallery instead of selecting the row.
        holderBinding.getRoot().setOnClickListener(clickListener);
        return new FieldViewHolder(holderBinding);
    }

    public void setData(ArrayList<GenericField> items) {
        this.items = items;
        // The list reference is stored as is, and notifyDataSetChanged rebinds every row.
        notifyDataSetChanged();
    }

    public ArrayList<GenericField> getItems() {
        // Returns the live list the adapter shows, which the presenter iterates to select,
        // deselect or filter.
        return this.items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FieldViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        CardView card;
        ImageView image;
        TextView title;
        TextView optionCount;
        TextView price;
        TextView description;
        LinearLayout attributes;
        ImageView selectedIcon;
        ImageView optionsIcon;

        public FieldViewHolder(FormFieldItemBinding rowBinding) {
            super(rowBinding.getRoot());
            rootView = rowBinding.getRoot();
            card = rowBinding.card;
            image = rowBinding.image;
            title = rowBinding.title;
            optionCount = rowBinding.optionCount;
            price = rowBinding.price;
            description = rowBinding.description;
            attributes = rowBinding.attributes;
            selectedIcon = rowBinding.selectedIcon;
            optionsIcon = rowBinding.optionsIcon;
        }

        /**
         * Tagging the root means the shared click listener's View argument carries the item.
         */
        public void setTag(Object tag) {
            rootView.setTag(tag);
        }
    }


}
