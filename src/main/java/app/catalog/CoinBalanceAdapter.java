/*
 * Lists a user's orders, each with product image, title, colored status badge, reformatted date
 * and coin value, followed by one footer row showing the coin balance. The adapter reports one
 * more item than there are products, and the last position gets view type 2, which inflates the
 * footer. All other positions are order rows carrying the shared click listener and tagged with
 * their product. setData replaces coin, balance and orders together and rebinds everything.
 */
package app.catalog;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;

import strings.StringDecoder;
import databinding.BalanceFooterBinding;
import databinding.OrderItemBinding;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import api.parser.DateUtils;
import com.bumptech.glide.Glide;
import api.parser.StringUtils;

public class CoinBalanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Views of the balance footer row; it is not tagged and gets no click listener.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView text;

        private final View itemView;

        public FooterViewHolder(BalanceFooterBinding binding) {
            super(binding.getRoot());
            itemView = binding.getRoot();
            container = binding.footerContainer;
            icon = binding.coinIcon;
            text = binding.balanceText;
        }
    }

    /**
     * Views of one order row; setTag stores its product on the root view for the click listener.
     */
    public static class ProductOrderViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView statusName;
        TextView date;
        LinearLayout statusContainer;
        ImageView coinIcon;
        TextView value;

        private final View itemView;

        public ProductOrderViewHolder(OrderItemBinding binding) {
            super(binding.getRoot());
            itemView = binding.getRoot();
            image = binding.productImage;
            title = binding.titleText;
            statusName = binding.statusText;
            date = binding.dateText;
            statusContainer = binding.valueContainer;
            coinIcon = binding.coinIcon;
            value = binding.valueText;
        }

        public void setTag(Object tag) {
            itemView.setTag(tag);
        }
    }

    private final Activity activity;
    private Coin coin;
    /**
     * Balance amount shown in the footer, kept separate from the order values.
     */
    private int count;
    private ArrayList<ProductCatalog> products;
    private View.OnClickListener clickListener;

    public CoinBalanceAdapter(Activity activity, Coin coin, int count, ArrayList<ProductCatalog> products, View.OnClickListener listener) {
        this.activity = activity;
        this.coin = coin;
        this.count = count;
        this.products = products;
        this.clickListener = listener;
    }

    /**
     * Replaces all three at once and rebinds every row, including the footer, whose balance may
     * have changed.
     */
    public void setData(Coin newCoin, int newCount, ArrayList<ProductCatalog> newProducts) {
        this.coin = newCoin;
        this.count = newCount;
        this.products = newProducts;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            // The footer container is made visible on every bind.
            holder.container.setVisibility(View.VISIBLE);
            if (activity != null) {
                Glide.with(activity.getApplicationContext())
                        .load(coin.getCoinIcon())
                        .into(holder.icon);
                // Icon and red balance color are applied only when an activity is held; without
                // one, the text below is still set.
                holder.text.setTextColor(activity.getResources().getColor(R.color.red));
            }
            // A count of 1 prints the raw number with the singular coin name; any other count,
            // including 0, is locale-formatted with the plural name, so 2500 shows as 2,500 in
            // English.
            if (count == 1) {
                holder.text.setText(StringDecoder.decode(-317661535210941L) + count + StringDecoder.decode(-317670125145533L) + coin.getCoinName());
            } else {
                holder.text.setText(StringDecoder.decode(-317678715080125L) + NumberFormat.getNumberInstance(Locale.getDefault()).format(count) + StringDecoder.decode(-317687305014717L) + coin.getCoinNamePlural());
            }
        } else if (viewHolder instanceof ProductOrderViewHolder) {
            ProductOrderViewHolder holder = (ProductOrderViewHolder) viewHolder;
            // Here position is below products.size(), because the last position always binds the
            // footer.
            ProductCatalog product = products.get(position);
            holder.setTag(product);
            if (activity != null) {
                Glide.with(activity.getApplicationContext())
                        .load(product.getImage())
                        .into(holder.image);
                holder.title.setText(product.getTitle());
                // Statuses 0, 1 and 2 set a translated label and tint the badge orange, green and
                // red respectively.
                switch (product.getStatus()) {
                    case 0:
                        holder.statusName.setText(StringUtils.translate(StringDecoder.decode(-317695894949309L)));
                        holder.statusName.getBackground().setColorFilter(activity.getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_ATOP);
                        break;
                    case 1:
                        holder.statusName.setText(StringUtils.translate(StringDecoder.decode(-317768909393341L)));
                        holder.statusName.getBackground().setColorFilter(activity.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                        break;
                    case 2:
                        holder.statusName.setText(StringUtils.translate(StringDecoder.decode(-317811859066301L)));
                        holder.statusName.getBackground().setColorFilter(activity.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                        break;
                }
                // Reparses the order date from one decoded pattern into another for display.
                holder.date.setText(DateUtils.reformatDate(product.getDate(), StringDecoder.decode(-317850513771965L), StringDecoder.decode(-317936413117885L)));
                Glide.with(activity.getApplicationContext())
                        .load(coin.getCoinIcon())
                        .into(holder.coinIcon);
                // Status 2 shows the plain amount in normal text color; any other status puts
                // decoded text before the amount and colors it red. Singular versus plural follows
                // the same value-of-1 rule as the footer.
                if (product.getStatus() == 2) {
                    if (product.getValue() == 1) {
                        holder.value.setText(product.getValue() + StringDecoder.decode(-317987952725437L) + coin.getCoinName());
                    } else {
                        holder.value.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(product.getValue()) + StringDecoder.decode(-317996542660029L) + coin.getCoinNamePlural());
                    }
                    holder.value.setTextColor(activity.getResources().getColor(R.color.text_normal));
                } else {
                    if (product.getValue() == 1) {
                        holder.value.setText(StringDecoder.decode(-318005132594621L) + product.getValue() + StringDecoder.decode(-318013722529213L) + coin.getCoinName());
                    } else {
                        holder.value.setText(StringDecoder.decode(-318022312463805L) + NumberFormat.getNumberInstance(Locale.getDefault()).format(product.getValue()) + StringDecoder.decode(-318030902398397L) + coin.getCoinNamePlural());
                    }
                    holder.value.setTextColor(activity.getResources().getColor(R.color.red));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 builds the footer; any other type, in practice 1, builds an order row with the
        // click listener attached.
        switch (viewType) {
            case 2: {
                BalanceFooterBinding binding = BalanceFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new FooterViewHolder(binding);
            }
            default: {
                OrderItemBinding binding = OrderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                binding.getRoot().setOnClickListener(clickListener);
                return new ProductOrderViewHolder(binding);
            }
        }
    }

    /**
     * With 3 products, positions 0 to 2 are orders and position 3 is the footer.
     */
    private boolean isFooterPosition(int position) {
        return position == products.size();
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty order list still shows one row, the balance.
        return products.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooterPosition(position) ? 2 : 1;
    }
}
