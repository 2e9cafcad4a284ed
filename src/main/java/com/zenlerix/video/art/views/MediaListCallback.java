package com.zenlerix.video.art.views;

import com.zenlerix.video.art.media.MediaProbe;

import java.util.ArrayList;

/**
 * Called with the MediaProbe list once the media has been loaded.
 */
public interface MediaListCallback {

    void onMediaLoaded(ArrayList<MediaProbe> photos);
}
