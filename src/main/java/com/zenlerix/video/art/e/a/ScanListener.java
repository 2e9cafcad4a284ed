/*
 * A single shared scan callback that forwards each finished scan's path and content URI to
 * VideoExportJob for logging.
 */
package com.zenlerix.video.art.e.a;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Logs completed media scans of exported videos.
 */
final class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
    private static final ScanListener instance =  new ScanListener();

    /**
     * The constructor is private, so the object from getInstance is the only one.
     */
    private ScanListener() {};

    public static MediaScannerConnection.OnScanCompletedListener getInstance() {
        return instance;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        VideoExportJob.logScanCompleted(path, uri);
    }
}
