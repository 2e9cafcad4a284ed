/*
 * Loads the videos for a directory path and shows them in the attached MediaListView.
 * loadDirectories sets the loader's query to the path, fetches on the io scheduler and observes on
 * the main thread, where each emitted list goes to showMedia. onStart does nothing and isReady
 * always returns true.
 */
package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.data.VideoLoader;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.views.MediaListView;

import rx.Subscriber;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DirectoryPresenter {

    private MediaListView view;
    private EventBus eventBus = EventBus.getDefault();
    private VideoLoader repository;

    public DirectoryPresenter(VideoLoader repository) {
        this.repository = repository;
    }

    public void onStart() {

    }

    public void attachView(MediaListView view) {
        this.view = view;
    }

    public void loadDirectories(String path) {
        repository.setQuery(path);
        repository.getVideos().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new Subscriber() {
                    @Override public void onError(Throwable e) {

                    }

                    public void onVideosLoaded(ArrayList<MediaProbe> data) {
                        view.showMedia(data);
                    }

                    // The raw Subscriber receives Object, so each emitted value is cast to
                    // ArrayList before showMedia gets it.
                    @Override public void onNext(Object o) {
                        onVideosLoaded((ArrayList) o);
                    }

                    @Override public void onCompleted() {

                    }
                }
        );
    }

    public boolean isReady() {
        return true;
    }

}
