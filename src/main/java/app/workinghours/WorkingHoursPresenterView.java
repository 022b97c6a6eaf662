/*
 * Callbacks the repository uses to deliver a loaded navigation target, report a service error, and
 * open or close the loading indicator.
 */
package app.workinghours;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.MainNavigationTarget;

interface WorkingHoursPresenterView {
    void onConfigLoaded(MainNavigationTarget targetBuilder);

    void errorService(HappyException happyException);

    void finishLoading();

    void startLoading(String message, boolean cancelable);
}
