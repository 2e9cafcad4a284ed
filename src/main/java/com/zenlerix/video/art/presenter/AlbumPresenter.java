/*
 * Loads the videos for one album and hands them to the attached MediaListCallback. loadAlbum sets
 * the loader's query to the entry's title, runs getVideos on the io scheduler and delivers each
 * emitted list on the Android main thread. There the view receives the list, and then an
 * EntryWrapper for the entry is posted through BusUtils. attachView must be called before a load
 * emits, because the subscriber reads the view field when data arrives.
 */
package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.data.VideoLoader;
import com.zenlerix.video.art.media.MediaEntry;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.media.model.EntryWrapper;
import com.zenlerix.video.art.util.BusUtils;
import com.zenlerix.video.art.views.MediaListCallback;

import rx.Subscriber;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AlbumPresenter {

    private MediaListCallback view;
    private VideoLoader repository;
    EventBus eventBus = EventBus.getDefault();

    public AlbumPresenter(VideoLoader repository) {
        this.repository = repository;
    }

    public void loadAlbum(final MediaEntry entry) {
        repository.setQuery(entry.getTitle());
        repository.getVideos().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new Subscriber() {
                    @Override public void onError(Throwable e) {
                    }

                    public void onVideosLoaded(ArrayList<MediaProbe> data) {
                        view.onMediaLoaded(data);
                        BusUtils.postEvent(new EntryWrapper(entry));
                    }

                    @Override public void onNext(Object o) {
                        // The raw Subscriber receives Object, so each emitted value is cast to
                        // ArrayList before it reaches onVideosLoaded.
                        onVideosLoaded((ArrayList) o);
                    }

                    @Override public void onCompleted() {
                    }
                }
        );
    }

    public void attachView(MediaListCallback view) {
        this.view = view;
    }
}
