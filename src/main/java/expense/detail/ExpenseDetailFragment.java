/*
 * Shows the detail of one expense and passes user actions to an ExpensePresenter, which calls back
 * through the ExpenseScreen methods here to fill the list, drive progress and show or hide the
 * approve button. onCreateView inflates the layout, wires pull-to-refresh and the approve button,
 * then builds the presenter, hands it the arguments from newInstance and starts loading. When the
 * presenter reports an edited expense through openEdit, it goes to the host activity if that
 * activity implements Host.
 */
package expense.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Expense;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.alerts2.DialogUtils;
import app.expense.ExpenseAdapter;
import databinding.FragmentExpenseDetailBinding;
import strings.StringDecoder;

/**
 * Detail of one expense (ExpensePresenter): the expense, its change log and its actions; a
 * settlement manager also gets the approve button. Its host hears when the expense is left
 * changed.
 */
public class ExpenseDetailFragment extends BaseFragment implements ExpenseScreen {

    /** Told when the expense changed and its detail is left. */
    public interface Host {
        void onExpenseChanged(Expense expense);
    }

    /**
     * Set only in onCreateView, so every screen callback that touches views expects the view to
     * have been created.
     */
    private FragmentExpenseDetailBinding binding;
    private ExpensePresenter presenter;

    /**
     * The expense id goes under the key ExpensePresenter.restoreState reads.
     */
    public static ExpenseDetailFragment newInstance(String expenseId) {
        ExpenseDetailFragment fragment = new ExpenseDetailFragment();
        Bundle args = new Bundle();
        // The key comes from StringDecoder and must be the same one ExpensePresenter.restoreState
        // looks up, or the presenter gets no expense id.
        args.putString(StringDecoder.decode(-266040323280317L), expenseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentExpenseDetailBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.swipeRefresh.setOnRefreshListener(this::onRefreshPulled);
        binding.approveButton.setOnClickListener(this::onApproveClicked);

        // Order matters: the presenter must read the expense id from the arguments before
        // startLoading uses it.
        presenter = new ExpensePresenter(this);
        presenter.restoreState(getArguments());
        presenter.startLoading();
        return binding.getRoot();
    }

    private void onRefreshPulled() {
        presenter.reloadExpense();
    }

    private void onApproveClicked(View view) {
        presenter.approve();
    }

    @Override
    public void showDialog(String messageRes, DialogInterface.OnClickListener listener) {
        // Confirmation dialog with an empty title and OK and cancel buttons; the host activity
        // must be a BaseActivity for the cast to hold.
        DialogUtils.showConfirmDialog((BaseActivity) getActivity(), "", messageRes,
                getString(R.string.ok), getString(R.string.menu_cancel), listener);
    }

    @Override
    public void setAdapter(ExpenseAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void openEdit(Expense expense) {
        // When the activity does not implement Host, the edited expense is not passed on.
        if (getActivity() instanceof Host) {
            ((Host) getActivity()).onExpenseChanged(expense);
        }
    }

    @Override
    public void resetList() {
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void errorService(HappyException exception) {
        // getActivity is null once the fragment is detached, and then the error is dropped.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideRefresh() {
        binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setSettlementVisible(boolean b) {
        // The presenter decides this; true only shows the button, and the click still goes through
        // presenter.approve.
        binding.approveButton.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishLoading() {
        // Clears both indicators, the pull-to-refresh spinner and the progress dialog, whichever
        // one started the load.
        binding.swipeRefresh.setRefreshing(false);
        dismissProgress();
    }

    /**
     * Shows the message in the progress dialog; finishLoading dismisses it.
     */
    @Override
    public void showToast(String text) {
        // The text appears in the progress dialog rather than a toast and stays until hideProgress
        // or finishLoading dismisses it.
        setProgressMessage(text);
        showProgress();
    }
}
