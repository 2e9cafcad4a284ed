package com.zenlerix.video.art.views;

import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.util.MediaScanner;

import java.util.ArrayList;

/**
 * Gets the MediaScanner.ScanListener callbacks plus a finished MediaProbe list to show.
 */
public interface MediaListView extends MediaScanner.ScanListener {

    void showMedia(ArrayList<MediaProbe> list);

}
