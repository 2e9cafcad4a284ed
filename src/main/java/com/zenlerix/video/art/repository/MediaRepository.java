package com.zenlerix.video.art.repository;

import com.zenlerix.video.art.data.VideoLoader;
import com.zenlerix.video.art.instagram.MediaFeedManager;
import com.zenlerix.video.art.media.MediaProbe;

import java.util.ArrayList;

import rx.Observable;

/**
 * The Instagram feed. Asking for its videos starts the fetch at once; they reach the screen as a
 * MediaWrapper on the bus, so the returned Observable emits nothing.
 */
public class MediaRepository implements VideoLoader.Source {

    @Override
    public Observable<ArrayList<MediaProbe>> getVideos(String query) {
        MediaFeedManager.getInstance().fetchRecentMedia();
        return Observable.empty();
    }
}
