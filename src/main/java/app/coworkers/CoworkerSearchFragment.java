/*
 * Runs the area member search screen. onCreateView inflates the layout, creates an
 * AreaMembersPresenter from the fragment arguments and wires the search field, buttons and menu to
 * it. The presenter then drives the screen through CoworkerSearchFragmentView calls such as
 * showActionMenu, openProfile and showMemberPicker, and results from the invite and add-member
 * screens return through onActivityResult to the presenter. binding and presenter exist only after
 * onCreateView, so every view method depends on it having run; newInstance stores the area in the
 * arguments the presenter receives.
 */
package app.coworkers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.ui.invite_user.InviteUserActivity;
import com.valtevel.woworker.ui.personal_groups.create_group.add_member.CreateGroupAddMembersActivity;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.reports.detail_ticket.action_compare.CompareVacationsActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.FragmentCoworkerSearchBinding;

import java.util.ArrayList;
import java.util.List;

import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.activities.BaseFragment;

import app.alerts2.DialogUtils;

import strings.StringDecoder;

import com.valtevel.woworker.utils.AppUtils;

public class CoworkerSearchFragment extends BaseFragment implements CoworkerSearchFragmentView {

    /**
     * Typed as CoworkerSearchView, the interface this fragment calls; the object is the
     * AreaMembersPresenter built in onCreateView.
     */
    private CoworkerSearchView presenter;
    private FragmentCoworkerSearchBinding binding;

    /**
     * A search key press forces a search with the current text; returning false leaves the event
     * unconsumed, so the editor's default handling still runs.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchString = v.getText().toString();
            presenter.search(searchString, true);
            return false;
        }
        return false;
    }

    /**
     * Only String choices from the picker reach the presenter; other item types are ignored.
     */
    private void onMemberSelected(Coworker coworker, Object text, AlertDialog dialog) {
        if (text instanceof String) {
            presenter.addMember(text, coworker);
        }
    }

    public static CoworkerSearchFragment newInstance(CompanyArea area) {
        CoworkerSearchFragment f = new CoworkerSearchFragment();

        Bundle data = new Bundle();
        data.putSerializable(StringDecoder.decode(-329472695274941L), area);
        f.setArguments(data);
        return f;
    }

    /**
     * Shared by the invite and add-member results. A returned members list is handled whatever the
     * result code; otherwise RESULT_OK without that list calls onNoResults on the presenter, and
     * any other result does nothing.
     */
    private void onActivityResult(ActivityResult activityResult) {
        if (activityResult.getData() != null
                && activityResult.getData().hasExtra(StringDecoder.decode(-329786227887549L))) {
            ArrayList<Coworker> members = (ArrayList<Coworker>) activityResult.getData().getSerializableExtra(StringDecoder.decode(-329786227887549L));
            // Tenemos agregados más miembros
            presenter.onMembersAdded(members);
        } else if (activityResult.getResultCode() == Activity.RESULT_OK) {
            presenter.onNoResults();
        }
    }

    /**
     * Shows the action button for a single option, which goes straight to the presenter instead of
     * opening the reveal menu.
     */
    @Override
    public void bindActionItem(com.hlab.fabrevealmenu.model.FABMenuItem item) {
        binding.actionButton.show();
        binding.actionButton.setOnClickListener(v -> onOptionClicked(item, v));
    }

