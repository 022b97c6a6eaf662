/*
 * Shows the help message of one category in an EmptyView that fills the page. The category id
 * comes from the arguments set by newInstance. onCreateView looks the id up across the areas of
 * the session's company and passes the match's help message, or null when there is none, to the
 * EmptyView.
 */
package categorypage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.customviews.empty_view.EmptyView;

import app.activities.BaseFragment;
import app.model3.UserSession;

/**
 * The page of one category of an area, chosen by the category's id: it shows the category's help
 * message, found among the session company's areas.
 */
public class CategoryPageFragment extends BaseFragment {

    /**
     * Prefixed with the class name so the key is unlikely to clash with other keys in the same
     * Bundle.
     */
    private static final String ARG_CATEGORY_ID = CategoryPageFragment.class.getName() + ".categoryId";

    public static CategoryPageFragment newInstance(String categoryId) {
        CategoryPageFragment fragment = new CategoryPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EmptyView emptyView = new EmptyView(inflater.getContext());
        root.addView(emptyView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Category category = findCategory(getArguments() == null ? null : getArguments().getString(ARG_CATEGORY_ID));
        // The EmptyView is filled even when no category is found, with null as its content.
        emptyView.setEmptyContent(category == null ? null : category.getHelpMsg(), 0);
        return root;
    }

    @Nullable
    private Category findCategory(@Nullable String categoryId) {
        // Returns null instead of failing when the id is absent or the fragment has no context.
        // The page then shows empty content.
        if (categoryId == null || getContext() == null) {
            return null;
        }
        UserSession session = UserSession.getInstance(getContext());
        if (session == null || session.getCompany() == null) {
            return null;
        }
        // Areas are searched in order and the first match wins. If two areas held the same id, the
        // earlier area's category is shown.
        for (CompanyArea area : session.getCompany().getAreas()) {
            Category category = area.findCategoryById(categoryId);
            if (category != null) {
                return category;
            }
        }
        return null;
    }
}
