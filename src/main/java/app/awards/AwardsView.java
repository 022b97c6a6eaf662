package app.awards;

import androidx.recyclerview.widget.ConcatAdapter;

import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

/**
 * View contract for the awards screen, built on the shared loading view: installing the list, vote
 * confirmation, marking voted rows and reporting errors.
 */
public interface AwardsView extends LoadingView {
    void setAdapter(ConcatAdapter concatAdapter);

    void showVotedDialog();

    void showVotedAwards(ArrayList<String> ids);
    void errorService(HappyException exception);

}
