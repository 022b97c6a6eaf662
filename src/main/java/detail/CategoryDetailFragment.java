package detail;

import android.content.Intent;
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
import app.memory.MemoryStore;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.ui.wall.wiki.grouper_ywiki.GrouperYWikiActivity;

import strings.StringDecoder;

/**
 * Page of an area category that has no feed of its own: the category's name and help text. When
 * the category lets users publish, a tap on the page asks the host to publish in it. The page of a
 * wiki group (type 19, TypeSwitchFactory) holds the area's wikis: a tap opens them in
 * GrouperYWikiActivity.
 */
public class CategoryDetailFragment extends BaseFragment implements StoryActions {

    private static final String ARG_CATEGORY = "category";
    private static final String ARG_AREA = "area";
    /** The category type of a wiki group, the type TypeSwitchFactory gives this page. */
    private static final int TYPE_WIKI_GROUP = 19;

    private CategoryListener categoryListener;
    private Category category;
    private CompanyArea area;

    public static CategoryDetailFragment newInstance(Category category, CompanyArea area) {
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        args.putSerializable(ARG_AREA, area);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            category = (Category) getArguments().getSerializable(ARG_CATEGORY);
            area = (CompanyArea) getArguments().getSerializable(ARG_AREA);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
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
            if (category.getType() == TYPE_WIKI_GROUP) {
                root.setOnClickListener(v -> openWikis());
            } else if (category.isCreateEnabled()) {
                root.setOnClickListener(v -> publish());
            }
        }
        return root;
    }

    /**
     * GrouperYWikiActivity lists the wikis through app.categories.CategoryPresenter, which takes the
     * area from MemoryStore as an Integer (-1, the company, when it is not one).
     */
    private void openWikis() {
        int areaId = -1;
        try {
            areaId = area != null ? Integer.parseInt(area.getId()) : -1;
        } catch (NumberFormatException e) {
            // Not a numeric area: the company's wikis.
        }
        MemoryStore.putValue(StringDecoder.decode(-427346410016189L), areaId);
        startActivity(new Intent(getActivity(), GrouperYWikiActivity.class));
    }

    private void publish() {
        if (categoryListener != null && category != null) {
            categoryListener.onCategoryAdded(category);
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
