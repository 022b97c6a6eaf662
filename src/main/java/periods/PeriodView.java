/*
 * Contract for the period screen as driven by a presenter: lifecycle hooks, state restore, loading
 * start and finish, empty state toggling, messages and errors, the current periods, list refresh
 * and opening a period group's detail.
 */
package periods;

import android.os.Bundle;

import com.valtevel.woworker.beans.UserPeriod;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.UserPeriodGroup;

public interface PeriodView {

    void onCreateView();

    void onResume();

    void restoreState(Bundle bundle);

    void startLoading(String message, boolean showPopupError);

    void finishLoading();

    void hideEmptyState();

    void showEmptyState();

    void showMessage(String message);

    ArrayList<UserPeriod> getPeriods();

    void refreshList();

    void errorService(HappyException error);

    void showPeriodDetail(UserPeriodGroup group);
}
