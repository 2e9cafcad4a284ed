package com.zenlerix.video.art.instagram;

import com.google.a.a.c_2;

/**
 * Video versions of one post; MediaFeedManager reads only standardResolution.
 */
public class Videos {

    @c_2(a = "standard_resolution")
    private VideoSource standardResolution;

    public VideoSource getStandardResolution() {
        return standardResolution;
    }
}
