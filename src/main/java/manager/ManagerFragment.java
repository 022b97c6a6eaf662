/*
 * Builds the page in code from one category stored in the fragment's arguments, so the fragment
 * must be made through newInstance for anything to show. onCreateView reads the category again
 * each time the view is created. The tap handler reads the listener field at tap time, so
 * setCategoryListener may be called before or after the view exists.
 */
package manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtevel.woworker.beans.Category;

import app.activities.BaseFragment;
import app.feed.CategoryListener;

/**
 * Page of a category that its managers handle: the category's name and help text. When the
 * category lets users publish, a tap asks the host to publish in it.
 */
public class ManagerFragment extends BaseFragment {

    /**
     * The key is prefixed with this class's name, so it does not clash with other entries in the
     * arguments Bundle.
     */
    private static final String ARG_CATEGORY = ManagerFragment.class.getName() + ".category";

    private CategoryListener categoryListener;
    private Category category;

    public static ManagerFragment newInstance(Category category) {
        ManagerFragment fragment = new ManagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without arguments or a stored category, the result is null and the page stays an empty
        // padded layout with no tap handler.
        category = getArguments() == null ? null : (Category) getArguments().getSerializable(ARG_CATEGORY);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, and the int cast drops any fraction: a density of 2.0 gives 32
        // px and 1.5 gives 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        if (category != null) {
            TextView name = new TextView(inflater.getContext());
            name.setText(category.getName());
            root.addView(name);
            if (!TextUtils.isEmpty(category.getHelpMsg())) {
                TextView help = new TextView(inflater.getContext());
                help.setText(category.getHelpMsg());
                root.addView(help);
            }
            if (category.isCreateEnabled()) {
                // The handler is set only for categories that allow creating, so taps on other
                // categories' pages do nothing.
                root.setOnClickListener(v -> publish());
            }
        }
        return root;
    }

    private void publish() {
        // Both values are checked because the listener may never be set and the category may be
        // null.
        if (categoryListener != null && category != null) {
            categoryListener.onCategoryUpdated(category);
        }
    }

    /** Receives the page's requests to publish in its category. */
    public void setCategoryListener(CategoryListener listener) {
        this.categoryListener = listener;
    }
}
