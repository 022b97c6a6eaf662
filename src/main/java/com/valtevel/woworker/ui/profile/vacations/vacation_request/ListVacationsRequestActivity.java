/*
 * Screen that lists vacation requests as calendar days and lets the user start a new one. onCreate
 * inflates the layout, hides the action button and builds a VacationRequestPresenter, which calls
 * back into the TicketsView methods here to style the toolbar, fill the RecyclerView and reveal
 * the button with the available request types. Choosing a type opens AddTicketActivity, and a
 * RESULT_OK from it makes this screen finish with RESULT_OK as well. Progress, errors and day
 * details are routed to BaseActivity helpers and DetailTicketActivity.
 */
package com.valtevel.woworker.ui.profile.vacations.vacation_request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.woworker.ui.reports.detail_ticket.DetailTicketActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.ListVacationsRequestBinding;

import java.util.ArrayList;

import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.calendar.CalendarDayAdapter;
import app.calendar.LoadingView;
import app.calendar.TicketsView;

import categories.CategoryItem;

import com.hlab.fabrevealmenu.enums.Direction;

import strings.StringDecoder;

public class ListVacationsRequestActivity extends BaseActivity implements TicketsView {

    private ListVacationsRequestBinding binding;
    private LoadingView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListVacationsRequestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The button stays hidden until showTicketTypes receives request types.
        binding.fab.hide();

        // The presenter constructor already calls setSelectedTab, setAdapter and possibly
        // showTicketTypes, so binding must be inflated before this line.
        presenter = new VacationRequestPresenter(this, getIntent());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());

        binding.recyclerView.setLayoutManager(llm);

    }

    /**
     * With more than one type the button anchors an upward menu, and the selected position is
     * passed on as an index into tickets. With a single type a plain click opens that type
     * directly.
     */
    @Override
    public void showTicketTypes(final ArrayList<TypeTicket> tickets, final ArrayList<CategoryItem> menu) {
        binding.fab.show();
        binding.fab.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.vacations_1)));
        if (tickets.size() > 1) {
            binding.fabMenu.setMenuItems(menu);
            binding.fabMenu.bindAnchorView(binding.fab);
            binding.fabMenu.setOnFABMenuSelectedListener((view, position) -> onMenuItemClicked(tickets, view, position));
            binding.fabMenu.setMenuDirection(Direction.UP);
            binding.fabMenu.setTitleVisible(true);
            binding.fabMenu.setShowOverlay(true);
            binding.fabMenu.setOverlayBackground(R.color.colorWhite);
            binding.fabMenu.setMenuBackground(R.color.colorBlack);

        } else {
            binding.fab.setOnClickListener(view -> onTicketClicked(tickets, view));
        }
    }

    /**
     * Receives a colour resource from the presenter, which differs for the user's own list and a
     * selected user's. It builds the title from HTML, tints the back arrow white, and paints the
     * action bar and status bar in that colour.
     */
    @Override
    public void setSelectedTab(int color) {
        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(
                    Html.fromHtml(
                            StringDecoder.decode(-300838148312509L) + StringUtils.capitalize(StringDecoder.decode(-300936932560317L)) + StringDecoder.decode(-300975587265981L)
                    )
            );
            Drawable myIcon = getResources().getDrawable(com.valtevel.woworker.R.drawable.ic_action_back);
            myIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            ab.setHomeAsUpIndicator(myIcon);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setElevation(0f);

            // Masking with 0x00ffffff drops the alpha byte so only the RGB part reaches the format
            // string; for example 0xFF3366CC becomes 0x3366CC.
            String hexColor = String.format(StringDecoder.decode(-301009947004349L), ContextCompat.getColor(this, color) & 0x00ffffff);
            ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(hexColor)));
            setStatusBarColor(getResources().getColor(color));
        }
    }

    private void onMenuItemClicked(final ArrayList<TypeTicket> types, View clickedView, int position) {
        openAddTicket(types, position);
    }

    /**
     * Sends the chosen type and the vacations colour to AddTicketActivity. index must lie within
     * tickets, or get throws IndexOutOfBoundsException.
     */
    protected void openAddTicket(final ArrayList<TypeTicket> tickets, int index) {
        Intent request = new Intent(getActivity(), AddTicketActivity.class);
        request.putExtra(StringDecoder.decode(-390285137219005L), tickets.get(index));
        request.putExtra(StringDecoder.decode(-390336676826557L), getContext().getResources().getColor(R.color.vacations_1));
        launchActivityForResult(request, this::onAddTicketResult);
    }

    /**
     * Any other result code, such as a cancel, leaves this screen open.
     */
    private void onAddTicketResult(ActivityResult add) {
        if (add.getResultCode() == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Used only in the single-type case, so it always opens the first type.
     */
    private void onTicketClicked(final ArrayList<TypeTicket> tickets, View clickedTicket) {
        openAddTicket(tickets, 0);
    }

    @Override
    public void setAdapter(CalendarDayAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void errorService(final HappyException exception) {
        handleException(exception);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    /**
     * The presenter passes a day's ticket guid here, so this opens the ticket detail instead of
     * displaying text; the second extra is the fixed string "10".
     */
    @Override
    public void showMessage(String message) {
        Intent selected = new Intent(this, DetailTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(-298312707542461L), message);
        bundle.putString(StringDecoder.decode(-298359952182717L), String.valueOf(10));
        selected.putExtras(bundle);
        startActivity(selected);
    }

    /**
     * Despite its name, this shows the blocking progress dialog with the message; finishLoading
     * dismisses it.
     */
    @Override
    public void showToast(String message) {
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the application context, not the activity that getActivity returns.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }
}
