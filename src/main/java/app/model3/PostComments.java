/*
 * Keeps a post's detail with its comments and reaction summary, and builds two display lists from
 * comments: flatComments, with each top-level comment followed by its replies, and
 * nonEmptyComments, with only entries that have text, images or videos plus their parents.
 * getComment and getCommentCount pick a list by collapseAll, so callers must pass the same flag
 * they used when adding or replacing. rebuildThreads or reload must run after comments change for
 * the two lists to match it.
 */
package app.model3;

import android.text.TextUtils;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.PostError;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;
import com.google.gson.annotations.SerializedName;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Esta clase representa la respuesta de la llamada que obtiene el detalle de una noticia
 */
public class PostComments extends ServiceResponse {
	
	@SerializedName("post") private Story post;
	@SerializedName("comments") private ArrayList<Comment> comments;
	@SerializedName("post_error") private PostError postError;
	@SerializedName("total_comments") private int totalComments=0;
	@SerializedName("page") private int page=0;
	@SerializedName("per_page") private int perPage=0;
	@SerializedName("reactions_resume") private ArrayList<Reaction> reactionsResume;
	/**
	 * Neither list comes from the reply; both start empty and are filled from comments.
	 */
	private ArrayList<Comment> flatComments;
	private ArrayList<Comment> nonEmptyComments;

	public PostComments() {
		comments=new ArrayList<>();
		reactionsResume=new ArrayList<>();
		flatComments=new ArrayList<>();
		nonEmptyComments=new ArrayList<>();
	}
	
	/**
	 * Devuelve el detalle de la noticia
	 * @return Story
	 */
	public Story getPost() {
		return post;
	}
	
	/**
	 * Devuelve la lista de comentarios de la noticia
	 * @return ArrayList<Comment>
	 */
	public ArrayList<Comment> getComments() {
		if(comments==null) {
			comments = new ArrayList<>();
		}
		return comments;
	}
	
	/**
	 * Devuelve el error de la noticia
	 * @return PostError
	 */
	public PostError getPostError() {
		return postError;
	}
	
	/**
	 * Devuelve el total de comentarios de la noticia
	 * @return int
	 */
	public int getTotalComments() {
		return totalComments;
	}
	
