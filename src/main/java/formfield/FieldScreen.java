/*
 * View contract the field presenter drives: it shows rows, status and toasts, applies title and
 * color, and receives the outcome as one field, a list of fields, or a request to open nested
 * options.
 */
package formfield;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

public interface FieldScreen extends LoadingView {
    void onFieldSelected(GenericField field);
    void showFieldList(ArrayList<GenericField> options);
    void setTitle(String title);
    RecyclerView getRecyclerView();
    void errorService(HappyException exception);
    void setToolbarColor(int color);
    void openOptions(GenericField parentField, GenericField field, ArrayList<GenericFieldAnswer> previousAnswers);
    void showStatus(String message, boolean isError);
    void showToast5(String message);
}
