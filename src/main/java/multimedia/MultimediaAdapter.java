/*
 * Shows a paged media list in a RecyclerView as date headers, image thumbnails and one trailing
 * load-more row. items drives the positions and mixes headers with media. imageItems holds only
 * the media passed to the full-screen gallery, so a tapped thumbnail's gallery index is its
 * position minus the headers before it. updateItems appends to or replaces both lists together
 * with the page counters and redraws everything. View type 1 is a header, 2 is media and 3 is the
 * load-more row, and onCreateViewHolder must match getItemViewType.
 */
package multimedia;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Multimedia;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.utils.AppUtils;

import databinding.DateHeaderItemBinding;
import databinding.LoadMoreItemBinding;
import databinding.MultimediaItemBinding;

import java.util.ArrayList;

import strings.StringDecoder;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;
import api.parser.StringUtils;

import com.bumptech.glide.request.RequestOptions;

public class MultimediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private Activity activity;
    private ArrayList<Multimedia> items;
    private ArrayList<Multimedia> imageItems;
    private int currentPage;
    private int totalPages;
    private View.OnClickListener clickListener;

    public MultimediaAdapter(Activity activity, ArrayList<Multimedia> items,
                             ArrayList<Multimedia> imageItems,
                             int currentPage, int totalPages, View.OnClickListener clickListener) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = items;
        this.imageItems = imageItems;
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        this.clickListener = clickListener;
    }

    /**
     * One third of the screen width in pixels, used for both sides of a thumbnail: a
     * 1080-pixel-wide screen gives 360 by 360.
     */
    private int getThumbnailSize() {
        return DeviceInfo.getScreenWidth(this.activity) / 3;
    }

    /**
     * With removeOld false the new lists are appended, which is how later pages are added; with
     * true both lists are emptied first. Both lists are changed in place, so anyone holding the
     * same list objects sees the change.
     */
    public void updateItems(ArrayList<Multimedia> multimediaArrayList,
                            ArrayList<Multimedia> imagesArrayList,
                            int currentPage, int totalPages,
                            boolean removeOld) {

        if (removeOld) {
            items.clear();
            imageItems.clear();
        }
        this.items.addAll(multimediaArrayList);
        this.imageItems.addAll(imagesArrayList);
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end of items have no item; position items.size() is the load-more
        // row, because getItemCount reports one extra.
        Multimedia item = (position < items.size()) ? items.get(position) : null;

        if (item != null && item.isHeader()) {
            return 1;
        } else if (position == items.size()) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DateHeaderHolder) {
            DateHeaderHolder itemHolder = (DateHeaderHolder) holder;

            String date = "";

            // Today's date gets a translated label, and any other date is reformatted from one
            // decoded pattern to another.
            if (DateUtils.isCurrentDate(DateUtils.parseDate(items.get(position).getDate(), StringDecoder.decode(-352863087168957L)))) {
                date = StringUtils.translate(StringDecoder.decode(-352948986514877L));

            } else {
                date = DateUtils.reformatDate(items.get(position).getDate(),
                        StringDecoder.decode(-352974756318653L), StringDecoder.decode(-353060655664573L));
            }

            // Capitalizes the first character, which needs a label of at least one character or
            // substring throws StringIndexOutOfBoundsException.
            date = date.substring(0, 1).toUpperCase() + date.substring(1);

            itemHolder.textView.setText(date);

        } else if (holder instanceof ImageHolder) {
            ImageHolder itemHolder = (ImageHolder) holder;
            String url = items.get(position).getUrl();

            // Takes the lowercased text after the last occurrence of a decoded separator; with no
            // separator, lastIndexOf gives -1 and the whole URL is used.
            String ending = url.substring(url.lastIndexOf(StringDecoder.decode(-353133670108605L)) + 1).toLowerCase();

            if (ending.equals(StringDecoder.decode(-353142260043197L))) {
                // For the matching extension, the last four characters are swapped for a decoded
                // suffix, the result loads without a placeholder and the play icon is shown.
                url = url.substring(0, url.length() - 4) + StringDecoder.decode(-353159439912381L);

                if (this.activity != null) {
                    // Glide is bound to the application context, so this load follows the
                    // application's lifecycle, not the activity's.
                    Glide.with(this.activity.getApplicationContext())
                            .load(url)
                            .into(itemHolder.imageView);
                }
                itemHolder.playIcon.setVisibility(View.VISIBLE);

            } else {

                if (this.activity != null) {
                    Glide.with(this.activity.getApplicationContext())
                            .load(url)
                            .apply(new RequestOptions().placeholder(R.drawable.image_placeholder))
                            .into(itemHolder.imageView);
                }
                itemHolder.playIcon.setVisibility(View.GONE);
            }
            // The size and the play icon visibility are set on every bind because recycled holders
            // keep values from earlier positions.
            int imageSize = getThumbnailSize();
            ViewGroup.LayoutParams params = itemHolder.imageView.getLayoutParams();
            params.width = imageSize;
            params.height = imageSize;
            itemHolder.imageView.setLayoutParams(params);
            bindImageClick(itemHolder, position);

        } else if (holder instanceof LoadMoreHolder) {
            LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
            // The listener and the colour are set again on every bind, because a recycled holder
            // may still carry the cleared listener and grey text of the last-page state.
            loadMoreHolder.rootView.setOnClickListener(this.clickListener);
            loadMoreHolder.textView.setTextColor(AppUtils.mainColor);

            // More pages remain while currentPage + 1 < totalPages: page 1 of 3 gives 2 < 3 and
            // keeps the link, while page 2 of 3 gives 3 < 3, which is false, and shows the end
            // label.
            if (this.currentPage + 1 < this.totalPages) {
                loadMoreHolder.textView.setText(StringUtils.translate(StringDecoder.decode(-353206684552637L)));

            } else {
                loadMoreHolder.textView.setText(StringUtils.translate(StringDecoder.decode(-353249634225597L)));
                loadMoreHolder.textView
                        .setTextColor(this.activity.getResources().getColor(R.color.black30));
                // Only this bind drops the click; a later bind after updateItems reports more
                // pages attaches the listener again.
                loadMoreHolder.rootView.setOnClickListener(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            DateHeaderItemBinding viewBinding = DateHeaderItemBinding.inflate(inflater, parent, false);
            return new DateHeaderHolder(viewBinding);

        } else if (viewType == 3) {
            LoadMoreItemBinding viewBinding = LoadMoreItemBinding.inflate(inflater, parent, false);
            return new LoadMoreHolder(viewBinding);

        } else if (viewType == 2) {
            MultimediaItemBinding viewBinding = MultimediaItemBinding.inflate(inflater, parent, false);
            return new ImageHolder(viewBinding);
        }

        // Any other view type yields null; getItemViewType only returns 1, 2 or 3.
        return null;
    }

    /**
     * On a tap, counts the headers before this position so the imageItems index skips them:
     * position 5 with two earlier headers opens image 3.
     */
    private void bindImageClick(final ImageHolder holder, final int position) {
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int numHeaders = 0;

                for (int i = 0; i < position; i++) {

                    if (items.get(i).isHeader()) {
                        numHeaders++;
                    }
                }
                FullScreenImageGalleryActivity.open(
                        MultimediaAdapter.this.activity,
                        MultimediaAdapter.this.imageItems,
                        holder.imageView, true, (position - numHeaders), 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than items for the trailing load-more row, so an empty list still shows that
        // row.
        return items.size() + 1;
    }

    public static class DateHeaderHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        TextViewCF textView;

        public DateHeaderHolder(DateHeaderItemBinding viewBinding) {
            super(viewBinding.getRoot());
            this.rootView = viewBinding.getRoot();
            this.textView = viewBinding.text;
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView playIcon;

        public ImageHolder(MultimediaItemBinding viewBinding) {
            super(viewBinding.getRoot());
            this.imageView = viewBinding.image;
            this.playIcon = viewBinding.playIcon;
        }
    }

    public class LoadMoreHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextViewCF textView;

        public LoadMoreHolder(LoadMoreItemBinding viewBinding) {
            super(viewBinding.getRoot());
            this.rootView = viewBinding.getRoot();
            this.textView = viewBinding.text;
        }
    }
}
