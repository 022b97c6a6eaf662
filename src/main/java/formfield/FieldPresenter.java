/*
 * Presenter contract for the field-selection screen: loader results, errors and end of loading
 * arrive here; the screen calls confirm, select-all and search.
 */
package formfield;

import com.valtevel.woworker.utils.exceptions.HappyException;

public interface FieldPresenter {
    void onServiceResult(Object data);
    void confirmSelection();
    void toggleAll();
    boolean isMultipleChoice();
    boolean isSelectableAsList();
    void showMessage(String message);
    void filter(String filter, boolean clickFirstElement);
    void errorService(HappyException exception);
    void finishLoading();
}
