/*
 * Screen-level contract for favourites that extends LoadingView. It takes the adapter, shows
 * hints, headers, counts, empty results and notices, opens confirm, choice and message dialogs,
 * closes them, and reports service errors.
 */
package app.favourites;

import android.content.DialogInterface;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface FavouritesScreen extends LoadingView {
    void setAdapter(FavouritesAdapter adapter);

    void showSearchHint();

    void showHeader(String text);

    void showCount(int count);

    void showConfirm(String id, boolean needsConfirm);

    void showNoResults();

    void showNotice(String text);

    void showChoiceDialog(String title, String message, DialogInterface.OnClickListener onClickListener);

    void showDialog2(String code, String text);

    void hideDialog();

    void dismissDialog();

    void errorService(HappyException e);
}
