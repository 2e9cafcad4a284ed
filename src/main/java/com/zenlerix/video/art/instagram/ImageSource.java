package com.zenlerix.video.art.instagram;

import com.google.a.a.c_2;

/**
 * One image version; its url becomes the third MediaProbe argument.
 */
public class ImageSource {

    @c_2(a = "url")
    private String url;

    public String getUrl() {
        return url;
    }
}
