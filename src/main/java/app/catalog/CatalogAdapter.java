/*
 * Binds catalog products to card rows showing an image sized to the screen width, the value in the
 * current coin, the title and a category badge. The constructor or setData supplies the coin and
 * products, and setData triggers a full rebind. Every row is tagged with its product and shares
 * one click listener, so the listener can read the clicked product from the view's tag.
 */
package app.catalog;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.utils.AppUtils;

import strings.StringDecoder;
import databinding.CatalogItemBinding;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.util.screen.DisplayUtils;
import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;

public class CatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final Activity activity;
    /**
     * Coin used for every row's icon and unit name; setData replaces it together with the product
     * list.
     */
    private Coin coin;
    private ArrayList<ProductCatalog> products;
    private View.OnClickListener clickListener;

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout container;
        ImageView coinIcon;
        TextView value;
        TextView title;
        FrameLayout background;
        ImageView categoryIcon;
        TextView categoryName;

        private final View itemView;

        public ProductViewHolder(CatalogItemBinding binding) {
            super(binding.getRoot());
            itemView = binding.getRoot();
            image = binding.productImage;
            container = binding.valueContainer;
            coinIcon = binding.coinIcon;
            value = binding.valueText;
            title = binding.titleText;
            background = binding.categoryBackground;
            categoryIcon = binding.categoryIcon;
            categoryName = binding.categoryName;
        }

        /**
         * Stores the bound product on the row's root view, which is the view handed to the shared
         * click listener.
         */
        public void setTag(Object tag) {
            itemView.setTag(tag);
        }
    }

    public CatalogAdapter(Activity activity, Coin coin, ArrayList<ProductCatalog> products, View.OnClickListener listener) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.coin = coin;
        this.products = products;
        this.clickListener = listener;
    }

    /**
     * Swaps coin and products together and rebinds every row; nothing is diffed, so any change
     * redraws the whole list.
     */
    public void setData(Coin newCoin, ArrayList<ProductCatalog> newProducts) {
        this.coin = newCoin;
        this.products = newProducts;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProductViewHolder holder = (ProductViewHolder) viewHolder;
        ProductCatalog product = products.get(position);
        holder.setTag(product);
        if (activity != null) {
            Glide.with(activity.getApplicationContext())
                    .load(product.getImage())
                    .into(holder.image);
            // With a 1080 px screen and 40 dp at density 3 (120 px), the width passed on is 960,
            // and the 16:9 ratio gives a 540 px image height.
            int width = DisplayUtils.getScreenWidth(activity);
            // image height follows a 16:9 ratio of the available width
            int h = AppUtils.getHeightForRatio(width - DeviceInfo.dpToPx(40), 16, 9);
            holder.image.getLayoutParams().height = h;
            Glide.with(activity.getApplicationContext())
                    .load(coin.getCoinIcon())
                    .into(holder.coinIcon);
            // A value of exactly 1 prints the raw number with the singular coin name; any other
            // value is formatted with the device locale's grouping, so 1500 shows as 1,500 in
            // English, and uses the plural name.
            if (product.getValue() == 1) {
                holder.value.setText(product.getValue() + StringDecoder.decode(-318232765861309L) + coin.getCoinName());
            } else {
                holder.value.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(product.getValue()) + StringDecoder.decode(-318241355795901L) + coin.getCoinNamePlural());
            }
            holder.title.setText(product.getTitle());
            holder.categoryName.setText(product.getProductCatalogCategory().getName());
            holder.categoryName.setTextColor(activity.getResources().getColor(R.color.profile_awards_1));
            // mutate gives this row its own drawable, so changing the stroke does not alter the
            // shared background of other rows built from the same resource.
            GradientDrawable shape = (GradientDrawable) holder.categoryName.getBackground().mutate();
            shape.setStroke(2, activity.getResources().getColor(R.color.profile_awards_1));
            if (activity != null) {
                Glide.with(activity.getApplicationContext())
                        .load(product.getProductCatalogCategory().getImage())
                        .into(holder.categoryIcon);
            }
            // -1 is the opaque white color int, so the category icon is tinted white over its own
            // pixels.
            holder.categoryIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            // A new oval is built on each bind, filled with the award color and ringed by a 5 px
            // white stroke, then set as the circular background behind the icon.
            GradientDrawable background = new GradientDrawable();
            background.setColor(activity.getResources().getColor(R.color.profile_awards_1));
            background.setShape(GradientDrawable.OVAL);
            background.setStroke(5, -1);
            holder.background.setBackground(background);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        CatalogItemBinding binding = CatalogItemBinding.inflate(inflater, parent, false);
        // The listener is attached once per created view, not per bind; a recycled view keeps it
        // and receives a fresh product tag in onBindViewHolder.
        binding.getRoot().setOnClickListener(clickListener);
        return new ProductViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
