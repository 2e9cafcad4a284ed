package com.zenlerix.video.art.instagram;

import com.zenlerix.video.art.media.TitleHolder;

import java.util.ArrayList;

/**
 * Wraps a list of TitleHolder items; getItems returns the stored list itself.
 */
public class ResultList {

    private ArrayList<TitleHolder> items;

    public ArrayList<TitleHolder> getItems() {
        return items;
    }
}
