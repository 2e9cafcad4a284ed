package com.zenlerix.video.art.media;

/**
 * One album of the library. For a local folder, duration holds its number of videos and path the
 * video shown as its cover; the social entries have -1 and no path.
 */
public class MediaEntry {

    private String title;
    private int duration;
    private String path;

    public MediaEntry(String title, int duration, String path) {
        this.title = title;
        this.duration = duration;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }
}
