/*
 * Display operations the presenter drives, added on top of what LoadingView supplies.
 */
package app.presenter;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface RecordView extends LoadingView {

    void setTitle(String title);

    void setDescription(String description);

    void showLoading();

    void errorService(HappyException he);

}
