/*
 * Carries the coworker list and three permission flags from the reply; the flags arrive as ints
 * and are exposed as booleans through AppUtils.intToBoolean.
 */
package app.model3;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Esta clase representa la respuesta de la llamada a obtener los permisos de compañeros
 */
public class CoworkerPermissions extends ServiceResponse {

    /**
     * With no initializers these ints stay 0 when the reply omits their key.
     */
    @SerializedName("labor_calendar_comparative") private int laborCalendarComparative;
	@SerializedName("can_create_users") private int canCreateUsers;
    @SerializedName("can_add_users") private int canAddUsers;
    @SerializedName("users") private ArrayList<Coworker> users;

    public ArrayList<Coworker> getUsers() {
        // users has no initializer, so it is null when absent; the first call stores an empty
        // list, and later calls return that same instance.
        if(users==null){
            users = new ArrayList<>();
        }
        return users;
    }

	public boolean isCanAddUsers() {
		return AppUtils.intToBoolean(canAddUsers);
	}

    public boolean isLaborCalendarComparative() {
        return AppUtils.intToBoolean(laborCalendarComparative);
    }

	public boolean isCanCreateUsers() {
		return AppUtils.intToBoolean(canCreateUsers);
	}
}
