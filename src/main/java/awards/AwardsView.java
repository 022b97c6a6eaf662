/*
 * Callbacks that the awards data source and the awards screen call on the presenter: loading,
 * results, errors, tab pages, assignment and start.
 */
package awards;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.AwardsOverview;

public interface AwardsView {

    void showAwards(AwardsOverview awardsData);

    Bundle getPageBundle(int position);

    void assignToCurrentUser();

    void errorService(HappyException e);

    void finishLoading();

    void showLoadingMessage(String message);

    void start();
}
