/*
 * Screen operations for a details page. It covers the loading indicator, errors, messages, and
 * showing CompanyData with a password, and getPageData supplies the page's current LoginConfig.
 */
package app.contract;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.CompanyData;
import app.model3.LoginConfig;

public interface DetailsView {

    void startLoading(String message, boolean cancelable);
    void finishLoading();
    void errorService(HappyException e);
    void showMessage(String message);
    void showDetails(CompanyData data, String pass);
    LoginConfig getPageData();
}
