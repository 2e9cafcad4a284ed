package com.zenlerix.video.art.instagram;

import com.google.a.a.c_2;

/**
 * Caption of one feed post; MediaFeedManager reads it through getText when building each probe.
 */
public class Caption {

    @c_2(a = "text")
    private String text;

    public String getText() {
        return text;
    }
}
