package com.zenlerix.video.art.data;

import com.zenlerix.video.art.api.MusicApi;
import com.zenlerix.video.art.media.MusicTrack;

import java.util.ArrayList;

import rx.Observable;

/**
 * Loads the music tracks that MusicApi finds on the device.
 */
public class MusicLoader {

    private MusicApi api;

    public MusicLoader(MusicApi api) {
        this.api = api;
    }

    public Observable<ArrayList<MusicTrack>> getMusic() {
        return api.getMusic();
    }
}
