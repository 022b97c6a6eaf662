/*
 * Screen contract for the presenter. getContext, finishLoading and showToast come from
 * LoadingView; showHistory and errorService are declared here.
 */
package app.legal;

import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

public interface LegalHistoryView extends LoadingView {

    void showHistory(ArrayList<LegalHistory> history);
    void errorService(HappyException exception);
}
