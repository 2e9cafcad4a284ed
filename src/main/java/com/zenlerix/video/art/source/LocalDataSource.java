package com.zenlerix.video.art.source;

import android.os.Environment;

import com.zenlerix.video.art.data.VideoLoader;
import com.zenlerix.video.art.media.MediaEntry;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.util.MediaScanner;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;

/**
 * The videos on the device's storage. An album is a folder that holds videos, titled with the
 * folder's name. The scan runs when the returned Observable is subscribed to.
 */
public class LocalDataSource implements VideoLoader.Source {

    /**
     * One entry per video folder: its name, its number of videos and its newest video as cover.
     */
    public Observable<ArrayList<MediaEntry>> getAlbums() {
        return Observable.fromCallable(() -> {
            ArrayList<MediaEntry> albums = new ArrayList<>();
            for (File folder : MediaScanner.findVideoFolders(Environment.getExternalStorageDirectory())) {
                ArrayList<File> videos = MediaScanner.listVideos(folder);
                albums.add(new MediaEntry(folder.getName(), videos.size(), videos.get(0).getPath()));
            }
            return albums;
        });
    }

    /**
     * The videos of the folders whose name (an album title) or path equals query, newest first.
     */
    @Override
    public Observable<ArrayList<MediaProbe>> getVideos(final String query) {
        return Observable.fromCallable(() -> {
            ArrayList<MediaProbe> videos = new ArrayList<>();
            for (File folder : MediaScanner.findVideoFolders(Environment.getExternalStorageDirectory())) {
                if (folder.getName().equals(query) || folder.getPath().equals(query)) {
                    for (File video : MediaScanner.listVideos(folder)) {
                        videos.add(new MediaProbe(video.getPath(), video.getName(), null));
                    }
                }
            }
            return videos;
        });
    }
}
