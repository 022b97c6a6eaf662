/*
 * Shows the wall of stories in a RecyclerView and carries out the screen actions the presenter
 * asks for through WallScreen. onCreateView inflates the binding and creates a WallPagePresenter
 * from this fragment and its arguments, so any method that touches binding or presenter needs
 * onCreateView to have run first. User input goes the other way: swipe-to-refresh, reaching the
 * end of the list, the send dialog and the download choice are all passed to the presenter. The
 * scroll listener clears loadingMore when it asks for more, and finishLoading sets it again.
 */
package app.wall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.ui.search.GeneralSearchActivity;
import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.ui.wall.wall.WallActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import databinding.FragmentWallBinding;

import java.util.ArrayList;

import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.ui.popups.OptionsDialogView;
import app.ui.popups.PopupItem;

import api.parser.StringUtils;

import app.alerts2.DialogUtils;

import menu.MoreMenu;

import adapters.PostHolders;

import chat.ChatListItem;

import autoplay.AutoplayState;

public class WallFragment extends BaseFragment implements WallScreen {

    public static final String ARG_KEY = StringDecoder.decode(-362243295743421L);

    private WallPageView presenter;
    private FragmentWallBinding binding;
    /**
     * Keeps the next page from being requested more than once per load; it starts true so the
     * first scroll to the end can trigger a request.
     */
    private boolean loadingMore = true;

    /**
     * Positive-button callback of the send dialog. The view it receives is cast to EditTextCF, so
     * the dialog must pass its input field.
     */
    private void onSendClicked(final View view) {
        final EditTextCF customEditText = (EditTextCF) view;
        final String text = customEditText.getText().toString();
        presenter.setTitle(text);
    }

