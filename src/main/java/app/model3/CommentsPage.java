package app.model3;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.Comment;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Esta clase representa la respuesta de la llamada que obtiene la página de comentarios
 */
public class CommentsPage extends ServiceResponse {
	
	@SerializedName("total_comments") private int totalComments=0;
	@SerializedName("page") private int page=0;
	@SerializedName("per_page") private int perPage=0;
	@SerializedName("comments") private ArrayList<Comment> comments;
	
	/**
	 * Starts with an empty comment list, and the counts default to 0. getComments has no null
	 * guard.
	 */
	public CommentsPage() {
		comments=new ArrayList<>();
	}

	/**
	 * Devuelve la lista de comentarios
	 * @return ArrayList<Comment>
	 */
	public ArrayList<Comment> getComments() {
		return comments;
	}

	/**
	 * Devuelve el número de comentarios por página
	 * @return int
	 */
	public int getPerPage() {
		return perPage;
	}

	/**
	 * Devuelve el número de comentarios totales
	 * @return int
	 */
	public int getTotalComments() {
		return totalComments;
	}

	/**
	 * The page this reply holds, which the next request for comments continues from.
	 * @return int
	 */
	public int getNextPage() {
		return page;
	}
}
