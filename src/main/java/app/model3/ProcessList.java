package app.model3;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.Process;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Esta clase representa la respuesta al llamar a obtener el listado de procesos
 */
public class ProcessList extends ServiceResponse {

    @SerializedName("completed") ArrayList<Process> completed;
    @SerializedName("pending") ArrayList<Process> pending;
    @SerializedName("other") ArrayList<Process> other;

    /**
     * All three lists start empty, and each getter recreates its list when null, so callers always
     * receive a list, possibly empty.
     */
    public ProcessList() {
        completed = new ArrayList<Process>();
        pending = new ArrayList<Process>();
        other = new ArrayList<Process>();
    }
    
    /**
     * Devuelve la lista de procesos completados
     * @return ArrayList<Process>
     */
    public ArrayList<Process> getCompleted() {
        if(completed==null){
            completed = new ArrayList<Process>();
        }
        return completed;
    }

    /**
     * Devuelve la lista de otros procesos
     * @return ArrayList<Process>
     */
    public ArrayList<Process> getOther() {
        if(other==null){
            other = new ArrayList<Process>();
        }
        return other;
    }

    /**
     * Devuelve la lista de procesos pendientes
     * @return ArrayList<Process>
     */
    public ArrayList<Process> getPending() {
        if(pending==null){
            pending = new ArrayList<Process>();
        }
        return pending;
    }
}
