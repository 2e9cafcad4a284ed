/*
 * Holds one music track and lets it pass through a Parcel. The constructor first resolves the
 * path: it copies a MY_MUSIC asset into the cache directory and keeps other paths as given. It
 * then reads the duration from that file. A track rebuilt from a Parcel takes path, name, source
 * and duration from it and does neither step.
 */
package com.zenlerix.video.art.media;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenlerix.video.art.common.MainApplication;
import com.zenlerix.video.art.views.fragments.editor.MusicLibraryFragment.MusicLibrarySource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One music track. A bundled track (MY_MUSIC) names an asset such as "musics/song.mp3"; it is
 * copied to the app's cache on construction, so getPath is always a file that MediaPlayer and
 * ffmpeg can open.
 */
public class MusicTrack implements Parcelable {

    private String path;
    private String name;
    private MusicLibrarySource source;
    private int duration;

    public MusicTrack(String path, String name, MusicLibrarySource source) {
        this.name = name;
        this.source = source;
        // The path is resolved before the duration is read, because for bundled tracks
        // readDuration needs the copied file, not the asset name.
        this.path = source == MusicLibrarySource.MY_MUSIC ? copyAsset(path) : path;
        this.duration = readDuration(this.path);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; no copy or metadata read happens
     * here.
     */
    private MusicTrack(Parcel in) {
        path = in.readString();
        name = in.readString();
        // source travels as its ordinal, so the writing side and the reading side must use the
        // same enum order.
        source = MusicLibrarySource.values()[in.readInt()];
        duration = in.readInt();
    }

    private static String copyAsset(String assetPath) {
        // The copy keeps the asset's relative path under the cache directory, e.g.
        // musics/song.mp3. An existing file is reused without copying again.
        File file = new File(MainApplication.getInstance().getCacheDir(), assetPath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = MainApplication.getInstance().getAssets().open(assetPath);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // Deleting the partial file stops a later call from finding it and reusing a
                // truncated copy. The failure is rethrown unchecked, so the constructor fails too.
                file.delete();
                throw new IllegalStateException("Can't copy " + assetPath, e);
            }
        }
        return file.getAbsolutePath();
    }

    private static int readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // A missing duration key yields 0 instead of an error.
        return value != null ? Integer.parseInt(value) : 0;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return Uri.fromFile(new File(path));
    }

    /**
     * Length in ms.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Length as m:ss.
     */
    public String getFormattedDuration() {
        // Integer division drops the milliseconds, so 125000 ms gives 125 s and "2:05". Minutes
        // are not wrapped into hours, so 3725000 ms gives "62:05".
        int seconds = duration / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(source.ordinal());
        dest.writeInt(duration);
    }

    public static final Creator<MusicTrack> CREATOR = new Creator<MusicTrack>() {
        @Override
        public MusicTrack createFromParcel(Parcel in) {
            return new MusicTrack(in);
        }

        @Override
        public MusicTrack[] newArray(int size) {
            return new MusicTrack[size];
        }
    };
}
