package com.zenlerix.video.art.instagram;

import com.google.gson.annotations.SerializedName;

/**
 * One image version; its url becomes the third MediaProbe argument.
 */
public class ImageSource {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
