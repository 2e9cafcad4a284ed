package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.data.MusicLoader;
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.views.ItemsCallback;

import d.i_2;

import java.util.ArrayList;

/**
 * Loads music tracks through MusicLoader into ItemsCallback; it has no bus registration.
 */
public class ListPresenter {

    private MusicLoader repository;
    private ItemsCallback view;

    public ListPresenter(MusicLoader loader) {
        this.repository = loader;
    }

    public void load() {
        repository.getMusic().b(d.g.a_2.a()).a(d.a.b.a_2.a()).b(
                new i_2() {

                    @Override public void a(Throwable e) {
                        // The Throwable is only printed; the view receives no callback for it.
                        e.printStackTrace();
                    }

                    public void onTracksLoaded(ArrayList<MusicTrack> tracks) {
                        view.onItemsReady(tracks);
                    }

                    @Override public void a_(Object o) {
                        // Unchecked cast; any non-ArrayList result throws ClassCastException.
                        onTracksLoaded((ArrayList) o);
                    }

                    @Override public void q_() {
                    }
                }
        );

    }

    public void attachView(ItemsCallback view) {
        this.view = view;
    }
}
