/*
 * Presenter side of a details screen: a view is attached, then loaded config is delivered together
 * with an email and a password.
 */
package app.contract;

import app.model3.LoginConfig;

public interface DetailsCallback {

    void attachView(DetailsView view);
    void onDataLoaded(LoginConfig data, String email, String pass);
}