	/**
	 * Establece la lista de comentarios de la noticia
	 * @param comments
	 */
	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}
	
	/**
	 * Establece el detalle de la noticia
	 * @param post
	 */
	public void setPost(Story post) {
		this.post = post;
	}
	
	/**
	 * Establece el total de comentarios
	 * @param totalComments
	 */
	public void setTotalComments(int totalComments) {
		this.totalComments = totalComments;
	}

	/**
	 * Stores the last page of comments loaded, as the comments page reply reports it.
	 * @param page
	 */
	public void setNextPage(int page) {
		this.page = page;
	}

	public void addComments(ArrayList<Comment> comments, boolean collapseAll) {
		// New comments go in front of the existing ones.
		this.comments.addAll(0, comments);
		// With collapseAll both lists are rebuilt; otherwise the new comments are prepended to
		// both lists unthreaded and unfiltered.
		if(collapseAll) {
			rebuildThreads();
		} else {
			flatComments.addAll(0, comments);
			nonEmptyComments.addAll(0, comments);
		}
	}

	public void addReaction(Reaction reaction) {
		boolean isFound=false;
		for(Reaction resumeReaction:reactionsResume) {
			// Reactions are matched by image, and every entry with that image gets one more count;
			// an unseen image is added with count 1.
			if(resumeReaction.getImage().equals(reaction.getImage())) {
				resumeReaction.setCount(resumeReaction.getCount() + 1);
				isFound=true;
			}
		}
		if(!isFound){
			reaction.setCount(1);
			reactionsResume.add(reaction);
		}
	}

	public void rebuildThreads() {
		flatComments.clear();
		nonEmptyComments.clear();

		LinkedHashMap<Integer,Comment> parents=new LinkedHashMap<>();

		for(Comment comment:comments) {
			comment.restartChildren();
			// Parent id 0 marks a top-level comment, keyed by its id parsed as an int;
			// Integer.parseInt throws NumberFormatException for a non-numeric id.
			if(comment.getParentId() == 0) {
				parents.put(Integer.parseInt(comment.getCommentId()), comment);
			} else {
				// A reply finds its parent only if the parent came earlier in comments; e.g. reply
				// 7 with parent 3 is attached to 3 only when 3 precedes it, otherwise 7 stays as
				// its own top-level entry.
				Comment parentComment=parents.get(comment.getParentId());
				if(parentComment != null) {
					parentComment.addChildren(comment);
				} else {
					// Parent not loaded: keep the reply as a top-level entry
					parents.put(Integer.parseInt(comment.getCommentId()), comment);
				}
			}
		}

		// LinkedHashMap keeps insertion order, so both lists follow the order of comments.
		ArrayList<Integer> parentKeys=new ArrayList<>(parents.keySet());
		for(Integer key:parentKeys){
			Comment parent=parents.get(key);
			flatComments.add(parent);
			addIfHasContent(parent, null);
			// Only one level of children is written under each entry.
			if(parent.getCommentsChildren().size()>0) {
				for(Comment child:parent.getCommentsChildren()) {
					flatComments.add(child);
					addIfHasContent(child, parent);
				}
			}
		}
	}

	private void addIfHasContent(Comment comment, Comment parent) {
		if(!TextUtils.isEmpty(comment.getComment()) || comment.getImages().size()>0 || comment.getVideos().size()>0) {
			// When a reply has content but its parent is not yet in the list, the parent is added
			// first even if it has none; e.g. an empty parent 3 with reply 7 gives 3, 7.
			if(parent != null && comment.getParentId()!=0 && !nonEmptyComments.contains(parent)) {
				nonEmptyComments.add(parent);
			}
			nonEmptyComments.add(comment);
		}
	}

	public void replaceComment(Comment comment, boolean collapseAll) {
		// Works on a copy of the chosen list; index i still matches that list because entries are
		// only set, never added or removed.
		ArrayList<Comment> toIterate=new ArrayList<>();
		if(collapseAll){
			toIterate.addAll(flatComments);
		}else{
			toIterate.addAll(nonEmptyComments);
		}
		for(int i=0;i<toIterate.size();i++){
			Comment item=toIterate.get(i);
			if(item.getCommentId().equals(comment.getCommentId())){
				if(collapseAll){
					flatComments.set(i, comment);
				}else{
					nonEmptyComments.set(i, comment);
				}
				// The replacement also goes into comments at the position of the old object, found
				// through equals by indexOf; if it is not found, comments is left unchanged.
				int index=comments.indexOf(item);
				if(index>=0){
					comments.set(index, comment);
				}
			}
		}
	}

	public Comment getComment(boolean collapseAll, int i){
		// i must be within the size of the list chosen by collapseAll.
		return collapseAll?flatComments.get(i):nonEmptyComments.get(i);
	}

	public int getCommentCount(boolean collapseAll){
		return collapseAll?flatComments.size():nonEmptyComments.size();
	}

	public ArrayList<Reaction> getReactions() {
		if(reactionsResume==null){
			reactionsResume=new ArrayList<>();
		}
		return reactionsResume;
	}

	public void reload() {
		rebuildThreads();
		// Placeholders are added after the rebuild, so they end up last in both lists; post must
		// be set, since isReviewed is called on it.
		addReviewedPlaceholders();
	}

	private void addReviewedPlaceholders() {
		if(post.isReviewed()) {
			// Each list gets its own Comment instance, each built with a different StringDecoder
			// value.
			flatComments.add(new Comment(StringDecoder.decode(-566297191976381L), post.getReviewedMsg(), post.getReviewedDate()));
			nonEmptyComments.add(new Comment(StringDecoder.decode(-566310076878269L), post.getReviewedMsg(), post.getReviewedDate()));
		}
	}
}
