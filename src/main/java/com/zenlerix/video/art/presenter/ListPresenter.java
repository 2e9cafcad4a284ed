/*
 * Loads music tracks through MusicLoader and passes them to the attached ItemsCallback. load runs
 * getMusic on the io scheduler, observes on the main thread and casts each emitted value to
 * ArrayList before calling onItemsReady. Errors are only printed. attachView must come before the
 * first emission, because the view field is read at that point.
 */
package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.data.MusicLoader;
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.views.ItemsCallback;

import rx.Subscriber;

import java.util.ArrayList;

public class ListPresenter {

    private MusicLoader repository;
    private ItemsCallback view;

    public ListPresenter(MusicLoader loader) {
        this.repository = loader;
    }

    public void load() {
        repository.getMusic().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new Subscriber() {

                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void onTracksLoaded(ArrayList<MusicTrack> tracks) {
                        view.onItemsReady(tracks);
                    }

                    @Override public void onNext(Object o) {
                        onTracksLoaded((ArrayList) o);
                    }

                    @Override public void onCompleted() {
                    }
                }
        );

    }

    public void attachView(ItemsCallback view) {
        this.view = view;
    }
}
