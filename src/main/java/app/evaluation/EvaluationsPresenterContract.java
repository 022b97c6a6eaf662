/*
 * Presenter for the evaluations list. It loads and refreshes data, receives the EvaluationsAdapter
 * to fill, handles group and child taps by position, and reports service errors as a LoadingView.
 */
package app.evaluation;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface EvaluationsPresenterContract extends LoadingView {

    void loadEvaluations();

    void refresh();

    void setAdapter(EvaluationsAdapter adapter);

    void onGroupSelected(int pos);

    void onChildSelected(int parentPos, int childPos);

    void errorService(HappyException e);
}
