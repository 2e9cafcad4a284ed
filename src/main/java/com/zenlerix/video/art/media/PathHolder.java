package com.zenlerix.video.art.media;

/**
 * One sticker or GIF of the picker, by its path inside the app's assets.
 */
public class PathHolder {

    private String path;

    public PathHolder(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
