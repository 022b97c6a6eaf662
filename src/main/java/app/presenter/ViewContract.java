/*
 * Presenter side of the loader: lifecycle entry points plus the callbacks DataLoader uses to
 * deliver data, messages, errors and the end of loading.
 */
package app.presenter;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.RoleInfo;

public interface ViewContract {

    void start();

    void restore(Bundle savedInstanceState);

    void showMessage(String message);

    void onDataLoaded(RoleInfo roleInfo);

    void finishLoading();

    void errorService(HappyException he);

    void openLink(String link);
}
