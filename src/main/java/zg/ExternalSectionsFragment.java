/*
 * Shows the names of a serialized content's sections in a ListView and, on a tap, puts an
 * ExternalContentFragment for that section into the container this fragment occupies. That
 * container is found through the parent of the fragment's root view. The replace is added to the
 * back stack, so back brings the list back. A null content or a null section list gives an empty
 * list.
 */
package zg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtevel.woworker.beans.ExternalContent;

import java.util.ArrayList;

import app.activities.BaseFragment;

/**
 * Lists the sections of an external content that has no URL of its own. Picking a section shows
 * it in an ExternalContentFragment in this fragment's place, with back returning to the list.
 */
public class ExternalSectionsFragment extends BaseFragment {

    private static final String ARG_CONTENT = "content";

    public static ExternalSectionsFragment newInstance(ExternalContent content) {
        ExternalSectionsFragment fragment = new ExternalSectionsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ExternalContent content = getArguments() != null
                ? (ExternalContent) getArguments().getSerializable(ARG_CONTENT) : null;
        // The fallback empty list keeps the loop and the click handler working with no null
        // checks.
        final ArrayList<ExternalContent> sections = content != null && content.getSections() != null
                ? content.getSections() : new ArrayList<>();

        ArrayList<String> names = new ArrayList<>();
        for (ExternalContent section : sections) {
            names.add(section.getName());
        }

        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        // sections is the list the names were built from in the same order, so the tapped position
        // indexes both alike.
        list.setOnItemClickListener((parent, view, position, id) -> openSection(sections.get(position)));
        return list;
    }

    private void openSection(ExternalContent section) {
        View root = getView();
        // Without a view, or with a parent that is not a ViewGroup, there is no container id to
        // replace into, so the tap is ignored.
        if (root == null || !(root.getParent() instanceof ViewGroup)) {
            return;
        }
        // The parent's id is the container the fragment manager placed this fragment in, so the
        // section takes exactly this fragment's place.
        int containerId = ((ViewGroup) root.getParent()).getId();
        getParentFragmentManager().beginTransaction()
                .replace(containerId, ExternalContentFragment.newInstance(section.getId(), section.getUrl(),
                        section.getFullscreenPosition(), section.isAllowRotation(), section.isOpenInBrowser()))
                .addToBackStack(null)
                .commit();
    }
}
