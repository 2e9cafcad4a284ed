package com.zenlerix.video.art.views;

import com.zenlerix.video.art.media.MediaEntry;

/**
 * Handed the MediaEntry whose caption has been loaded.
 */
public interface CaptionCallback {
    void onCaptionLoaded(MediaEntry entry);
}
