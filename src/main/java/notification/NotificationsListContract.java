/*
 * View side of the notifications list, driven by the list presenter. It covers empty and loading
 * states, the group adapter and its expansion, paging and counts, listeners, the action button and
 * footer, launching activities and result intents, and service errors.
 */
package notification;

import android.content.Intent;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface NotificationsListContract extends LoadingView {
    void showLoadingState();

    void showEmptyState();

    void setAdapter(NotificationGroupAdapter adapter);

    int getCurrentPage();

    void setPage(int page);

    void refresh();

    void setupListeners();

    void expandGroups(int count);

    int getTotalCount();

    void setupButton();

    void setFooterVisible(boolean show);

    void openActivity(Intent nextActivity, boolean isCreate);

    void initAdapter();

    void onActivityResultIntent(Intent intent);

    void errorService(HappyException exception);
}
