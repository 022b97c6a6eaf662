package app.ui.coworkerpicker;

import android.os.Bundle;

/**
 * <b>CoworkerPickerPresenter</b>
 * Gestiona la logica de negocio
 */
public interface CoworkerPickerPresenter {

    void loadData();
    void filter(String query, boolean enableLoader);
    /**
     * Call before loadData so a restored query seeds the search.
     */
    void restoreState(Bundle savedInstanceState);
}
