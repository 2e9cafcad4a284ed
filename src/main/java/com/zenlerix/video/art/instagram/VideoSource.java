package com.zenlerix.video.art.instagram;

import com.google.a.a.c_2;

/**
 * One video version; its url becomes the first MediaProbe argument.
 */
public class VideoSource {

    @c_2(a = "url")
    private String url;

    public String getUrl() {
        return url;
    }
}
