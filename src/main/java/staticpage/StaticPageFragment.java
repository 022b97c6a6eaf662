/*
 * Fragment whose view is built in code: a vertical layout holding only an EmptyView, so the page
 * always shows its empty state and loads nothing. newInstance takes no arguments because the
 * fragment keeps no state.
 */
package staticpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtevel.woworker.customviews.empty_view.EmptyView;

import app.activities.BaseFragment;

/**
 * A page with fixed content and nothing to load: it shows an empty state.
 */
public class StaticPageFragment extends BaseFragment {

    public static StaticPageFragment newInstance() {
        return new StaticPageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EmptyView emptyView = new EmptyView(inflater.getContext());
        emptyView.setEmptyContent(null, 0);
        // MATCH_PARENT in both directions makes the empty state cover the whole page.
        root.addView(emptyView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return root;
    }
}
