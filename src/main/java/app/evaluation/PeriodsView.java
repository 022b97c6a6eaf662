/*
 * Screen side of the periods list. It shows loaded EvaluationList items, errors and loading, and
 * reports the item count and each item's title by position.
 */
package app.evaluation;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.EvaluationList;

public interface PeriodsView {
    void loadItems();
    void errorService(HappyException e);
    void setItems(EvaluationList data);
    void startLoading(String message, boolean cancelable);
    void finishLoading();
    String getItemTitle(int position);
    int getItemCount();
}
