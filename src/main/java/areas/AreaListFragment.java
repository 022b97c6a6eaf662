package areas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtevel.woworker.beans.CompanyArea;

import java.util.ArrayList;

import app.activities.BaseFragment;
import app.feed.CategoryListener;

/**
 * Page of an area made of sub-areas: lists the sub-areas by name. A tap hands the chosen sub-area
 * to the hosting fragment when it is a CategoryListener.
 */
public class AreaListFragment extends BaseFragment {

    private static final String ARG_AREA = AreaListFragment.class.getName() + ".area";

    private final ArrayList<CompanyArea> areas = new ArrayList<>();

    public static AreaListFragment newInstance(CompanyArea area) {
        AreaListFragment fragment = new AreaListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_AREA, area);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        CompanyArea area = getArguments() == null ? null : (CompanyArea) getArguments().getSerializable(ARG_AREA);
        areas.clear();
        ArrayList<String> names = new ArrayList<>();
        if (area != null) {
            for (CompanyArea subArea : area.getAreas()) {
                if (subArea != null) {
                    areas.add(subArea);
                    names.add(subArea.getName());
                }
            }
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this::onAreaClick);
        return list;
    }

    private void onAreaClick(AdapterView<?> parent, View view, int position, long id) {
        if (getParentFragment() instanceof CategoryListener && position < areas.size()) {
            ((CategoryListener) getParentFragment()).onAreaChanged(areas.get(position));
        }
    }
}
