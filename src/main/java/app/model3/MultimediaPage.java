package app.model3;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.Multimedia;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Esta clase representa la respuesta de la llamada que obtiene la página multimedia
 */
public class MultimediaPage extends ServiceResponse {
	
	@SerializedName("multimedia_content") private ArrayList<Multimedia> multimediaContent;
	/**
	 * page, totalPages and perPage stay 0 when absent.
	 */
	@SerializedName("page") private int page=0;
	@SerializedName("total_pages") private int totalPages=0;
	@SerializedName("per_page") private int perPage=0;

    /**
     * Starts with an empty list, so a fresh instance returns non-null content. The getter itself
     * has no null guard.
     */
    public MultimediaPage() {
		multimediaContent=new ArrayList<>();
	}

    /**
     * Devuelve la lista con todo el contenido multimedia
     * @return ArrayList<Multimedia>
     */
	public ArrayList<Multimedia> getMultimediaContent() {
		return multimediaContent;
	}
	
	/**
	 * Devuelve la página actual accedida en el listado de la página multimedia
	 * @return int
	 */
	public int getPage() {
		return page;
	}

	/**
	 * Devuelve el número de páginas totales del listado
	 * @return int
	 */
	public int getTotalPages() {
		return totalPages;
	}

}
