/*
 * Shows a list of areas of one kind, driven by an AreaListPresenter that calls back through the
 * AreaListView methods below. onCreateView builds the binding, wires the search field, creates the
 * presenter, hands it the area's type in a state bundle and starts the first load. The presenter
 * then fills the list by handing over an adapter and asking for refreshes, and it shows top areas,
 * empty states and option dialogs. A picked area goes up to the parent fragment. The screens for
 * new groups and meeting rooms report back through result callbacks that feed the presenter.
 */
package areas;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.MeetingRoom;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.ui.personal_groups.create_group.CreateGroupActivity;
import com.valtevel.woworker.ui.personal_groups.create_group.add_member.CreateGroupAddMembersActivity;
import com.valtevel.woworker.ui.personal_groups.selector_meeting_room.SelectorMeetingRoomActivity;
import com.valtevel.woworker.ui.wall.meetting_room.room.RoomChatActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import adapters.AreaAdapter;
import api.parser.DeviceInfo;
import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.alerts2.DialogUtils;
import app.area.AreaListPresenter;
import app.area.AreaListView;
import app.area.AreaView;
import app.feed.CategoryListener;
import categories.CategoryItem;
import databinding.FragmentAreaListBinding;
import strings.StringDecoder;

/**
 * Page of an area made of other areas (the communities, the personal groups): lists the user's
 * groups of the area's kind through app.area.AreaListPresenter, with a search field, the top
 * areas and the add options. A chosen area is handed to the hosting page (a CategoryListener).
 */
public class AreaListFragment extends BaseFragment implements AreaListView {

    /**
     * Argument key, prefixed with the class name to keep it apart from other keys in the bundle.
     */
    private static final String ARG_AREA = AreaListFragment.class.getName() + ".area";

    /**
     * Set in onCreateView; the methods that use it without a check assume the view exists, while
     * getSearchText returns an empty string when it is null.
     */
    private FragmentAreaListBinding binding;
    /**
     * Created in onCreateView after the search listeners are set; those listeners only reach it
     * later, when the text changes or the search key is pressed.
     */
    private AreaView presenter;
    /**
     * Kept so refreshView can notify it; it stays null until the presenter calls setAdapter.
     */
    private AreaAdapter adapter;

