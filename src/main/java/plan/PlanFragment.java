/*
 * Builds its view entirely in code: a vertical LinearLayout holding a larger title with the
 * category name, the area name below it and the category's help message. newInstance stores the
 * area and the category as serializable arguments, and onCreateView reads them back. A missing
 * argument leaves its texts empty.
 */
package plan;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import api.parser.DeviceInfo;
import app.activities.BaseFragment;

/**
 * The plan page of an area's category: the area's and the category's names over the category's
 * help message.
 */
public class PlanFragment extends BaseFragment {

    /**
     * Keys prefixed with the class name so they do not mix with other arguments in the bundle.
     */
    private static final String ARG_AREA = PlanFragment.class.getName() + ".area";
    private static final String ARG_CATEGORY = PlanFragment.class.getName() + ".category";

    public static PlanFragment newInstance(CompanyArea area, Category category) {
        PlanFragment fragment = new PlanFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_AREA, area);
        args.putSerializable(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, used around the page and again as the space above the help text.
        int padding = DeviceInfo.dpToPx(16);
        root.setPadding(padding, padding, padding, padding);
        Bundle args = getArguments();
        // Without arguments both values are null and each setText below gets null, showing an
        // empty line.
        CompanyArea area = args == null ? null : (CompanyArea) args.getSerializable(ARG_AREA);
        Category category = args == null ? null : (Category) args.getSerializable(ARG_CATEGORY);

        TextView title = new TextView(inflater.getContext());
        // The category name is the title, at 20sp; the area name is the smaller subtitle.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setText(category != null ? category.getName() : null);
        root.addView(title);

        TextView subtitle = new TextView(inflater.getContext());
        subtitle.setText(area != null ? area.getName() : null);
        root.addView(subtitle);

        TextView help = new TextView(inflater.getContext());
        help.setPadding(0, padding, 0, 0);
        help.setText(category != null ? category.getHelpMsg() : null);
        root.addView(help);
        return root;
    }
}
