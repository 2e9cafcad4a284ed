package com.zenlerix.video.art.media;

/**
 * Three int values of one entry: width, height and bitrate.
 */
public class MediaStats {

    private int width;
    private int height;
    private int bitrate;

    public MediaStats(int width, int height, int bitrate) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }
}
