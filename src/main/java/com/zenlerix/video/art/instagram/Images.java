package com.zenlerix.video.art.instagram;

import com.google.a.a.c_2;

/**
 * Image versions of one post; MediaFeedManager takes the image URL from standardResolution.
 */
public class Images {

    @c_2(a = "standard_resolution")
    private ImageSource standardResolution;

    public ImageSource getStandardResolution() {
        return standardResolution;
    }
}
