package com.zenlerix.video.art.media;

import android.media.MediaMetadataRetriever;

import com.zenlerix.video.art.util.TimeFormatter;

import java.io.IOException;

/**
 * One saved export: when it was made, its file and the video's duration, read from the file.
 */
public class VideoInfo {

    private long length;
    private String path;
    private int duration;

    /**
     * length is the export time in milliseconds, which the studio shows as the date.
     */
    public VideoInfo(long length, String path) throws IOException {
        this.length = length;
        this.path = path;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (durationStr != null) duration = Integer.parseInt(durationStr);
        retriever.release();
    }

    public long getLength() {
        return length;
    }

    public String getPath() {
        return path;
    }

    public String getFormattedDuration() {
        return TimeFormatter.formatDuration(duration);
    }
}
