package app.model3;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.Process;
import com.google.gson.annotations.SerializedName;

/**
 * Esta clase representa la respuesta de la llamada a obtener un proceso
 */
public class ProcessResponse extends ServiceResponse {
    
	/**
	 * No default, so getResponse returns null when no process is present.
	 */
	@SerializedName("response") Process response;

	/**
	 * Devuelve el proceso
	 * @return Process
	 */
	public Process getResponse() {
        return response;
    }
}
