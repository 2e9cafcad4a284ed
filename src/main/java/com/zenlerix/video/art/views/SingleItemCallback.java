package com.zenlerix.video.art.views;

import com.zenlerix.video.art.media.MusicTrack;

/**
 * Notified with a single chosen MusicTrack.
 */
public interface SingleItemCallback {
    void onItemSelected(MusicTrack item);
}
