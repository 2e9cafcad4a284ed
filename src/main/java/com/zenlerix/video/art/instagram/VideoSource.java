package com.zenlerix.video.art.instagram;

import com.google.gson.annotations.SerializedName;

/**
 * One video version; its url becomes the first MediaProbe argument.
 */
public class VideoSource {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
