package com.zenlerix.video.art.instagram;

import com.google.a.a.c_2;

import java.util.List;

/**
 * Body of the recent-media reply; getData gives the posts MediaFeedManager walks.
 */
public class MediaResponse {

    @c_2(a = "data")
    private List<MediaItem> data;

    public List<MediaItem> getData() {
        return data;
    }
}
