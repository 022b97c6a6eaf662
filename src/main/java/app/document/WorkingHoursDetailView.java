/*
 * Contract for a working-hours detail screen: besides the loading callbacks inherited from
 * LoadingView, it shows fields and a document, reports service errors and toggles save, keyboard,
 * tabs, header, refresh, checked, editable and visible states.
 */
package app.document;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface WorkingHoursDetailView extends LoadingView {
    void showField(String name, int value);
    void showDocumentDetail(Document document);
    void errorService(HappyException happyException);
    void showSaveButton();
    void hideKeyboard();
    void setSaveEnabled(boolean visibility);
    void setVisible(boolean visible);
    void setRefreshing(boolean refreshingValue);
    void clearForm();
    void setEnabledTabs(boolean visible);
    void setHeader(String header);
    void setLoading(boolean loading);
    void setChecked(boolean value);
    void setEditable(boolean editable);

    void showDatePicker();
}
