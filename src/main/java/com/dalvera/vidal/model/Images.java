package com.dalvera.vidal.model;

/**
 * An image of the gallery, or of a tweet, by its URL.
 */
public class Images {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
