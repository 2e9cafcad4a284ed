package com.zenlerix.video.art.instagram;

import android.util.Log;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.media.TitleHolder;
import com.zenlerix.video.art.util.PrefsHelper;
import com.zenlerix.video.art.instagram.api.ApiClient;
import com.zenlerix.video.art.instagram.api.InstagramApi;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one shared feed state. getInstance hands out a single lazily created object, though the
 * constructor is public too.
 */
public class MediaFeedManager {

    private ArrayList<TitleHolder> items;
    private ArrayList<MediaProbe> photos;
    private EventBus eventBus;

    private static MediaFeedManager instance = null;
    private String accessToken = null;

    public static MediaFeedManager getInstance() {
        // Created on the first call, and later calls return that same object.
        if (instance == null) {
            instance = new MediaFeedManager();
        }
        return instance;
    }

    public MediaFeedManager() {
        eventBus = EventBus.getDefault();
        items = new ArrayList<>();
        photos = new ArrayList<>();
    }

    public void setAccessToken(String token) {
        Logger.debug("Access token set");
        accessToken = token;
    }

    /**
     * Reads the token stored under INSTAGRAM_ACCESS_TOKEN_KEY. Returns false when none is stored,
     * and accessToken is then null.
     */
    public boolean loadAccessToken() {
        accessToken = PrefsHelper.getString("INSTAGRAM_ACCESS_TOKEN_KEY", null);
        return accessToken != null;
    }

    /**
     * Requests recent media with the current token and rebuilds photos from the reply.
     */
    public void fetchRecentMedia() {
        InstagramApi restApi = ApiClient.createService();
        Call<MediaResponse> call = restApi.getRecentMedia(accessToken);
        call.enqueue(new Callback<MediaResponse>() {
            @Override
            public void onResponse(Response<MediaResponse> response, Retrofit raw) {
                if(response.isSuccess()) {
                    List<MediaItem> mediaList = response.body().getData();
                    // Only when response.isSuccess() is true is photos emptied and refilled, so each such
                    // reply replaces the earlier list rather than adding to it.
                    photos.clear();
                    // only video posts are kept
                    for(MediaItem item:mediaList) {
                        // Each kept post becomes a MediaProbe of video URL, caption text and image
                        // URL, in that order.
                        if(item.getType().equals("video")) {
                            VideoSource video = item.getVideos().getStandardResolution();
                            Caption caption = item.getCaption();
                            ImageSource image = item.getImages().getStandardResolution();
                            photos.add(new MediaProbe(video.getUrl(),caption == null ? null : caption.getText(),image.getUrl()));
                        }
                    }
                    // The same photos object goes out every time, so an earlier MediaWrapper sees
                    // later clears and refills.
                    eventBus.post(new MediaWrapper(photos));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Only logs here, and photos keeps whatever it held before.
                Log.d("MediaFeedManager","onFailure");
            }
        });
    }
}
