/*
 * Contract that AreaPresenter implements and AreaRepository calls back into: it covers restoring
 * state, loading and showing areas, and receiving asynchronous area lookups.
 */
package app.area3;

import android.os.Bundle;

import com.valtevel.woworker.beans.CompanyArea;

import app.model3.UserSession;
import chat.picker.ChatDraft;
import menu.MenuItemTag;

/**
 * Contrato del presenter del área seleccionada.
 */
public interface AreaView {
    void showArea(MenuItemTag menuItem);

    ChatDraft getDestination();

    void loadArea();

    String getAreaId();

    UserSession getUserData();

    void restoreState(Bundle savedInstanceState);

    void refresh();

    void onAreaResult(CompanyArea area, boolean hydrate, boolean cachedOnly);

}
