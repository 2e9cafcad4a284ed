package com.zenlerix.video.art.instagram;

import com.google.a.a.c_2;

/**
 * One post in the recent-media reply. Posts of type "image" are skipped, and the others are read
 * through videos, images and caption.
 */
public class MediaItem {

    @c_2(a = "caption")
    private Caption caption;

    @c_2(a = "videos")
    private Videos videos;

    @c_2(a = "images")
    private Images images;

    @c_2(a = "type")
    private String type;

    public Caption getCaption() {
        return caption;
    }

    public Videos getVideos() {
        return videos;
    }

    public Images getImages() {
        return images;
    }

    public String getType() {
        return type;
    }
}
