package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.data.VideoLoader;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.views.MediaListView;

import d.i_2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the videos for a path through VideoLoader into the MediaListView; this presenter never
 * registers with eventBus.
 */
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
        repository.getVideos().b(d.g.a_2.a()).a(d.a.b.a_2.a()).b(
                new i_2() {
                    @Override public void a(Throwable e) {

                    }

                    public void onVideosLoaded(ArrayList<MediaProbe> data) {
                        view.showMedia(data);
                    }

                    @Override public void a_(Object o) {
                        // Unchecked cast of the loaded Object; anything but an ArrayList throws
                        // ClassCastException.
                        onVideosLoaded((ArrayList) o);
                    }

                    @Override public void q_() {

                    }
                }
        );
    }

    /**
     * Always true; nothing here tracks readiness.
     */
    public boolean isReady() {
        return true;
    }

}
