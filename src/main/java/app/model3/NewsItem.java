/*
 * Describes one news entry, with its title, description, source and image data.
 */
package app.model3;

import app.data.ServiceResponse;
import com.google.gson.annotations.SerializedName;
import strings.StringDecoder;

public class NewsItem extends ServiceResponse {
	@SerializedName("title")
	private String title=StringDecoder.decode(-566434630929853L);
	@SerializedName("description")
	private String description=StringDecoder.decode(-566438925897149L);
	@SerializedName("source")
	private String source=StringDecoder.decode(-566443220864445L);
	@SerializedName("image")
	private String image=StringDecoder.decode(-566447515831741L);
	@SerializedName("image_size")
	private int imageSize=0;
	@SerializedName("image_width")
	private int imageWidth=0;
	@SerializedName("image_height")
	private int imageHeight=0;

	/**
	 * Field initializers run before this body, so the three arguments replace their defaults even
	 * when null, while image keeps its StringDecoder default and the three size ints stay 0.
	 */
	public NewsItem(String title, String description, String kioskServiceSource) {
		this.title=title;
		this.description=description;
		this.source=kioskServiceSource;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public int getImageSize() {
		return imageSize;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public String getSource() {
		return source;
	}

	/**
	 * Lets callers replace the source after construction.
	 */
	public void setSource(String source) {
		this.source=source;
	}

	public String getTitle() {
		return title;
	}
}
