/*
 * Screen callbacks for a details flow. It shows the loaded LoginConfig, receives saved CompanyData
 * with the email and password used, or shows a service error.
 */
package app.contract;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

import app.model3.CompanyData;
import app.model3.LoginConfig;

public interface DetailsPresenterView extends LoadingView {

    void showData(LoginConfig data);
    void onDetailsSaved(CompanyData result, String email, String pass);
    void errorService(HappyException e);
}
