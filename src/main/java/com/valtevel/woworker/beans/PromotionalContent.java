package com.valtevel.woworker.beans;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;

/** A content the server promotes into the wall at a given position. */
public class PromotionalContent implements Serializable {

    /** Reads type and index, then the content as a Story. */
    public static class ContentDeserializer implements JsonDeserializer<PromotionalContent> {
        @Override
        public PromotionalContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (json == null || !json.isJsonObject()) {
                return null;
            }
            JsonObject object = json.getAsJsonObject();
            PromotionalContent result = new PromotionalContent();
            if (object.has("type") && !object.get("type").isJsonNull()) {
                result.type = object.get("type").getAsInt();
            }
            if (object.has("index") && !object.get("index").isJsonNull()) {
                result.index = object.get("index").getAsInt();
            }
            JsonElement content = object.get("content");
            if (content != null && content.isJsonObject()) {
                result.content = new Gson().fromJson(content, Story.class);
            }
            return result;
        }
    }

    /** Wall view type of the content. */
    @SerializedName("type")
    private int type;

    /** Position in the wall where the content goes. */
    @SerializedName("index")
    private int index;

    /** The promoted item; a Story when the JSON content is an object. */
    private transient Object content;

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public Object getContent() {
        return content;
    }
}
