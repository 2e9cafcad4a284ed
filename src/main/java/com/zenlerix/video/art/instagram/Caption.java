package com.zenlerix.video.art.instagram;

import com.google.gson.annotations.SerializedName;

/**
 * Caption of one feed post; MediaFeedManager reads it through getText when building each probe.
 */
public class Caption {

    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }
}
