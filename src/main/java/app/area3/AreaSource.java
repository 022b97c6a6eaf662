package app.area3;

import com.valtevel.woworker.beans.CompanyArea;

import app.model3.UserSession;

/**
 * Operaciones de datos para resolver y persistir el "área"/grupo en el que navega el usuario
 * y aplicar los colores de la compañía.
 */
public interface AreaSource {
    /**
     * May return null; callers check the result before showing anything.
     */
    CompanyArea findArea(String areaId, boolean cachedOnly, boolean forceRemote);

    void saveUserGroupId(String groupId);

    void saveGroupId(String groupId);

    void applyTheme();

    UserSession getUserData();
}
