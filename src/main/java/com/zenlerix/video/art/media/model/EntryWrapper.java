package com.zenlerix.video.art.media.model;

import com.zenlerix.video.art.media.MediaEntry;

/**
 * Bus event naming the album the library should open.
 */
public class EntryWrapper {

    private MediaEntry entry;

    public EntryWrapper(MediaEntry entry) {
        this.entry = entry;
    }

    public MediaEntry getEntry() {
        return entry;
    }
}
