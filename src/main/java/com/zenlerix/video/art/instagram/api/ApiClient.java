package com.zenlerix.video.art.instagram.api;

import c.i;
import c.t;

public class ApiClient {


    /**
     * Builds a fresh client on every call; nothing is kept between calls.
     */
    public static InstagramApi createService() {
        return buildRetrofit().a(InstagramApi.class);
    }


    private static t buildRetrofit() {
        return new t.a_2()
                .a("https://api.instagram.com")
                .a(i.a())
                .a();
    }
}
