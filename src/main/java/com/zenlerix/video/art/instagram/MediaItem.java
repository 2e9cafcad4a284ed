package com.zenlerix.video.art.instagram;

import com.google.gson.annotations.SerializedName;

/**
 * One post in the recent-media reply. Only posts of type "video" are kept, and they are read
 * through videos, images and caption.
 */
public class MediaItem {

    @SerializedName("caption")
    private Caption caption;

    @SerializedName("videos")
    private Videos videos;

    @SerializedName("images")
    private Images images;

    @SerializedName("type")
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
