package com.zenlerix.video.art.instagram.api;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

import com.zenlerix.video.art.instagram.MediaResponse;

/**
 * Describes the recent-media request for the account behind the given token.
 */
public interface InstagramApi {
    @GET("/v1/users/self/media/recent")
    Call<MediaResponse> getRecentMedia(@Query("access_token") String token);
}
