/*
 * Lists the user's favourites in a swipeable expandable list, grouped and filtered by a search
 * box. It builds this package's FavouritesPresenter, which drives the screen through the
 * FavouritesScreen callbacks: wiring the search box and list, showing a progress dialog with a
 * message while loading, switching between the list and an empty view, expanding the groups and
 * opening detail screens. Taps and swipe-menu clicks are forwarded to the presenter, which decides
 * what to open or delete. Detail and survey screens are launched for a result, and the returned
 * code picks which dialog appears.
 */
package com.valtevel.woworker.ui.favourites;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import app.favourites.FavouritesAdapter;
import app.favourites.FavouritesScreen;
import app.favourites.FavouritesView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.woworker.ui.wall.documentary_area.detail_document.DetailDocumentActivity;
import com.valtevel.woworker.ui.wall.wall.WallActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.ActivityFavouritesBinding;

import api.parser.DeviceInfo;
import api.parser.StringUtils;

import app.alerts2.DialogUtils;

import com.valtevel.android.swipe.allen.expandablelistview.SwipeMenuExpandableCreator;

import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenu;

import app.activities.BaseActivity;

import strings.StringDecoder;

public class FavouritesActivity extends BaseActivity implements FavouritesScreen {

    /**
     * Holds this package's FavouritesPresenter, whose constructor builds and attaches the model
     * that does the network work.
     */
    private FavouritesView view;

    private ActivityFavouritesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFavouritesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        view = new FavouritesPresenter(this);

        setupToolbar();

