package app.model3;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.beans.Process;
import com.valtevel.woworker.beans.WhatsupStory;
import com.valtevel.woworker.beans.WhatsupSurvey;
import com.valtevel.woworker.utils.AppUtils;
import com.google.gson.annotations.SerializedName;
import strings.StringDecoder;

import java.util.ArrayList;

/**
 * Esta clase agrupa los modelos que se apoyan a la respuesta de la app
 */
public class AppStatus extends ServiceResponse {
    /**
     * Public decoded constant. The message fields below start from their own decoded defaults.
     */
    public static final String DEFAULT_MESSAGE = StringDecoder.decode(-566675149098429L);

	/**
	 * The lists have no defaults. Each getter creates an empty list on a null read, so callers
	 * never get null.
	 */
	@SerializedName("posts") ArrayList<WhatsupStory> posts;
	@SerializedName("surveys") ArrayList<WhatsupSurvey> surveys;
	@SerializedName("processes") ArrayList<Process> processes;
	@SerializedName("legal_texts") ArrayList<Legal> legalTexts;
	/**
	 * No default, so getWorkingHoursStatus returns null until a value is set.
	 */
	@SerializedName("working_hours_status") MainNavigationTarget workingHoursStatus;
	/**
	 * passwordExpired is returned as a raw int. organizationDisconnection, by contrast, is
	 * converted to boolean through AppUtils.intToBoolean.
	 */
	@SerializedName("password_expired") int passwordExpired=0;
	@SerializedName("password_expired_msg") String passwordExpiredMsg=StringDecoder.decode(-566662264196541L);
	@SerializedName("organization_disconnection") int organizationDisconnection=0;
	@SerializedName("organization_disconnection_msg") String organizationDisconnectionMsg=StringDecoder.decode(-566666559163837L);
	@SerializedName("legal_texts_final_msg") String legalTextsFinalMsg=StringDecoder.decode(-566670854131133L);

	/**
	 * Devuelve la lista de textos legales asociados a la aplicación
	 * @return ArrayList<Legal>
	 */
	public ArrayList<Legal> getLegalTexts() {
		if(legalTexts==null) {
			legalTexts = new ArrayList<Legal>();
		}
		return legalTexts;
	}
	
	/**
	 * Devuelve la lista de whatsup
	 * @return ArrayList<WhatsupStory>
	 */
	public ArrayList<WhatsupStory> getPosts() {
		if(posts==null) {
			posts = new ArrayList<WhatsupStory>();
		}
		return posts;
	}
	
	/**
	 * Devuelve la lista de procesos disponibles
	 * @return ArrayList<Process>
	 */
	public ArrayList<Process> getProcesses() {
		if(processes==null) {
			processes = new ArrayList<Process>();
		}
		return processes;
	}
	
	/**
	 * Devuelve la lista de encuestas disponibles
	 * @return ArrayList<WhatsupSurvey>
	 */
	public ArrayList<WhatsupSurvey> getSurveys() {
		if(surveys==null) {
			surveys = new ArrayList<WhatsupSurvey>();
		}
		return surveys;
	}

	/**
	 * Devuelve un mensaje cuando no hay ningún texto legal 
	 * @return String
	 */
	public String getLegalTextsFinalMsg() {
		return legalTextsFinalMsg;
	}

	/**
	 * Devuelve el mensaje de desconexión de la organización
	 * @return String
	 */
	public String getOrganizationDisconnectionMsg() {
		return organizationDisconnectionMsg;
	}

	/**
	 * Indica si el password ya esta caducado (information)
	 * @return int
	 */
	public int getPasswordExpired() {
		return passwordExpired;
	}

	/**
	 * Devuelve el mensaje cuando el password caduca (message)
	 * @return String
	 */
	public String getPasswordExpiredMsg() {
		return passwordExpiredMsg;
	}

	/**
	 * Devuelve el estado del apartado de horas de trabajo
	 * @return MainNavigationTarget
	 */
	public MainNavigationTarget getWorkingHoursStatus() {
		return workingHoursStatus;
	}

	/**
	 * Devuelve el estado de desconexión de la organización
	 * @return boolean
	 */
	public boolean isOrganizationDisconnection() {
		return AppUtils.intToBoolean(organizationDisconnection);
	}
	
	public void setWorkingHoursStatus(MainNavigationTarget workingHoursStatus) {
		this.workingHoursStatus = workingHoursStatus;
	}
}
