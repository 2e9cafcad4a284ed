package com.zenlerix.video.art.views;

import com.zenlerix.video.art.media.MusicTrack;

import java.util.ArrayList;

/**
 * Receives a whole ready list of MusicTrack items at once.
 */
public interface ItemsCallback {
    void onItemsReady(ArrayList<MusicTrack> items);
}
