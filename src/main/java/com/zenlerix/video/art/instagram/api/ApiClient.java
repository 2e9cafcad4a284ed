package com.zenlerix.video.art.instagram.api;

import com.zenlerix.video.art.util.PrefsHelper;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class ApiClient {

    /** The setting that points the client at another server (a local one in tests and runs). */
    public static final String API_URL_KEY = "instagram_api_url";


    /**
     * Builds a fresh client on every call; nothing is kept between calls.
     */
    public static InstagramApi createService() {
        return buildRetrofit().create(InstagramApi.class);
    }


    private static Retrofit buildRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(PrefsHelper.getString(API_URL_KEY, "https://api.instagram.com"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
