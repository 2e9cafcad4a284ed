package com.zenlerix.video.art.views;

import com.zenlerix.video.art.media.MediaEntry;
import com.zenlerix.video.art.media.model.ScanRequest;

import java.util.ArrayList;

/**
 * Receives loaded media, either as one ScanRequest or as a batch of MediaEntry items.
 */
public interface ItemListener {
    void onItemLoaded(ScanRequest request);
    void onItemsLoaded(ArrayList<MediaEntry> entries);
}
