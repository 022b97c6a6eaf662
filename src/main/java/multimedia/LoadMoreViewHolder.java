/*
 * Holds the root view and the text view of an inflated load-more item binding, so an adapter can
 * set the label and attach a click listener.
 */
package multimedia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.customviews.TextViewCF;

import databinding.LoadMoreItemBinding;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    private final View rootView;
    public TextViewCF textView;

    public LoadMoreViewHolder(LoadMoreItemBinding viewBinding) {
        super(viewBinding.getRoot());
        this.rootView = viewBinding.getRoot();
        this.textView = viewBinding.text;
    }

    public View getRootView() {
        return this.rootView;
    }
}
