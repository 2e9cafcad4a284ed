package com.zenlerix.video.art.media;

/**
 * One palette colour: a colour resource id and its name.
 */
public class MediaSection {

    private int count;
    private String name;

    public MediaSection(int count, String name) {
        this.count = count;
        this.name = name;
    }

    /**
     * The colour resource id, e.g. R.color.white.
     */
    public int getCount() {
        return count;
    }
}
