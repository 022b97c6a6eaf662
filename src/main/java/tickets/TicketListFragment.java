/*
 * Shows a list of tickets in a RecyclerView and acts as the passive view for a
 * TicketListPresenter. The presenter is built in onCreateView from the fragment arguments, then
 * calls back into the view methods to install the adapter, toggle the add, filter and attach
 * buttons, and show dialogs, progress or the empty state. User actions (picking a ticket type,
 * opening a ticket, filtering, scanning an attachment) launch other activities through
 * resultLauncher, and their results flow back into the presenter; a successful add or detail
 * result, for example, triggers refreshTickets. The theme color lives in a field and is applied to
 * buttons only when they are shown or restyled, so it has to be set before those calls.
 */
package tickets;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.alerts2.DialogUtils;
import categories.CategoryItem;
import api.parser.StringUtils;
import strings.StringDecoder;
import databinding.TicketListBinding;
import com.hlab.fabrevealmenu.enums.Direction;
import com.google.zxing.integration.android.IntentIntegrator;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.woworker.ui.reports.detail_ticket.DetailTicketActivity;
import com.valtevel.woworker.ui.reports.list_tickets.TabsTicketsActivity;
import com.valtevel.woworker.ui.reports.list_tickets.filter_tickets.FilterTicketsActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public class TicketListFragment extends BaseFragment implements TicketListView {
    private TicketListBinding binding;
    /**
     * Holds the default until the presenter calls setThemeColor. It is read at the moment a button
     * is styled or an activity is launched, so buttons styled earlier keep the old color.
     */
    private int themeColor = AppUtils.DEFAULT_COLOR;

    /**
     * Needs the presenter, so it only works after onCreateView has run. It is also called
     * internally once FilterTicketsActivity returns new answers.
     */
    public void applyFilterAnswers(ArrayList<GenericFieldAnswer> answers) {
        presenter.applyFilters(answers);
    }

    private TicketListPresenter presenter;

    /**
     * Set by the caller through setTabsActivity and returned unchanged by getTabsActivity; it
     * stays null if nobody sets it.
     */
    private TabsTicketsActivity tabsActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The filter and attach buttons start hidden; only the presenter's setFilterFabVisible and
        // setAttachFabVisible calls reveal them. The presenter is created last, once binding
        // exists, and receives the arguments bundle written by newInstance.
        binding = TicketListBinding.inflate(inflater, container, false);
        binding.filterFab.hide();
        binding.attachFab.hide();
        presenter = new TicketListPresenterImpl(this, getArguments());
        return binding.getRoot();
    }

    @Override
    public void setupRecycler() {
        // Uses a vertical linear layout, and the divider decoration takes the same orientation
        // from the layout manager, so rows are separated by horizontal lines.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        binding.recycler.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                binding.recycler.getContext(), llm.getOrientation());
        binding.recycler.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void setAdapter(Object object) {
        // The presenter hands the adapter over as a plain Object; a value that is not a
        // RecyclerView.Adapter fails here with a ClassCastException.
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) object;
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setTabsActivity(TabsTicketsActivity activity) {
        this.tabsActivity = activity;
    }

    @Override
    public TabsTicketsActivity getTabsActivity() {
        return tabsActivity;
    }

    /**
     * Delegates to the presenter, so it must not be called before onCreateView.
     */
    public void refreshList() {
        presenter.reloadTickets();
    }

    @Override
    public void setAddFabVisible(boolean visible) {
        if (visible) {
            binding.addFab.show();
        } else {
            binding.addFab.hide();
        }
    }

    @Override
    public void setFilterFabVisible(boolean visible) {
        if (visible) {
            binding.filterFab.show();
            // The click listener is attached only on the show path; hiding the button leaves any
            // earlier listener in place.
            binding.filterFab.setOnClickListener(this::onFilterClick);
        } else {
            binding.filterFab.hide();
        }
    }

    @Override
    public void setAttachFabVisible(boolean visible) {
        if (visible) {
            binding.attachFab.show();
            // The tint uses themeColor as it is at this moment, with a white icon drawn on top.
            binding.attachFab.setBackgroundTintList(ColorStateList.valueOf(themeColor));
            binding.attachFab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            binding.attachFab.setOnClickListener(this::onAttachClick);
        } else {
            binding.attachFab.hide();
        }
    }

    @Override
    public void setFilterSelected(boolean selected) {
        // Selected shows a themed background with a white filter-selected icon. Unselected
        // reverses this to a white background with a themed filter-none icon, so the button shows
        // at a glance whether filters are active.
        if (selected) {
            binding.filterFab.setBackgroundTintList(ColorStateList.valueOf(themeColor));
            binding.filterFab.setImageDrawable(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.wow_filter_selected_fab, null)
            );
            binding.filterFab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.filterFab.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
            binding.filterFab.setImageDrawable(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.wow_filter_none_fab, null)
            );
            binding.filterFab.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void showTypeTickets(ArrayList<TypeTicket> typeTickets, ArrayList<CategoryItem> data) {
        binding.addFab.setBackgroundTintList(ColorStateList.valueOf(themeColor));
        // With two or more types, a reveal menu anchored to the add button lists data. Menu index
        // i maps to typeTickets.get(i), so data must be in the same order as typeTickets.
        if (typeTickets.size() > 1) {
            binding.fabMenu.setMenuItems(data);
            binding.fabMenu.bindAnchorView(binding.addFab);
            binding.fabMenu.setOnFABMenuSelectedListener(
                    (view, index) -> onTypeMenuItemClick(typeTickets, view, index)
            );
            // configure menu
            binding.fabMenu.setMenuDirection(Direction.UP);
            binding.fabMenu.setTitleVisible(true);
            binding.fabMenu.setShowOverlay(true);
            binding.fabMenu.setOverlayBackground(R.color.colorWhite);
            binding.fabMenu.setMenuBackground(R.color.colorBlack);
        } else {
            // Covers zero or one type: a plain click opens the add screen for index 0, which
            // relies on the list holding at least one type when clicked.
            binding.addFab.setOnClickListener(view -> onSingleTypeClick(typeTickets, view));

        }
    }

    @Override
    public void showTicketDialog(ArrayList<CalendarDay> dialogTickets, int selected, int alert_dialog_list) {
        // The index picked in the dialog is mapped back into the same CalendarDay list by
        // onTicketPicked, which then opens that ticket's detail.
        DialogUtils.showCalendarDaysDialog(
                (BaseActivity) getActivity(),
                dialogTickets,
                selected,
                alert_dialog_list,
                false,
                (dialog, which) -> onTicketPicked(dialogTickets, dialog, which));
    }

    @Override
    public void showDialog(String title, String message) {
        // Skips the dialog when the fragment is not attached, since the activity cast below would
        // then have no activity to use.
        if (isAdded()) {
            DialogUtils.showMessageDialog(
                    (BaseActivity) getActivity(),
                    title,
                    message
            );
        }
    }

    @Override
    public void showSubtitle(String subtitle) {
        setProgressMessage(subtitle);
        showProgress();
    }

    @Override
    public void errorService(HappyException ex) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(ex);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public void showEmptyView() {
        // Reuses an EmptyView already in the root, so repeated calls do not stack views. A new one
        // fills its parent and is inserted as child index 1 of the root.
        EmptyView emptyView = findEmptyView(binding.getRoot());
        if (emptyView == null) {
            emptyView = new EmptyView(getActivity());
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            binding.getRoot().addView(emptyView, 1);
        }
        emptyView.setEmptyContent(StringUtils.translate(StringDecoder.decode(-389988784475581L)), R.drawable.wow_icon_empty_state_docs);
        // Hides the list while the empty state is shown; showContent removes the empty view and
        // makes the list visible again.
        binding.recycler.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        removeEmptyView(binding.getRoot());
        binding.recycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void openTicketDetail(Ticket item) {
        // Passes the ticket, the presenter's selected type and the theme color. Only a RESULT_OK
        // return from the detail screen reloads the tickets, through onDetailTicketResult.
        Intent intent = new Intent(getContext(), DetailTicketActivity.class);
        intent.putExtra(StringDecoder.decode(-390362446630333L), item);
        intent.putExtra(StringDecoder.decode(-390392511401405L), presenter.getSelectedType());
        intent.putExtra(StringDecoder.decode(-390435461074365L), themeColor);
        resultLauncher.launchWithCallback(intent, this::onDetailTicketResult);
    }



    @Override
    public void launchAttachmentPicker() {
        // Builds a ZXing scan intent tied to this fragment; the scanned value comes back through
        // onPickerResult.
        Intent intent = IntentIntegrator.forSupportFragment(this).createScanIntent();
        resultLauncher.launchWithCallback(intent, this::onPickerResult);
    }

    private void onDetailTicketResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            presenter.refreshTickets();
        }
    }


    private void onAttachClick(View view) {
        launchAttachmentPicker();
    }

    private void onFilterClick(View view) {
        openFilterTickets();
    }

    private void openFilterTickets() {
        Intent intent = new Intent(getActivity(), FilterTicketsActivity.class);
        // Sends the current type's category id, the presenter's current filter answers and the
        // theme color, so the filter screen can open with the existing selection.
        intent.putExtra(
                StringDecoder.decode(-390057503952317L),
                presenter.getTicketType().getIdTicketCategory()
        );
        intent.putExtra(
                StringDecoder.decode(-390078978788797L),
                presenter.getFilterAnswers()
        );
        intent.putExtra(StringDecoder.decode(-390169173102013L), themeColor);
        resultLauncher.launchWithCallback(intent, this::onFilterTicketsResult);
    }

    private void onFilterTicketsResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // A cancelled result, or one without data, leaves the filters untouched.
            if (result.getData() != null) {
                // The serializable extra is cast to a list of answers without a type check. The
                // same list goes to the presenter and, when the host is a TabsTicketsActivity, to
                // the host as well.
                ArrayList<GenericFieldAnswer> answers = (ArrayList<GenericFieldAnswer>) result.getData().getSerializableExtra(StringDecoder.decode(-384581420649917L));
                applyFilterAnswers(answers);
                if (getActivity() instanceof TabsTicketsActivity) {
                    ((TabsTicketsActivity) getActivity()).setFilterAnswers(answers);
                }
            }
        }
    }

    private void onTypeMenuItemClick(ArrayList<TypeTicket> typeTickets, View view, int i) {
        // i is the menu position and is used directly as the index into typeTickets.
        openAddTicket(typeTickets.get(i));
    }

    private void onSingleTypeClick(ArrayList<TypeTicket> typeTickets, View view) {
        openAddTicket(typeTickets.get(0));
    }

    private void onTicketPicked(ArrayList<CalendarDay> items, DialogInterface dialog, int which) {
        // Each CalendarDay shown in the dialog must wrap a Ticket, otherwise this cast fails.
        Ticket item = (Ticket) items.get(which).getObject();
        openTicketDetail(item);
    }

    private void openAddTicket(TypeTicket type) {
        Intent intent = new Intent(getActivity(), AddTicketActivity.class);
        intent.putExtra(StringDecoder.decode(-390285137219005L), type);
        intent.putExtra(StringDecoder.decode(-390336676826557L), themeColor);
        resultLauncher.launchWithCallback(intent, this::onAddTicketResult);
    }

    private void onAddTicketResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            presenter.refreshTickets();
        }
    }

    /**
     * A public click handler that passes the clicked view straight to the presenter.
     */
    public void onRefreshClick(View view) {
        presenter.onRefresh(view);
    }

    private void onPickerResult(ActivityResult result) {
        // Unlike the other result handlers, this one does not check the result code; only a
        // missing data intent is skipped, and the string extra it reads may be null.
        if (result.getData() != null) {
            presenter.attachFile(result.getData().getStringExtra(StringDecoder.decode(-390461230878141L)));
        }
    }

    /**
     * Packs the theme color, tab position, ticket type and filter answers into the arguments
     * bundle. These survive re-creation of the fragment and reach the presenter in onCreateView.
     */
    public static TicketListFragment newInstance(int position, TypeTicket type, ArrayList<GenericFieldAnswer> filterItems, int themeColor) {
        TicketListFragment frag = new TicketListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(-389778331078077L), themeColor);
        bundle.putInt(StringDecoder.decode(-389804100881853L), position);
        bundle.putSerializable(StringDecoder.decode(-389847050554813L), type);
        bundle.putSerializable(StringDecoder.decode(-389898590162365L), filterItems);
        frag.setArguments(bundle);
        return frag;
    }
}
