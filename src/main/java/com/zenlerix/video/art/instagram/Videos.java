package com.zenlerix.video.art.instagram;

import com.google.gson.annotations.SerializedName;

/**
 * Video versions of one post; MediaFeedManager reads only standardResolution.
 */
public class Videos {

    @SerializedName("standard_resolution")
    private VideoSource standardResolution;

    public VideoSource getStandardResolution() {
        return standardResolution;
    }
}
