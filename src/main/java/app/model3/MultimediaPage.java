package app.model3;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.Multimedia;
import da.c_2;

import java.util.ArrayList;

/**
 * Esta clase representa la respuesta de la llamada que obtiene la página multimedia
 */
public class MultimediaPage extends ServiceResponse {
	
	@c_2("multimedia_content") private ArrayList<Multimedia> multimediaContent;
	/**
	 * page, totalPages and perPage stay 0 when absent.
	 */
	@c_2("page") private int page=0;
	@c_2("total_pages") private int totalPages=0;
	@c_2("per_page") private int perPage=0;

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
