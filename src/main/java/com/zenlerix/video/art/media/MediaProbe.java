package com.zenlerix.video.art.media;

import android.media.MediaMetadataRetriever;

/**
 * One video, a local file or a remote URL. For a remote one, thumbnailUrl holds its thumbnail URL.
 * unsupported is set when the video's thumbnail can't be decoded.
 * The static listener hears which clip of a playlist is playing.
 */
public class MediaProbe {

    public interface ProgressListener {
        void onProgress(int index);
    }

    private static ProgressListener listener;

    private String path;
    private String title;
    private String thumbnailUrl;
    private boolean unsupported;
    private int duration;

    public MediaProbe(String path, String title, String thumbnailUrl) {
        this.path = path;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
    }

    public static void setListener(ProgressListener progressListener) {
        listener = progressListener;
    }

    public static void notifyProgress(int index) {
        if (listener != null) {
            listener.onProgress(index);
        }
    }

    /**
     * Reads the duration in ms from the file; it stays 0 when the file has none.
     */
    public void loadDuration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (value != null) duration = Integer.parseInt(value);
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isUnsupported() {
        return unsupported;
    }

    public void setUnsupported(boolean unsupported) {
        this.unsupported = unsupported;
    }
}
