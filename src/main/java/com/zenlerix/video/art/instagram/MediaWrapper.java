package com.zenlerix.video.art.instagram;

import com.zenlerix.video.art.media.MediaProbe;

import java.util.ArrayList;

public class MediaWrapper {

    private ArrayList<MediaProbe> photos;

    /**
     * Keeps the given list without copying, so later changes to it show through getPhotos.
     */
    public MediaWrapper(ArrayList<MediaProbe> items) {
        this.photos = items;
    }

    public ArrayList<MediaProbe> getPhotos() {
        return photos;
    }
}