    @Override
    public void openAddMembers() {
        Intent intent = new Intent(getContext(), CreateGroupAddMembersActivity.class);
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode(-329704623508925L), presenter.getArea().getId());
        args.putBoolean(StringDecoder.decode(-329738983247293L), presenter.getArea().isPrivate());
        intent.putExtras(args);
        launchForResult(intent, this::onActivityResult);
    }

    @Override
    public void openProfile(Coworker coworker) {
        // The presenter decides whether profiles may open; when it refuses, the tap does nothing.
        if (presenter.canOpenProfile()) {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra(StringDecoder.decode(-320749616696765L), coworker);
            startActivity(intent);
        }
    }

    @Override
    public void setClearButtonVisible(boolean visible) {
        if (visible) {
            binding.clearButton.setVisibility(View.VISIBLE);
        } else {
            binding.clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the message through the progress indicator rather than a toast, so it stays until
     * finishLoading dismisses it.
     */
    @Override
    public void showToast(String message) {
        setProgressMessage(message);
        showProgress();
    }

    /**
     * Passes the theme colour, the area id and name, and the current search text to the comparison
     * screen.
     */
    protected void openCompareVacations() {
        Intent intent = new Intent(getActivity(), CompareVacationsActivity.class);
        intent.putExtra(StringDecoder.decode(-329550004686269L), AppUtils.color);
        intent.putExtra(StringDecoder.decode(-329575774490045L), presenter.getArea().getId());
        intent.putExtra(StringDecoder.decode(-329610134228413L), presenter.getArea().getName());
        intent.putExtra(StringDecoder.decode(-329653083901373L), binding.searchEditor.getText().toString());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.fade_out);
    }

    @Override
    public void errorService(HappyException exception) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }

    /**
     * Menu items are identified by id; onMenuItemSelected sends the chosen item's id to the
     * presenter, the same path as bindActionItem.
     */
    @Override
    public void showActionMenu(ArrayList<com.hlab.fabrevealmenu.model.FABMenuItem> items) {
        binding.actionButton.show();
        FABRevealMenu menu = binding.fabMenu;
        menu.setMenuItems(items);
        menu.bindAnchorView(binding.actionButton);
        menu.setOnFABMenuSelectedListener((view, position) -> onMenuItemSelected(items, view, position));
        menu.setMenuDirection(com.hlab.fabrevealmenu.enums.Direction.UP);
        menu.setTitleVisible(true);
        menu.setShowOverlay(true);
        menu.setOverlayBackground(R.color.colorWhite);
        menu.setMenuBackground(R.color.colorBlack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCoworkerSearchBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        AppUtils.styleEditText(binding.searchEditor);
        binding.inviteButton.setText(StringUtils.translate(StringDecoder.decode(-329494170111421L)));
        binding.inviteButton.setColorButton(AppUtils.color);

        binding.membersList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // Created on each onCreateView from the arguments set by newInstance, after the binding
        // exists.
        presenter = new AreaMembersPresenter(this, getArguments());

        binding.searchEditor.setOnEditorActionListener(this::onSearchEditorAction);

        // The editor's reset callback forces a search with a fixed query.
        binding.searchEditor.setListener(this::onSearchReset);

        binding.searchEditor.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Typing searches without forcing once the text has three or more characters; one or
            // two characters trigger nothing, and an emptied field searches with a fixed query.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    presenter.search(StringDecoder.decode(-328669536390589L), false);
                } else if (s.toString().length() >= 3) {
                    presenter.search(s.toString(), false);
                }
            }
        });
        binding.clearButton.setColorFilter(AppUtils.color, PorterDuff.Mode.SRC_ATOP);
        // The clear button opens the vacation comparison screen.
        binding.clearButton.setOnClickListener(this::onCompareClicked);

        binding.actionButton.setBackgroundTintList(ColorStateList.valueOf(AppUtils.color));

        return view;
    }

    @Override
    public void openInviteUser() {
        Intent intent = new Intent(getContext(), InviteUserActivity.class);
        intent.putExtra(StringDecoder.decode(-329893602069949L), (presenter.getArea().getId()));
        launchForResult(intent, this::onActivityResult);
    }

    private void onSearchReset() {
        presenter.search(StringDecoder.decode(-329927961808317L), true);
    }

    private void onCompareClicked(View view) {
        openCompareVacations();
    }

    private void onOptionClicked(com.hlab.fabrevealmenu.model.FABMenuItem item, View view) {
        presenter.onMenuOptionSelected(item.getId());
    }

    /**
     * position indexes the same list that showActionMenu gave to setMenuItems.
     */
    private void onMenuItemSelected(ArrayList list, View view, int position) {
        com.hlab.fabrevealmenu.model.FABMenuItem category = (com.hlab.fabrevealmenu.model.FABMenuItem) list.get(position);
        presenter.onMenuOptionSelected(category.getId());
    }

    @Override
    public View getAnchorView() {
        return binding.anchorView;
    }

    @Override
    public void showMemberPicker(Coworker member, List<String> options) {
        DialogUtils.showStringList((BaseActivity) getActivity(),
                member.getCompleteName(),
                options,
                (item, dialog) -> {
                    onMemberSelected(member, item, dialog);
                });
    }

    @Override
    public void hideActionButton() {
        binding.actionButton.hide();
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public RecyclerView getMembersList() {
        return binding.membersList;
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }
}
