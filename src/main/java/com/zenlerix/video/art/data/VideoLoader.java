package com.zenlerix.video.art.data;

import com.zenlerix.video.art.media.MediaProbe;

import java.util.ArrayList;

import rx.Observable;

/**
 * Loads the videos of one source, narrowed by the query set last (an album or a folder; null for
 * all).
 */
public class VideoLoader {

    /**
     * Where videos come from: the device's storage, Facebook or the Instagram feed.
     */
    public interface Source {
        Observable<ArrayList<MediaProbe>> getVideos(String query);
    }

    private Source source;
    private String query;

    public VideoLoader(Source source) {
        this.source = source;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Observable<ArrayList<MediaProbe>> getVideos() {
        return source.getVideos(query);
    }
}
