/*
 * Declares what the presenter calls on the picker: result delivery, loader start and end, errors
 * and network failures. It also covers the search-field hooks, the text watcher, clear listener
 * and editor action, and the restoreState and initialize calls the screen makes on the picker.
 */
package app.coworker.select;

import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.TextView;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface CoworkerSearchView {
    void errorService(HappyException happyException);

    void showStory(Story story);

    void finishLoading();

    void startLoading(String message, boolean autoDismiss);

    void setSelectedIds(ArrayList<String> selectedIds);

    /**
     * The list is one loaded page of coworkers, which the controller checks for emptiness.
     */
    void onCoworkersReady(ArrayList<Coworker> selectedCoworkers);

    void sendInvite(Coworker coworker);

    void showNetworkError();

    TextWatcher getSearchWatcher();

    ClearableEditText.OnClearListener getClearListener();

    void initialize();

    void reloadSearch();

    void onEditorAction(TextView textView, int actionId);

    void showCoworkers(ArrayList<Coworker> coworkers);

    void restoreState(Bundle savedState);
}