        // Starts the flow. The presenter calls hideDialog and showSearchHint to wire the search
        // box and list, then asks the model to load favourites.
        view.showProgress();
    }

    //region Actions
    private void setupToolbar() {
        Toolbar toolbar = binding.toolbar;

        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {

            // The title is wrapped in a white font tag and rendered through Html.fromHtml so it
            // shows in white on the primary-colour bar.
            String title = "<font color='#ffffff'>"
                    + StringUtils.translate("FAVOURITES") + "</font>";
            actionBar.setTitle(Html.fromHtml(title));

            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (upArrow != null) {
                upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }

            setStatusBarColor(AppUtils.primaryColor);
            actionBar.setBackgroundDrawable(new ColorDrawable(AppUtils.primaryColor));
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    //endregion

    private void onSearchCleared() {
        // Clearing the search sets the filter to an empty string and rebuilds the list from the
        // favourites already loaded.
        view.showTitle("");
    }

    private boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu swipeMenu,
                                 int index) {
        // Only one swipe item (remove) is built, so the presenter ignores index and any click
        // leads to its remove confirmation.
        view.notifyGroupChanged(groupPosition, childPosition, index);
        return false;
    }

    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                              int childPosition, long id) {
        // The presenter opens the screen that matches the tapped favourite's type.
        view.notifyChildChanged(groupPosition, childPosition);
        return false;
    }

    private void onDetailResult(ActivityResult result) {
        // Result code 1555 from a detail screen shows the INFO_NO_LOAD message, and any other code
        // is ignored.
        if (result.getResultCode() == 1555) {
            DialogUtils.showMessageDialog(getActivity(), StringUtils.translate("INFO"), StringUtils.translate("INFO_NO_LOAD"));
        }
    }

    private void onSurveyResult(ActivityResult result) {
        // Three result codes are handled: 105 shows a success dialog, 108 the already-answered
        // message and 1555 the could-not-load message. All other codes are ignored.
        if (result.getResultCode() == 105) {
            String msgEnd = "";
            String titleEnd = "";

            // Title and message come from the result extras when present. A null or empty value
            // from getString falls back to a translated default below.
            if (result.getData() != null && result.getData().getExtras() != null) {
                msgEnd = result.getData().getExtras().getString(StringDecoder.decode(-366224730426813L));
                titleEnd = result.getData().getExtras().getString(StringDecoder.decode(-366190370688445L));
            }

            if (TextUtils.isEmpty(msgEnd)) {
                msgEnd = StringUtils.translate("ANSWERS_SENT");
            }

            if (TextUtils.isEmpty(titleEnd)) {
                titleEnd = StringUtils.translate("SURVEY_ANSWERED");
            }

            DialogUtils.showRegisterOkDialog(getActivity(),
                    titleEnd,
                    msgEnd,
                    StringUtils.translate("UNDERSTOOD"), AppUtils.primaryColor, null
            );
        } else if (result.getResultCode() == 108) {
            DialogUtils.showMessageDialog(getActivity(), StringUtils.translate("TITLE_SURVEY_ALREDY_DONE"), StringUtils.translate("SURVEY_ALREADY_DONE"));
        } else if (result.getResultCode() == 1555) {
            DialogUtils.showMessageDialog(getActivity(), StringUtils.translate("INFO"), StringUtils.translate("INFO_NO_LOAD"));
        }
    }

    private void buildSwipeMenu(final SwipeMenu swipeMenu) {
        // Built for each SwipeMenu passed to onGroupExpanded, and its only item is the remove
        // action that onMenuItemClick handles.
        SwipeMenuItem delete = new SwipeMenuItem(getActivity());

        // set item background
        delete.setBackground(new ColorDrawable(AppUtils.primaryColor));

        // set item width
        delete.setWidth(DeviceInfo.dpToPx(90));

        // set item title
        delete.setTitle(StringUtils.translate("REMOVE"));

        delete.setTitleColor(Color.WHITE);

        delete.setTitleSize(18);

        // add to menu
        swipeMenu.addMenuItem(delete);
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {

        // The list is filtered only on the keyboard's search action, so typing alone does not
        // refresh it. Returning false leaves the default editor handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchText = v.getText().toString();
            view.showTitle(searchText);
        }

        return false;
    }

    //region Callbacks & Listeners
    private void updateBackIcon() {
        // Called from onResume, so the white up arrow is reapplied each time the screen returns to
        // the foreground, not only in setupToolbar.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (upArrow != null) {
                upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBackIcon();
    }
    //endregion

    //region FavouritesScreen
    @Override
    public void dismissDialog() {
        // Called by the presenter when the loaded list is empty. It reuses an EmptyView already in
        // the root or inserts one at index 0, fills it with the empty-favourites text and image,
        // makes it fill the parent and hides the list.
        EmptyView emptyView = findEmptyView(binding.getRoot());
        if (emptyView == null) {
            emptyView = new EmptyView(getActivity());
            binding.getRoot().addView(emptyView, 0);

        }
        emptyView.setEmptyContent(
                StringUtils.translate("EMPTY_FAVOURITES"),
                R.drawable.wow_icon_empty_state_posts
        );
        emptyView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                )
        );
        binding.list.setVisibility(View.GONE);
    }

    @Override
    public void finishLoading() {
        // Closes the progress dialog that showToast opened.
        this.dismissProgressDialog();
    }

    @Override
    public FavouritesActivity getActivity() {
        return this;
    }

    @Override
    public void setAdapter(FavouritesAdapter adapter) {
        binding.list.setAdapter(adapter);
    }

    @Override
    public void showNoResults() {
        // Called when there are favourites. It removes any empty view left from an earlier empty
        // load and shows the list again.
        EmptyView emptyView = findEmptyView(binding.getRoot());
        if (emptyView != null) {
            binding.getRoot().removeView(emptyView);
        }
        binding.list.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchHint() {
        // The presenter calls this from showProgress, before the first load, to wire tap and swipe
        // handling.
        binding.list.setOnMenuItemClickListener(this::onMenuItemClick);
        binding.list.setOnChildClickListener(this::onChildClick);

        // step 1. create a MenuCreator
        SwipeMenuExpandableCreator creator = new SwipeMenuExpandableCreator() {
            // Only expansion fills the menu, and the collapse callback adds nothing.
            @Override
            public void onGroupExpanded(SwipeMenu group) {
                buildSwipeMenu(group);
            }

            @Override
            public void onGroupCollapsed(SwipeMenu group) {
            }
        };

        // set creator
        binding.list.setMenuCreator(creator);
    }

    @Override
    public void showNotice(String noticeId) {
        // Reached for type 5 favourites. The result goes to onDetailResult.
        Intent intent = new Intent(getActivity(), DetailDocumentActivity.class);
        intent.putExtra("identifier", noticeId);
        launchActivityForResult(intent, this::onDetailResult);
    }

    @Override
    public void showConfirm(String postId, boolean isEvent) {
        // Reached for types 0 to 3. Event favourites add a flag extra set to 1, and a boolean
        // extra set to true is always added.
        Intent intent = new Intent(getActivity(), DetailPostActivity.class);
        intent.putExtra(StringDecoder.decode(-408727726788029L), postId);
        if(isEvent) {
            intent.putExtra(StringDecoder.decode(-435081646116285L), 1);
        }
        intent.putExtra(StringDecoder.decode(-408792151297469L), true);
        launchActivityForResult(intent, this::onDetailResult);
    }

    @Override
    public void showDialog2(String albumId, String clientId) {
        // Reached for type 6 favourites. It passes the album id, type "4" as a string and the
        // company id from the session.
        Intent intent = new Intent(this, WallActivity.class);
        intent.putExtra("identifier", albumId);
        intent.putExtra("type", String.valueOf(4));
        intent.putExtra("client_id", clientId);
        launchActivityForResult(intent, this::onDetailResult);
    }

    @Override
    public void hideDialog() {
        // Styles the search field and attaches the search-action and clear listeners. The
        // presenter calls this before the first load.
        AppUtils.styleEditText(binding.searchView);
        binding.searchView.setOnEditorActionListener(this::onSearchEditorAction);

        binding.searchView.setListener(this::onSearchCleared);
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public void showHeader(String headerId) {
        // Reached for type 4 favourites. It opens the survey flagged as coming from a
        // notification, and its result goes to onSurveyResult.
        Intent intent = new Intent(getActivity(), SurveyActivity.class);
        intent.putExtra(StringDecoder.decode(-449942232960445L), headerId);
        intent.putExtra("notification", true);
        launchActivityForResult(intent, this::onSurveyResult);
    }

    @Override
    public void showCount(int count) {
        // Expands each group so children show without a tap. It runs after every rebuild, and with
        // a count of 0 nothing happens.
        for (int i = 0; i < count; i++) {
            binding.list.expandGroup(i);
        }
    }

    @Override
    public void showToast(String text) {
        // Shows the progress dialog with the given message, such as the translated LOADING or
        // DELETING text, and finishLoading closes it.
        this.setProgressMessage(text);
        this.showProgressDialog();
    }

    @Override
    public Context getContext() {
        // Returns the application context, which the presenter passes to the model for database,
        // session and device lookups.
        return this.getApplicationContext();
    }

    @Override
    public void showChoiceDialog(String title, String message, DialogInterface.OnClickListener clickListener) {
        // In the remove flow, the presenter's listener is passed along with the ACCEPT label and
        // starts the delete request.
        DialogUtils.showSingleButtonDialog(this.getActivity(), title,
                message, StringUtils.translate("ACCEPT"), clickListener);
    }
    //endregion

}
