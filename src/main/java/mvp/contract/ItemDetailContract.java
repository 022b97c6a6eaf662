/*
 * Contract for a detail screen: show a status, handle the launching Intent, report service errors,
 * refresh, show items from a LoginConfig and return the selected id.
 */
package mvp.contract;

import android.content.Intent;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

import app.model3.LoginConfig;
import app.model3.StatusInfo;

public interface ItemDetailContract extends LoadingView {
    void showDetail(StatusInfo status);

    void handleIntent(Intent intent);

    void errorService(HappyException exception);

    void refreshDetail();

    void showItems(LoginConfig config);

    String getSelectedId();
}
