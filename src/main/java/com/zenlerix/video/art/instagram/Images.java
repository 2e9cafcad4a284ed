package com.zenlerix.video.art.instagram;

import com.google.gson.annotations.SerializedName;

/**
 * Image versions of one post; MediaFeedManager takes the image URL from standardResolution.
 */
public class Images {

    @SerializedName("standard_resolution")
    private ImageSource standardResolution;

    public ImageSource getStandardResolution() {
        return standardResolution;
    }
}
