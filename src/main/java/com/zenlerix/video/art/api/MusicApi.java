package com.zenlerix.video.art.api;

import android.database.Cursor;
import android.provider.MediaStore;

import com.zenlerix.video.art.common.MainApplication;
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.views.fragments.editor.MusicLibraryFragment.MusicLibrarySource;

import java.util.ArrayList;

import rx.Observable;

/**
 * The music on the device, as the media store lists it. The query runs when the returned
 * Observable is subscribed to.
 */
public class MusicApi {

    /**
     * Every audio file marked as music, by title.
     */
    public Observable<ArrayList<MusicTrack>> getMusic() {
        return Observable.fromCallable(() -> {
            ArrayList<MusicTrack> tracks = new ArrayList<>();
            String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};
            Cursor cursor = MainApplication.getInstance().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
            // No media provider gives no cursor, and so no tracks.
            if (cursor == null) {
                return tracks;
            }
            try {
                while (cursor.moveToNext()) {
                    tracks.add(new MusicTrack(cursor.getString(0), cursor.getString(1),
                            MusicLibrarySource.MUSIC_LIBRARY));
                }
            } finally {
                cursor.close();
            }
            return tracks;
        });
    }
}
