/*
 * Shows records in a RecyclerView followed by one footer row that reports the paging state. The
 * presenter hands the adapter its record list and current page through replaceRecords and
 * setLoadingState. The footer compares that page against a fixed page size of 20 to judge whether
 * more records may exist. It then shows either an end-of-list text or a clickable row that asks
 * the listener to load more. While loading is set, the footer cycles its text on a Handler until
 * the flag is cleared. Record taps go to the listener along with the bound record.
 */
package app.wiki.records;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.valtevel.woworker.beans.Record;
import com.valtevel.woworker.customviews.MediaPost;
import com.valtevel.woworker.customviews.TextViewCF;

import strings.StringDecoder;

import databinding.FooterItemBinding;
import databinding.RecordItemBinding;

import java.util.ArrayList;

import api.parser.StringUtils;

public class RecordListAdapter extends Adapter<ViewHolder> {

    /**
     * Context for the media views that are created each time a record row is bound.
     */
    private final Activity activity;
    private ArrayList<Record> records;
    private final OnRecordActionListener listener;
    /**
     * The footer animation reads this on every tick, so clearing it through setLoadingState stops
     * the cycle.
     */
    private boolean loading;
    /**
     * Zero-based index of the last page the presenter reported, used by the footer's end-of-list
     * test.
     */
    private int page = 0;


    public RecordListAdapter(Activity activity, ArrayList<Record> list, OnRecordActionListener listener) {
        this.records = list;
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * The footer is always the last item, so only that row is rebound; with 40 records it sits at
     * position 40.
     */
    public void setLoadingState(boolean isLoading, int lastPage) {
        loading = isLoading;
        page = lastPage;
        notifyItemRangeChanged(getItemCount() - 1, 1);
    }

    /**
     * Page 0 rebinds everything. Later pages assume a page size of 20 and report the records
     * after the earlier pages as inserted: for example, 60 records on page 2 insert 40 to 59.
     */
    public void replaceRecords(ArrayList<Record> list, int lastPage) {
        records = list;
        page = lastPage;
        if (page == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(page * 20, list.size() - page * 20);
        }
    }

    public int getItemCount() {
        // One extra row for the footer
        return records.size() + 1;
    }

    /**
     * Position records.size() is the footer (type 2), and every earlier position is a record (type
     * 1).
     */
    public int getItemViewType(int i) {
        return i == records.size() ? 2 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 2) {
            FooterItemBinding footerItemBinding = FooterItemBinding.inflate(
                    LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new FooterViewHolder(footerItemBinding);
        }
        RecordItemBinding itemBinding = RecordItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new RecordViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        if (holder instanceof RecordViewHolder) {
            RecordViewHolder itemHolder = (RecordViewHolder) holder;
            itemHolder.tagItemView();
            // Captured as final so the click listener reports the record bound now, not one bound
            // later to the same holder.
            final Record record = records.get(pos);
            itemHolder.getClickTarget().setOnClickListener((v) -> {
                dispatchRecordClick(record, v);
            });
            // A recycled holder still carries the previous row's media view, so the container is
            // emptied before anything is added.
            itemHolder.container.removeAllViews();
            // Rows without an image get no media view and show only the title.
            if (!TextUtils.isEmpty(record.getImage())) {
                MediaPost postCustomView = new MediaPost(activity);
                ArrayList<String> urls = new ArrayList<>();
                urls.add(record.getImage());
                postCustomView.setMedia(urls, true);
                itemHolder.container.addView(postCustomView);
            }
            itemHolder.title.setText(record.getTitle());
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.tagItemView();
            // With no records, the footer only gets a fixed text.
            if (records.size() > 0) {
                // A short last page means there is nothing more to load. On page 1 (records 20 to
                // 39), 35 records give 40 > 35, so the end text shows. With 40 records, the row
                // stays clickable.
                if (((page + 1) * 20) > (records.size())) {
                    footerHolder.text.setText(StringUtils.translate(StringDecoder.decode(-429094461705661L)));
                    footerHolder.rootView.setOnClickListener(null);
                } else {
                    // Tapping the footer asks the listener to load again.
                    footerHolder.rootView.setOnClickListener((v) ->
                            listener.onRetryClick(v)
                    );
                    if (loading) {
                        // Bound to the current thread's looper; the first tick comes after 300 ms,
                        // then one every 600 ms while loading stays true.
                        final Handler handler = new Handler();
                        // Cycles a suffix on the footer text while loading is in progress
                        handler.postDelayed(new Runnable() {
                            private int progress = 0;

                            public void run() {
                                // progress runs 1, 2, 3 and then resets to 0, so the suffix cycles
                                // through three variants.
                                progress++;
                                if (loading) {
                                    String text = StringUtils.translate(StringDecoder.decode(-427148841520573L));
                                    if (progress == 1) text += StringDecoder.decode(-427183201258941L);
                                    else if (progress == 2) text += StringDecoder.decode(-427191791193533L);
                                    else if (progress == 3) {
                                        progress = 0;
                                        text += StringDecoder.decode(-427204676095421L);
                                    }
                                    footerHolder.text.setText(text);
                                    // Not reposted once loading is false, which ends the cycle.
                                    handler.postDelayed(this, 600);
                                }
                            }
                        }, 300);
                    } else {
                        footerHolder.text.setText(StringUtils.translate(StringDecoder.decode(-429146001313213L)));
                    }
                }
            } else {
                footerHolder.text.setText(StringDecoder.decode(-429188950986173L));
            }
        }
    }

    private void dispatchRecordClick(Record item, View v) {
        listener.onRecordClick(v, item);
    }


    /**
     * Implemented by the presenter, where record taps open the detail screen and footer taps load
     * the next page.
     */
    public interface OnRecordActionListener {
        void onRecordClick(View view, Record item);

        void onRetryClick(View view);
    }

    public static class RecordViewHolder extends ViewHolder {

        /**
         * The whole row root, so a tap anywhere on the row counts as a record click.
         */
        private final View clickTarget;

        RelativeLayout container;
        TextView title;

        public RecordViewHolder(RecordItemBinding itemBinding) {
            super(itemBinding.getRoot());
            clickTarget = itemBinding.getRoot();
            container = itemBinding.container;
            title = itemBinding.title;
        }

        public View getClickTarget() {
            return clickTarget;
        }

        /**
         * Stores the holder as the item view's tag, so code holding only the view can reach the
         * holder.
         */
        public void tagItemView() {
            itemView.setTag(this);
        }
    }

    /**
     * Footer row; its root view is the retry click target.
     */
    public static class FooterViewHolder extends ViewHolder {

        private final View rootView;

        TextViewCF text;

        public FooterViewHolder(FooterItemBinding itemBinding) {
            super(itemBinding.getRoot());
            rootView = itemBinding.getRoot();
            text = itemBinding.text;
        }

        public void tagItemView() {
            itemView.setTag(this);
        }
    }
}
