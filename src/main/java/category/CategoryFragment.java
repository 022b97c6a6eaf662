package category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activities.BaseFragment;
import app.feed.CategoryListener;
import app.feed.StoryActions;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;

/**
 * Page of an area category shown as a section: an optional header with the category's name and
 * help text, and, when the category lets users publish, a tap that asks the host to publish in it.
 */
public class CategoryFragment extends BaseFragment implements StoryActions {

    private static final String ARG_CATEGORY = "category";
    private static final String ARG_AREA = "area";
    private static final String ARG_HEADER = "header";

    private CategoryListener categoryListener;
    private Category category;

    /** withHeader shows the category's name and help text above the page. */
    public static CategoryFragment newInstance(Category category, CompanyArea area, boolean withHeader) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        args.putSerializable(ARG_AREA, area);
        args.putBoolean(ARG_HEADER, withHeader);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        boolean withHeader = false;
        if (getArguments() != null) {
            category = (Category) getArguments().getSerializable(ARG_CATEGORY);
            withHeader = getArguments().getBoolean(ARG_HEADER, false);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        if (category != null) {
            if (withHeader) {
                TextView name = new TextView(inflater.getContext());
                name.setText(category.getName());
                root.addView(name);
                if (!TextUtils.isEmpty(category.getHelpMsg())) {
                    TextView help = new TextView(inflater.getContext());
                    help.setText(category.getHelpMsg());
                    root.addView(help);
                }
            }
            if (category.isCreateEnabled()) {
                root.setOnClickListener(v -> publish());
            }
        }
        return root;
    }

    private void publish() {
        if (categoryListener != null && category != null) {
            categoryListener.onCategoryUpdated(category);
        }
    }

    @Override
    public void setCategoryListener(CategoryListener listener) {
        this.categoryListener = listener;
    }

    @Override
    public void refresh() {
        if (categoryListener != null) {
            categoryListener.onReloadRequested();
        }
    }

    @Override
    public void onStoryClicked(Story story) {
        // The page lists no stories; a story opened elsewhere reloads the page's area.
        refresh();
    }
}
