package com.zenlerix.video.art.instagram;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the recent-media reply; getData gives the posts MediaFeedManager walks.
 */
public class MediaResponse {

    @SerializedName("data")
    private List<MediaItem> data;

    public List<MediaItem> getData() {
        return data;
    }
}