    /**
     * The page is stored in the arguments as a boxed Integer; onCreateView hands these arguments
     * to the presenter.
     */
    public static BaseFragment newInstance(int page) {
        WallFragment fragment = new WallFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(StringDecoder.decode(-361165258952125L), page);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void onSurveyResult(ActivityResult result) {

        // Only result code 105 with returned data is handled; any other result leaves the screen
        // unchanged.
        if (result.getResultCode() == 105 && result.getData() != null) {
            String title = StringDecoder.decode(-361229683461565L);
            String message = StringDecoder.decode(-361233978428861L);
            // If extras exist but lack a key, getString yields null, and the empty checks below
            // replace it with translated fallback text.
            if (result.getData().getExtras() != null) {
                title = result.getData().getExtras().getString(StringDecoder.decode(-361238273396157L));
                message = result.getData().getExtras().getString(StringDecoder.decode(-361272633134525L));
            }
            if (TextUtils.isEmpty(title)) {
                title = StringUtils.translate(StringDecoder.decode(-361315582807485L));
            }
            if (TextUtils.isEmpty(message)) {
                message = StringUtils.translate(StringDecoder.decode(-361371417382333L));
            }
            DialogUtils.showInfoDialog(((BaseActivity) getActivity()), message, title, StringUtils.translate(StringDecoder.decode(-361440136859069L)), AppUtils.mainColor, null);
            // This is the same presenter call that a swipe-to-refresh makes.
            presenter.hideRefresh();
        }
    }

    @Override
    public void showItemsMenu(final View view, final ArrayList<PopupItem> items) {
        final OptionsDialogView menuOption = new OptionsDialogView(getActivity(), view);
        menuOption.showItemsSimple(items);
    }

    @Override
    public void showToast(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void errorService(final HappyException exception) {
        // Once the fragment is detached there is no activity to handle the error, so the error is
        // dropped.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }

    @Override
    public void showEmptyState(boolean visible) {
        // Reuses an empty view already under the root, or adds a full-size one at index 0; the
        // list stays hidden while the empty view shows.
        if (visible) {
            EmptyView emptyView = findEmptyView(binding.getRoot());
            if (emptyView == null) {
                emptyView = new EmptyView(getActivity());
                final LinearLayout.LayoutParams layoutParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                emptyView.setLayoutParams(layoutParameters);
                binding.getRoot().addView(emptyView, 0);
            }
            emptyView.setEmptyContent(StringUtils.translate(StringDecoder.decode(-361556100976061L)), com.valtevel.woworker.R.drawable.wow_icon_empty_state_posts);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            removeEmptyView(binding.getRoot());
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishLoading() {
        // Setting loadingMore again lets the next scroll to the end request another page.
        binding.swipeRefresh.setRefreshing(false);
        dismissProgress();
        loadingMore = true;
    }

    @Override
    public void openSurvey(final Story story) {
        // Launching needs an attached fragment; otherwise the call does nothing. The result comes
        // back to onSurveyResult.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), SurveyActivity.class);
        intent.putExtra(StringDecoder.decode(-361186733788605L), story.getId());
        resultLauncher.launch(intent, this::onSurveyResult);
    }

    @Override
    public void openWall(CompanyArea famArea) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), WallActivity.class);
        intent.putExtra(StringDecoder.decode(-361487381499325L), famArea);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentWallBinding.inflate(inflater, container, false);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        presenter = new WallPagePresenter(this, getArguments());
        binding.swipeRefresh.setColorSchemeColors(AppUtils.mainColor);
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger loading more.
                if (dy > 0) {
                    final int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                    final int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    final int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (loadingMore) {
                        // True once the last item is on screen. Example: with 5 visible children,
                        // first visible position 15 and 20 items, 5 + 15 >= 20 triggers.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if (presenter.isAttached()) {
                                // Cleared before the request so that later scroll events are
                                // ignored until finishLoading. The adapter must be a PostHolders
                                // for the cast below.
                                loadingMore = false;
                                presenter.setRefreshing(false);
                                if (recyclerView.getAdapter() != null) {
                                    ((PostHolders) recyclerView.getAdapter()).setLoading(true);
                                }
                            }
                        }
                    }
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Releases the list before the view is destroyed, while binding still refers to it.
        binding.recyclerView.release();
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The list is paused and resumed together with the fragment.
        binding.recyclerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.recyclerView.resume();
    }

    @Override
    public void openSearch(String search, String filter) {
        // Calls getActivity without a check, so it needs the fragment to be attached.
        Intent intent = new Intent(getActivity(), GeneralSearchActivity.class);
        intent.putExtra(StringDecoder.decode(-361513151303101L), search);
        intent.putExtra(StringDecoder.decode(-361534626139581L), filter);
        getActivity().startActivity(intent);
    }

    /**
     * Swipe-to-refresh passes straight to the presenter's hideRefresh.
     */
    private void onRefresh() {
        presenter.hideRefresh();
    }

    /**
     * Negative-button callback of the send dialog; it only closes the dialog.
     */
    private static void dismissDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public void showPopup(View view, String editStory, String removeStory, String editComment, String removeComment, boolean docsEnable) {
        // Building the MoreMenu is the whole call; no reference to it is kept.
        new MoreMenu(getContext(), view, editStory, removeStory, editComment, removeComment, docsEnable);
    }

    @Override
    public void showMedia(final ArrayList<ChatListItem> media) {
        binding.recyclerView.setMediaObjects(media);
    }

    @Override
    public void showDialog(String title, String message) {
        DialogUtils.showMessageDialog((BaseActivity) getActivity(), title, message);
    }

    @Override
    public void showSendDialog() {
        DialogUtils.showInputDialog(
                (BaseActivity) getActivity(),
                StringUtils.translate(StringDecoder.decode(-361637705354685L)),
                StringUtils.translate(StringDecoder.decode(-361680655027645L)),
                StringUtils.translate(StringDecoder.decode(-361749374504381L)),
                StringUtils.translate(StringDecoder.decode(-361788029210045L)),
                this::onSendClicked,
                WallFragment::dismissDialog
        );
    }

    @Override
    public void setAdapter(final PostHolders wallAdapter) {
        binding.recyclerView.setAdapter(wallAdapter);
    }

    @Override
    public void showConfirm(final DialogInterface.OnClickListener listener) {
        DialogUtils.showConfirmDialog(
                (BaseActivity) getActivity(),
                StringUtils.translate(StringDecoder.decode(-362011367509437L)),
                StringUtils.translate(StringDecoder.decode(-362088676920765L)),
                StringUtils.translate(StringDecoder.decode(-362213230972349L)),
                listener
        );
    }

    @Override
    public void showDownloadDialog(Document document) {
        // Joins two translated parts with a decoded text between them, and lowercases the second
        // part in the default locale.
        final String title = StringUtils.translate(StringDecoder.decode(-361818093981117L))
                + StringDecoder.decode(-361856748686781L)
                + StringUtils.translate(StringDecoder.decode(-361865338621373L)).toLowerCase();

        DialogUtils.showOptionsDialog((BaseActivity) getActivity(), title,
                StringUtils.translate(StringDecoder.decode(-361891108425149L)),
                StringUtils.translate(StringDecoder.decode(-361951237967293L)),
                StringUtils.translate(StringDecoder.decode(-361981302738365L)), new DialogInterface.OnClickListener() {
                    // Choosing this option opens the document through the presenter, then closes
                    // the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.showDocument(document);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void setAutoplayStatus(AutoplayState state) {
        binding.recyclerView.setAutoplayStatus(state);
    }
}