    /**
     * The area goes in as a Serializable argument, which the framework keeps when the fragment is
     * re-created, and onCreateView reads its type back from it.
     */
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
        binding = FragmentAreaListBinding.inflate(inflater, container, false);
        binding.areaList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit searches with the final flag off; setText in showSuggestion and
                // showCoworkerName also lands here.
                presenter.onSearch(s.toString(), false);
            }
        });
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard's search key searches again with true, e.g. typing two letters and
                // pressing search gives two calls with false and a last one with true.
                presenter.onSearch(v.getText().toString(), true);
            }
            // Returning false leaves the event unconsumed, so the editor's default action still
            // runs.
            return false;
        });

        presenter = new AreaListPresenter(this);
        // The presenter tells the kind of list by the area's type ("-8" the personal groups,
        // "-5" the communities).
        CompanyArea area = getArguments() == null ? null : (CompanyArea) getArguments().getSerializable(ARG_AREA);
        // Without an area the bundle stays empty and the presenter gets no type.
        Bundle state = new Bundle();
        if (area != null) {
            state.putString(StringDecoder.decode(-250891973627325L), area.getType());
        }
        // The type has to be in place before onUserAreas starts the load.
        presenter.restoreState(state);
        // Loading shows first; the areas come back through setAdapter and refreshView.
        presenter.showLoading();
        presenter.onUserAreas(true);
        return binding.getRoot();
    }

    /* AreaListView */

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void showToast(String text) {
        // The text is shown as the progress indicator's message rather than as a toast.
        setProgressMessage(text);
        showProgress();
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public void errorService(HappyException exception) {
        // Errors reach the user only when the host is a BaseActivity; with any other host they go
        // nowhere.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }

    /**
     * The chosen area is opened by the hosting page.
     */
    @Override
    public void showArea(CompanyArea area, boolean isMy) {
        // Nothing opens unless the parent fragment is a CategoryListener.
        if (getParentFragment() instanceof CategoryListener) {
            ((CategoryListener) getParentFragment()).onAreaChanged(area);
        }
    }

    @Override
    public void setAdapter(AreaAdapter adapter) {
        this.adapter = adapter;
        binding.areaList.setAdapter(adapter);
    }

    @Override
    public void refreshView() {
        // Guards calls that arrive before setAdapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The area's long-press options: joining it.
     */
    @Override
    public void showAreaOptions(CompanyArea item) {
        // Skipped once detached, since the dialog needs an activity.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(item.getName())
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> presenter.joinArea(item))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    @Override
    public void showOptions(ArrayList<CategoryItem> items) {
        // Titles stay in item order, so the dialog's index which picks the matching CategoryItem.
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getTitle();
        }
        // Assumes the host activity is a BaseActivity.
        DialogUtils.showListDialog((BaseActivity) getActivity(),
                (dialog, which) -> presenter.onOptionSelected(items.get(which)), names);
    }

    /**
     * Adds a meeting room to the personal groups: the picked room (result 156) opens as the list's
     * other rooms do.
     */
    @Override
    public void showAddOptions() {
        launchForResult(new Intent(getActivity(), SelectorMeetingRoomActivity.class), result -> {
            // Only result code 156 with data counts; a back press or any other code leaves the
            // list as it is.
            if (result.getResultCode() == 156 && result.getData() != null) {
                presenter.openMeetingRoom((MeetingRoom) result.getData().getSerializableExtra(StringDecoder.decode(-245914106531261L)));
            }
        });
    }

    /**
     * No screen of the tree adds an area; see showAddOptions.
     */
    @Override
    public void openAddArea() {
    }

    /**
     * A new group starts by picking its members; the group created joins the list and opens.
     */
    @Override
    public void openNewGroup() {
        launchForResult(new Intent(getActivity(), CreateGroupAddMembersActivity.class), result -> {
            // No result code is checked here: any result whose data carries EXTRA_AREA is added.
            if (result.getData() != null && result.getData().hasExtra(CreateGroupActivity.EXTRA_AREA)) {
                presenter.onAreaAdded((CompanyArea) result.getData().getSerializableExtra(CreateGroupActivity.EXTRA_AREA), false);
            }
        });
    }

    @Override
    public void openAddGroup() {
        openNewGroup();
    }

    @Override
    public void openMeetingRoomScreen(Bundle params) {
        Intent intent = new Intent(getActivity(), RoomChatActivity.class);
        // Every entry of params goes on as an extra of RoomChatActivity.
        intent.putExtras(params);
        startActivity(intent);
    }

    @Override
    public void showSuggestion(String suggestion) {
        // Setting the text fires the search watcher, so the suggestion is searched at once.
        binding.searchInput.setText(suggestion);
    }

    @Override
    public void showCoworkerName(String suggestion) {
        binding.searchInput.setText(suggestion);
    }

    @Override
    public String getSearchText() {
        // Returns an empty string while binding is null, i.e. before onCreateView.
        return binding == null ? "" : binding.searchInput.getText().toString();
    }

    @Override
    public boolean isAttached() {
        // Both are needed: a fragment can be added while its view does not exist yet.
        return isAdded() && getView() != null;
    }

    @Override
    public void showEmptyActions() {
        binding.topAreas.removeAllViews();
    }

    @Override
    public void showTopAreas(ArrayList<Poll.Option> options, View.OnClickListener listener) {
        // Cleared first so repeated calls replace the icons instead of stacking them.
        binding.topAreas.removeAllViews();
        // 48 dp in pixels, the side of each square icon.
        int size = DeviceInfo.dpToPx(48);
        for (Poll.Option option : options) {
            ImageView icon = new ImageView(getContext());
            Glide.with(this).load(option.getImage()).into(icon);
            // All icons share this one listener.
            icon.setOnClickListener(listener);
            binding.topAreas.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
    }

    @Override
    public void showEmptyState(SpannableString content, int icon, View.OnClickListener listener) {
        binding.emptyState.setVisibility(View.VISIBLE);
        binding.emptyText.setText(content);
        binding.emptyText.setOnClickListener(listener);
        // An icon of 0 means none, so the icon view is hidden.
        if (icon != 0) {
            binding.emptyIcon.setImageResource(icon);
            binding.emptyIcon.setVisibility(View.VISIBLE);
        } else {
            binding.emptyIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideEmptyState() {
        binding.emptyState.setVisibility(View.GONE);
    }

    @Override
    public void setMoreVisible(boolean more) {
        binding.moreIndicator.setVisibility(more ? View.VISIBLE : View.GONE);
    }
}
