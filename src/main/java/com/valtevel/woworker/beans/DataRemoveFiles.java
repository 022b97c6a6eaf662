package com.valtevel.woworker.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Names of uploaded images, videos and documents to delete from the server. */
public class DataRemoveFiles implements Serializable {

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> videos = new ArrayList<>();
    private final ArrayList<String> documents = new ArrayList<>();

    public DataRemoveFiles() {
    }

    public void addImage(String image) {
        images.add(image);
    }

    public void addImages(List<String> newImages) {
        if (newImages != null) {
            images.addAll(newImages);
        }
    }

    public void addVideos(List<String> newVideos) {
        if (newVideos != null) {
            videos.addAll(newVideos);
        }
    }

    public void addDocument(String document) {
        documents.add(document);
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<String> getVideo() {
        return videos;
    }

    public ArrayList<String> getDocuments() {
        return documents;
    }

    /** True when there is at least one file of any kind to delete. */
    public boolean hasData() {
        return !images.isEmpty() || !videos.isEmpty() || !documents.isEmpty();
    }
}
