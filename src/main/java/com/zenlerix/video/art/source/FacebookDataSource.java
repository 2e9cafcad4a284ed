package com.zenlerix.video.art.source;

import com.google.gson.Gson;
import com.zenlerix.video.art.data.VideoLoader;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.util.PrefsHelper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The user's uploaded Facebook videos, read from the Graph API's video list when the returned
 * Observable is subscribed to. Each becomes a MediaProbe of its video URL, description and
 * thumbnail URL.
 */
public class FacebookDataSource implements VideoLoader.Source {

    /** The setting that points the source at another server (a local one in tests and runs). */
    public static final String API_URL_KEY = "facebook_api_url";

    static class VideoList {
        List<Video> data;
    }

    static class Video {
        String source;
        String description;
        String picture;
    }

    @Override
    public Observable<ArrayList<MediaProbe>> getVideos(String query) {
        return Observable.fromCallable(() -> {
            URL url = new URL(PrefsHelper.getString(API_URL_KEY, "https://graph.facebook.com")
                    + "/me/videos/uploaded?fields=source,description,picture");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            VideoList list;
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                list = new Gson().fromJson(reader, VideoList.class);
            } finally {
                connection.disconnect();
            }
            ArrayList<MediaProbe> videos = new ArrayList<>();
            for (Video video : list.data) {
                videos.add(new MediaProbe(video.source, video.description, video.picture));
            }
            return videos;
        });
    }
}
