package com.valtevel.woworker.ui.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.valtevel.woworker.R;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import databinding.ActivityGeneralSearchBinding;
import results.ListDialog;
import results.ResultItemsDialog;
import search.SearchPresenterImpl;
import search.SearchView;
import strings.StringDecoder;

/**
 * Search over the walls: the text typed is searched in an area (or in all of them, "-7"), and the
 * results come as a dialog of their kinds (ListDialog) and of their items (ResultItemsDialog). Opened from
 * the area page (WallTabsFragment: the area, or "-7", and the area's name), from the wall
 * (WallFragment.openUrl: the text and an id) and from a post's detail (a tag or hashtag and the
 * area). SearchPresenterImpl drives it; each starter's extras are handed to it under the keys it
 * reads (area id, filter name, query).
 */
public class GeneralSearchActivity extends BaseActivity implements SearchView {

    private static final int MENU_RESULTS = 1;

    private ActivityGeneralSearchBinding binding;
    private SearchPresenterImpl presenter;
    private Dialog dialog;
    private int icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGeneralSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new SearchPresenterImpl(this);
        presenter.restoreState(readIntentState());
        setupToolbar(presenter.getTitle());
        presenter.load();
        presenter.updateIcon();

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.setQuery(s.toString());
            }
        });
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.onActionClicked(v.getText().toString());
                return true;
            }
            return false;
        });
    }

    /** Each starter's extras, under the keys the presenter reads: area id, filter name, query. */
    private Bundle readIntentState() {
        Intent intent = getIntent();
        Bundle state = new Bundle();
        String areaKey = StringDecoder.decode(-348795753139645L);
        String filterKey = StringDecoder.decode(-348817227976125L);
        String queryKey = StringDecoder.decode(-348864472616381L);
        // The area page: "-7" for the areas together, else the area's id and name.
        copy(intent, -476704174181821L, areaKey, state);
        copy(intent, -476725649018301L, areaKey, state);
        copy(intent, -476747123854781L, filterKey, state);
        // The wall's links: the text and the id sent with it.
        copy(intent, -407911683001789L, queryKey, state);
        copy(intent, -407933157838269L, areaKey, state);
        // A post's detail: a tag over all areas, or a hashtag in the post's area.
        copy(intent, -437224834796989L, queryKey, state);
        copy(intent, -437246309633469L, areaKey, state);
        copy(intent, -438539094789565L, queryKey, state);
        copy(intent, -438560569626045L, areaKey, state);
        return state;
    }

    private static void copy(Intent intent, long fromId, String to, Bundle state) {
        String value = intent.getStringExtra(StringDecoder.decode(fromId));
        if (value != null) {
            state.putString(to, value);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, MENU_RESULTS, Menu.NONE, R.string.menu_filter);
        if (icon != 0) {
            item.setIcon(icon);
        }
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /** The results button shows the results again, as a list of kinds or of items by turns. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_RESULTS) {
            if (presenter.hasItems()) {
                presenter.refresh();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void setIcon(int index) {
        icon = index;
        invalidateOptionsMenu();
    }

    @Override
    public void showWarning(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void clearFocus() {
        binding.searchInput.clearFocus();
        hideKeyboard2();
    }

    @Override
    public void setSearchText(String text) {
        binding.searchInput.setText(text);
        binding.searchInput.setSelection(binding.searchInput.length());
    }

    @Override
    public void clearSearch() {
        binding.searchInput.setText(null);
    }

    @Override
    public void showDialog(ResultItemsDialog dialog) {
        showResults(dialog);
    }

    @Override
    public void showListDialog(ListDialog dialog) {
        showResults(dialog);
    }

    private void showResults(Dialog results) {
        if (isActive()) {
            dialog = results;
            results.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        binding.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            binding.emptyView.setEmptyContent(null, R.drawable.wow_icon_search);
        }
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public void startLoading() {
        showProgressDialog();
    }

    @Override
    public void onDataUpdated() {
        presenter.updateIcon();
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    /** The repository's messages tell that a request started: they show with the progress. */
    @Override
    public void showToast(String text) {
        setProgressMessage(text);
        showProgressDialog();
    }
}
