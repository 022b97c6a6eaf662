/*
 * Hosts the awards screen as the view side of a presenter and also acts as the award listener the
 * adapter calls. The presenter is created in onCreate only when arguments exist, and onViewCreated
 * asks it to load awards; it answers through setAdapter. A vote tap goes to the presenter, a saved
 * vote brings up a confirmation dialog, and accepting that dialog submits the votes so the adapter
 * marks them as voted.
 */
package app.awards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.alerts2.DialogUtils;
import app.award.AwardListener;

import databinding.FragmentAwardsBinding;

import java.util.ArrayList;

import api.parser.StringUtils;

public class AwardsFragment extends BaseFragment implements AwardsView, AwardListener {

    FragmentAwardsBinding binding;

    AwardsPresenter presenter;
    private AwardsAdapter adapter;

    public static AwardsFragment newInstance(Bundle bundle) {
        AwardsFragment fragment = new AwardsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shown after the server accepts a vote, and skipped when the fragment has no activity. The
     * accept button leads to onAcceptClicked.
     */
    @Override
    public void showVotedDialog() {
        BaseActivity activity = ((BaseActivity) getActivity());
        if (activity != null) {
            DialogUtils.showRegisterOkDialog(activity,
                    StringUtils.translate("AWARD_VOTED_TITLE"),
                    StringUtils.translate("AWARD_VOTED_MSG"),
                    StringUtils.translate("ACCEPT"),
                    requireContext().getResources().getColor(R.color.colorAccent),
                    this::onAcceptClicked);
        }
    }

    /**
     * Shows the message as the label of the progress indicator rather than as a toast.
     */
    @Override
    public void showToast(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void errorService(HappyException e) {
        BaseActivity activity = ((BaseActivity) getActivity());
        if (activity != null) {
            activity.handleException(e);
        }
    }

    /**
     * Without arguments the presenter stays null, so loadAwards never runs and no list appears.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            presenter = new AwardsPresenterImpl(this, getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAwardsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.loadAwards(this);
        }
    }

    /**
     * Keeps the first child adapter, which the presenter always puts first, so that
     * showVotedAwards can later reach markVoted. The spacer child follows it.
     */
    @Override
    public void setAdapter(ConcatAdapter concatAdapter) {
        adapter = (AwardsAdapter) concatAdapter.getAdapters().get(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(binding.getRoot().getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(concatAdapter);
    }

    @Override
    public void onCoinsAwarded(Award award, Coin coin, boolean shouldGenerateComment) {
        BaseActivity activity = ((BaseActivity) getActivity());
        if (activity != null) {
            DialogUtils.showAwardDialog(activity, award, coin, getResources().getColor(R.color.profile_awards_1), shouldGenerateComment);
        }
    }

    /**
     * Runs when the voted dialog is accepted; the presenter then writes the pending votes and
     * refreshes the voted rows.
     */
    private void onAcceptClicked(View view) {
        presenter.submitVotes();
    }

    /**
     * Needs setAdapter to have run first, because adapter is only assigned there.
     */
    @Override
    public void showVotedAwards(ArrayList<String> votedIds) {
        adapter.markVoted(votedIds);
    }

    @Override
    public void showDialog(String title, String message) {
        if (getActivity() != null) {
            DialogUtils.showMessageDialog((BaseActivity) getActivity(), title, message);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    /**
     * Called by the adapter's vote button. The presenter records the id and sends the vote.
     */
    @Override
    public void onAwardTapped(Award award) {
        presenter.addVote(award.getId());
    }
}
