/*
 * The views are built in code, and the activity hands itself with the Intent to
 * MultimediaPresenter. From then on the presenter drives the screen only through the
 * MultimediaListView methods: it takes the RecyclerView to fill, switches between grid and empty
 * message, and reports titles, errors and dialogs. The presenter is not kept in a field, so the
 * activity never calls into it.
 */
package com.valtevel.woworker.ui.multimedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.multimedia.ui.MultimediaListView;
import app.multimedia.ui.MultimediaPresenter;

/**
 * Grid of the images and files sent: the user's own (from SettingsFragment) or those of one
 * company area (from CompanyDetailFragment). MultimediaPresenter reads the Intent, loads the
 * pages and fills the grid.
 */
public class MultimediaActivity extends BaseActivity implements MultimediaListView {

    private RecyclerView recyclerView;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The empty text lies over the list in a FrameLayout; showEmptyMessage and showContent
        // keep only one of the two visible at a time.
        FrameLayout root = new FrameLayout(this);
        recyclerView = new RecyclerView(this);
        emptyText = new TextView(this);
        emptyText.setVisibility(View.GONE);
        root.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(emptyText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);

        new MultimediaPresenter(this, getIntent());
    }

    @Override
    public void setActivityTitle(int typeRequest, String titleById) {
        // typeRequest is not used; the title is exactly the text given.
        setTitle(titleById);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void showEmptyMessage(String m) {
        emptyText.setText(m);
        emptyText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        emptyText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorService(HappyException cause) {
        handleException(cause);
    }

    @Override
    public void startIntent(Intent b) {
        startActivity(b);
    }

    /**
     * Returns the activity itself, not the application context, so what the presenter builds from
     * it is tied to this screen.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showDialog(String title, String message) {
        DialogUtils.showMessageDialog(this, title, message);
    }

    @Override
    public void showToast(String text) {
        // Unlike the screens whose showToast reuses the progress dialog, this shows a real short
        // Toast.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
