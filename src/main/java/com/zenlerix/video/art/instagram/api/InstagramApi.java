package com.zenlerix.video.art.instagram.api;

import c.a.f;
import c.a.r;
import c.c_2;

import com.zenlerix.video.art.instagram.MediaResponse;

/**
 * Describes the recent-media request for the account behind the given token.
 */
public interface InstagramApi {
    @f(a = "/v1/users/self/media/recent")
    c_2<MediaResponse> getRecentMedia(@r(a = "access_token") String token);
}
