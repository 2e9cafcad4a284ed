/*
 * Relays media scanner completion callbacks to the static StudioActivity.onMediaScanned with the
 * scanned path and its Uri. The listener is stateless, so a single shared instance serves all
 * scans.
 */
package com.zenlerix.video.art.views.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class StudioScanListener implements MediaScannerConnection.OnScanCompletedListener {
    private static final StudioScanListener INSTANCE = new StudioScanListener();

    private StudioScanListener() {
    }

    public static MediaScannerConnection.OnScanCompletedListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        com.zenlerix.video.art.views.activities.StudioActivity.onMediaScanned(path, uri);
    }
}
