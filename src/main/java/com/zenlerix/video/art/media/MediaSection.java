package com.zenlerix.video.art.media;

/**
 * One palette colour: a colour resource id and its name.
 */
public class MediaSection {

    private int colorRes;
    private String name;

    public MediaSection(int colorRes, String name) {
        this.colorRes = colorRes;
        this.name = name;
    }

    /**
     * The colour resource id, e.g. R.color.white.
     */
    public int getColorRes() {
        return colorRes;
    }
}
