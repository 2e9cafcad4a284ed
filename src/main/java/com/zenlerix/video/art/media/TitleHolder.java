package com.zenlerix.video.art.media;

/**
 * One image entry of a feed; its name is the image's URL or local path.
 */
public class TitleHolder {

    private String name;

    public TitleHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
