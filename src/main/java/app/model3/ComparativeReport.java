package app.model3;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Comparative;
import com.valtevel.woworker.beans.Legend;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Esta clase representa la respuesta de la llamada a obtener los comparativos de calendario laboral
 */
public class ComparativeReport extends ServiceResponse {
	
	@SerializedName("group")     private CompanyArea group;
	@SerializedName("user")      private Comparative user;
	@SerializedName("legend")    private ArrayList<Legend> legend;
	@SerializedName("calendar")  private ArrayList<CalendarDay> calendar;
	@SerializedName("comparative") private ArrayList<Comparative> comparative;

    /**
     * Every field starts as an empty object or list, so getters return non-null before data
     * arrives. The getters return the live lists, so changes made by callers show up here.
     */
    public ComparativeReport() {
		group = new CompanyArea();
		user = new Comparative();
		legend = new ArrayList<Legend>();
		calendar = new ArrayList<CalendarDay>();
		comparative = new ArrayList<Comparative>();
	}
	
	/**
	 * Devuelve el calendario laboral
	 * @return ArrayList<CalendarDay>
	 */
	public ArrayList<CalendarDay> getCalendar() {
		return calendar;
	}
	
	/**
	 * Devuelve los compartativos
	 * @return ArrayList<Comparative>
	 */
	public ArrayList<Comparative> getComparatives() {
		return comparative;
	}

	/**
	 * Devuelve los leyendas
	 * @return ArrayList<Legend>
	 */
	public ArrayList<Legend> getLegend() {
		return legend;
	}
	
	/**
	 * Devuelve el comparativo del usuario
	 * @return Comparative.java
	 */
	public Comparative getUser() {
		return user;
	}	
}
