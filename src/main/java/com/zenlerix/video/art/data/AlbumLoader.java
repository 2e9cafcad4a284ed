package com.zenlerix.video.art.data;

import com.zenlerix.video.art.media.MediaEntry;
import com.zenlerix.video.art.source.LocalDataSource;

import java.util.ArrayList;

import rx.Observable;

/**
 * Loads the albums of the device's storage: one per folder that holds videos.
 */
public class AlbumLoader {

    private LocalDataSource source;

    public AlbumLoader(LocalDataSource source) {
        this.source = source;
    }

    public Observable<ArrayList<MediaEntry>> getAlbums() {
        return source.getAlbums();
    }
}
